package com.ralvato.weipan.ui.trade;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.CreateOrderEntity;
import com.ralvato.weipan.web.ResponseCallback;

/**
 * Callback for the detailed order request. The screen has already closed by then: success is
 * dropped, and an error is shown, since the member was already told the position is open.
 */
class JuanOrderEmptyCallback extends ResponseCallback<CreateOrderEntity> {
    final JuanOrderCallback parentCallback;

    JuanOrderEmptyCallback(JuanOrderCallback orderCallback) {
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
