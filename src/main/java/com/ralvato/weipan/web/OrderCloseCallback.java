/*
 * Receives the order/closeOrder reply for closeOrder and does nothing on start, success or error.
 */
package com.ralvato.weipan.web;

import android.content.Context;

/**
 * 关闭订单
 */
final class OrderCloseCallback extends ResponseCallback<Object> {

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
