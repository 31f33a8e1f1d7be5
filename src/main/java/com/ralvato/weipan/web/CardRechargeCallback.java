/*
 * Receives the card/recharge reply for cardRecharge and does nothing on start, success or error.
 */
package com.ralvato.weipan.web;

import android.content.Context;

/**
 * 充值
 */
final class CardRechargeCallback extends ResponseCallback<String> {

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onSuccess(Context context, String data) {
        // ignore
    }

    @Override
    public void onError(Context context, String error) {
        // ignore
    }
}
