/*
 * Click listener that closes the given BaseActivity when its view is tapped. TitleBar attaches it
 * to the back icon in setup.
 */
package com.app.commonlibrary.views.titlebar;

import android.view.View;

import com.app.commonlibrary.base.BaseActivity;

class ActivityBackListener implements View.OnClickListener {
    final TitleBar titleBar;
    final BaseActivity activity;

    ActivityBackListener(TitleBar titleBar, BaseActivity baseActivity) {
        this.titleBar = titleBar;
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View v) {
        // A null activity makes the tap do nothing rather than throw.
        if (activity != null) {
            activity.finish();
        }
    }

}
