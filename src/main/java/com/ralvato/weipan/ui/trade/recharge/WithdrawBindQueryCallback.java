/*
 * Chooses which withdrawal step Out0_Fragment shows after the bind query. It shows step 1 (the
 * bind form) when no card number came back, and step 2 (withdrawing with the card) when one did.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.content.Context;
import android.text.TextUtils;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.CardBindInfo;
import com.ralvato.weipan.web.ResponseCallback;

/**
 * 没有绑定的卡时显示绑卡表单（第 1 步），有则用这张卡提现（第 2 步）。
 */
class WithdrawBindQueryCallback extends ResponseCallback<CardBindInfo> {
    final Out0_Fragment fragment;

    WithdrawBindQueryCallback(Out0_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Context context) {
        fragment.hideLoadingPage();
    }

    @Override
    public void onSuccess(Context context, CardBindInfo bindInfo) {
        // A null reply and an empty cardNum are both treated as unbound.
        if (bindInfo == null || TextUtils.isEmpty(bindInfo.cardNum)) {
            fragment.showStep(1);
        } else {
            // bindInfo is stored on the fragment before showStep(2), so the card is already in
            // place when step 2 is shown.
            fragment.bindInfo = bindInfo;
            fragment.showStep(2);
        }
    }

    @Override
    public void onError(Context context, String msg) {
        // On error only a toast appears, and no step is chosen.
        ToastUtils.show(msg);
    }
}
