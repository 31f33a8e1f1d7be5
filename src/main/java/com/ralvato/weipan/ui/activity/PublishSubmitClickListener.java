/*
 * Submit button for PublishActivity. Taps that ClickUtil.isFastClick flags are ignored, and every
 * other tap calls checkAndUpload.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;

class PublishSubmitClickListener implements View.OnClickListener {

    final PublishActivity activity;

    PublishSubmitClickListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }

        activity.checkAndUpload();
    }
}
