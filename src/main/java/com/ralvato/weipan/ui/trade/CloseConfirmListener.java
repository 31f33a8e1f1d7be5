/*
 * Confirm button of the close-position dialog. It stops the price ticker and sends the close for
 * fragment.orderId; CloseOrderCallback then takes over the dialog.
 */
package com.ralvato.weipan.ui.trade;

import android.content.DialogInterface;

import com.ralvato.weipan.web.ApiRequests;

/**
 * 平仓对话框的确定：停止刷新价格，按现价平掉当前持有单。
 */
class CloseConfirmListener implements DialogInterface.OnClickListener {
    final TradeNewFragment fragment;
    final ClosePriceRunnable priceRunnable;

    CloseConfirmListener(TradeNewFragment fragment, ClosePriceRunnable priceRunnable) {
        this.fragment = fragment;
        this.priceRunnable = priceRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The ticker stops before the request, so the dialog's price freezes at the value the user
        // confirmed.
        fragment.dialogHandler.removeCallbacks(priceRunnable);
        ApiRequests.closeBuyOrder(fragment.rootView.getContext(), fragment.orderId, new CloseOrderCallback(fragment, dialog));
    }
}
