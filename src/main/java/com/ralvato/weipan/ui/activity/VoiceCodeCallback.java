/*
 * Shows a toast for the voice-code request sent by RegistActivity.sendVoiceCode: a fixed message
 * on success and the server's message on error. The result string is not read.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.web.ResponseCallback;

/**
 * Tells the user that the voice code is on its way, or why not.
 */
class VoiceCodeCallback extends ResponseCallback<String> {

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, String result) {
        ToastUtils.show("验证码已发送，请留意来电");
    }

    @Override
    public void onError(Context context, String msg) {
        ToastUtils.show(msg);
    }
}
