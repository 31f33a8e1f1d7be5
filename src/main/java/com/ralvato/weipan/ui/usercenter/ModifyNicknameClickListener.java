/*
 * Guards the save button of the nickname screen: a trimmed input of 16 or more characters only
 * shows a toast saying the limit is 15. Anything shorter calls submitUserName.
 */
package com.ralvato.weipan.ui.usercenter;

import android.view.View;

import com.app.commonlibrary.views.toast.ToastUtils;

class ModifyNicknameClickListener implements View.OnClickListener {
    final ModifyUserNameActivity activity;

    ModifyNicknameClickListener(ModifyUserNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Length is taken after trimming, so 15 characters plus surrounding spaces still pass.
        if (activity.usernameInput.getText().toString().trim().length() >= 16) {
            ToastUtils.show("昵称不能超过15个字");
        } else {
            activity.submitUserName();
        }
    }
}
