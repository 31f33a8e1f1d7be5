/*
 * Handles the reply to a nickname save. On success it caches the returned name under "user_name"
 * in SharedPrefs, toasts "修改成功" and finishes the activity; on error it toasts the message. The
 * loading dialog is dismissed in onStart.
 */
package com.ralvato.weipan.ui.usercenter;

import android.app.Dialog;
import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ResponseCallback;

class UpdateUserNameCallback extends ResponseCallback<String> {
    final ModifyUserNameActivity activity;
    final Dialog dialog;

    UpdateUserNameCallback(ModifyUserNameActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Context context, String s) {
        // UserCenterFragment reads "user_name" in updateLoginState, so the new name appears when
        // that screen resumes.
        SharedPrefs.setString(activity, "user_name", s);
        ToastUtils.show("修改成功");
        activity.finish();
    }

    @Override
    public void onError(Context context, String error) {
        ToastUtils.show(error);
    }

    @Override
    public void onStart(Context context) {
        dialog.dismiss();
    }
}
