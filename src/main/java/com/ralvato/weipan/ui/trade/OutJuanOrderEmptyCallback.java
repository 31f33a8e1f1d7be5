package com.ralvato.weipan.ui.trade;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.CreateOrderEntity;
import com.ralvato.weipan.web.ResponseCallback;

/**
 * Callback for the detailed order request. The screen has already closed by the time a result
 * could arrive: success is dropped, and an error is shown, since the member was already told the
 * position is open.
 */
class OutJuanOrderEmptyCallback extends ResponseCallback<CreateOrderEntity> {
    final OutJuanOrderCallback parentCallback;

    OutJuanOrderEmptyCallback(OutJuanOrderCallback orderCallback) {
        this.parentCallback = orderCallback;
    }

    @Override
    public void onError(Context context, String message) {
        ToastUtils.showError(message);
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, CreateOrderEntity entity) {
    }
}
