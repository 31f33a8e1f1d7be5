/*
 * Click handler shared by the register screen's buttons. After a fast-click guard it dispatches on
 * the view id to send a voice code or to register; any other id is ignored.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.R;

class RegistClickListener implements View.OnClickListener {

    final RegistActivity activity;

    RegistClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.test_sendVoice:
                RegistActivity.sendVoiceCode(activity, v.getContext());
                break;
            case R.id.test_regist:
                activity.register(v.getContext());
                break;
        }
    }
}
