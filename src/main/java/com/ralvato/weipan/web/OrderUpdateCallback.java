/*
 * Receives the order/updateOrder reply for updateOrder and does nothing on start, success or
 * error.
 */
package com.ralvato.weipan.web;

import android.content.Context;

/**
 * 更新订单
 */
final class OrderUpdateCallback extends ResponseCallback<String> {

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
