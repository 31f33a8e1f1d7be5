/*
 * Stores the bind-status reply in the recharge fragment's cardNo and lets applyBindState redraw
 * the card area. RechargeInClickListener later reads the same field to choose between a typed
 * number and the bound number.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.content.Context;

import com.ralvato.weipan.web.ResponseCallback;

/**
 * 绑卡状态："1" 为未绑卡，否则为绑定的卡号；按它重新显示卡的区域。
 */
class RechargeBindStatusCallback extends ResponseCallback<String> {
    final In_Fragment fragment;

    RechargeBindStatusCallback(In_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Context context) {
        // nothing to finish
    }

    @Override
    public void onSuccess(Context context, String status) {
        // The value is stored before applyBindState is called, so the redraw reads the new value.
        fragment.cardNo = status;
        fragment.applyBindState();
    }

    @Override
    public void onError(Context context, String msg) {
        // 查不到时保持未绑卡的输入框
    }
}
