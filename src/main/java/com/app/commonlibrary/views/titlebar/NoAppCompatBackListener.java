/*
 * Click listener that closes the given NoAppCompatBaseActivity when its view is tapped. TitleBar
 * attaches it to the back icon in setupInNoAppCompatActivity.
 */
package com.app.commonlibrary.views.titlebar;

import android.view.View;

import com.app.commonlibrary.base.NoAppCompatBaseActivity;

class NoAppCompatBackListener implements View.OnClickListener {
    final TitleBar titleBar;
    final NoAppCompatBaseActivity activity;

    NoAppCompatBackListener(TitleBar titleBar, NoAppCompatBaseActivity baseActivity) {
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
