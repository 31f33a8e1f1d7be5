/*
 * Reads topRate, bottomRate and orderId at tap time, so it sends whatever the step buttons last
 * stored. The dialog is handed to ProfitLossCallback rather than closed here.
 */
package com.ralvato.weipan.ui.trade;

import android.content.DialogInterface;

import com.ralvato.weipan.web.ApiRequests;

/**
 * 止盈止损对话框的确定：把选中的两个比例设到当前持有单上；成功后对话框才关。
 */
class ProfitLossConfirmListener implements DialogInterface.OnClickListener {
    final TradeNewFragment fragment;

    ProfitLossConfirmListener(TradeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiRequests.updateBuyOrder(fragment.rootView.getContext(), fragment.topRate, fragment.bottomRate,
                fragment.orderId, new ProfitLossCallback(fragment, dialog));
    }
}
