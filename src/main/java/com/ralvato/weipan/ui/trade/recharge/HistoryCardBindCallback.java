/*
 * Handles the bind-info reply fetched from the history screen. When the reply carries a non-empty
 * card number and a card-bind listener is registered with ChartListenerManager, that listener is
 * told the card is now bound. An empty reply or an error changes nothing.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.content.Context;
import android.text.TextUtils;

import com.ralvato.weipan.entity.CardBindInfo;
import com.ralvato.weipan.manager.ChartListenerManager;
import com.ralvato.weipan.web.ResponseCallback;

/**
 * 打开时未绑卡、现在已绑定（第一次提现时绑上）：通知提现页换成已绑卡的提现。
 */
class HistoryCardBindCallback extends ResponseCallback<CardBindInfo> {
    final History_Fragment fragment;

    HistoryCardBindCallback(History_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Context context) {
        // nothing to finish
    }

    @Override
    public void onSuccess(Context context, CardBindInfo bindInfo) {
        ChartListenerManager.CardBindListener listener = ChartListenerManager.getInstance().getCardBindListener();
        // All three checks are needed. A null reply, an empty cardNum or no registered listener
        // each means there is nothing to switch.
        if (bindInfo != null && !TextUtils.isEmpty(bindInfo.cardNum) && listener != null) {
            listener.onCardBound(bindInfo);
        }
    }

    @Override
    public void onError(Context context, String msg) {
        // 查不到时提现页不变
    }
}
