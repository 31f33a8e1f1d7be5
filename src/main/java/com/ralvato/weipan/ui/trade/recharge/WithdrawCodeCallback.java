/*
 * Reports the outcome of a verification-code request as a toast. Success shows a fixed sent
 * message and an error shows the server message; the reply body is never read.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.web.ResponseCallback;

class WithdrawCodeCallback extends ResponseCallback<String> {

    @Override
    public void onStart(Context context) {
        // nothing to finish
    }

    @Override
    public void onSuccess(Context context, String result) {
        ToastUtils.show("验证码已发送");
    }

    @Override
    public void onError(Context context, String msg) {
        ToastUtils.show(msg);
    }
}
