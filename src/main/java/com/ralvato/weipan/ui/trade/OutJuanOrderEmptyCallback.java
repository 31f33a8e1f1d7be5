package com.ralvato.weipan.ui.trade;

import android.content.Context;

import com.ralvato.weipan.entity.CreateOrderEntity;
import com.ralvato.weipan.web.ResponseCallback;

/**
 * Callback for the detailed order request. Success and error are both dropped, because the screen
 * has already closed by the time a result could arrive.
 */
class OutJuanOrderEmptyCallback extends ResponseCallback<CreateOrderEntity> {
    final OutJuanOrderCallback parentCallback;

    OutJuanOrderEmptyCallback(OutJuanOrderCallback orderCallback) {
        this.parentCallback = orderCallback;
    }

    @Override
    public void onError(Context context, String message) {
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, CreateOrderEntity entity) {
    }
}
