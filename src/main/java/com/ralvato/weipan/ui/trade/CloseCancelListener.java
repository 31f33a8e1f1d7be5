/*
 * Cancel button of the close-position dialog. It must stop ClosePriceRunnable, which otherwise
 * keeps reposting itself on dialogHandler.
 */
package com.ralvato.weipan.ui.trade;

import android.content.DialogInterface;

/**
 * 平仓对话框的取消：停止刷新价格，订单不动。
 */
class CloseCancelListener implements DialogInterface.OnClickListener {
    final TradeNewFragment fragment;
    final ClosePriceRunnable priceRunnable;

    CloseCancelListener(TradeNewFragment fragment, ClosePriceRunnable priceRunnable) {
        this.fragment = fragment;
        this.priceRunnable = priceRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Removal comes first so no pending tick writes into the dialog views after dismissal.
        fragment.dialogHandler.removeCallbacks(priceRunnable);
        dialog.dismiss();
    }
}
