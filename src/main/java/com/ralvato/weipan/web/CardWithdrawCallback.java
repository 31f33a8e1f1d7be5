/*
 * Receives the card/withdraw reply for saveCardWithdraw and does nothing on start, success or
 * error.
 */
package com.ralvato.weipan.web;

import android.content.Context;

/**
 * 用户提现接口
 */
final class CardWithdrawCallback extends ResponseCallback<Object> {

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onSuccess(Context context, Object data) {
        // ignore
    }

    @Override
    public void onError(Context context, String error) {
        // ignore
    }
}
