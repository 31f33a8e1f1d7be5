/*
 * Closes the take-profit/stop-loss dialog without sending anything. The fragment's rate and index
 * fields keep whatever the step buttons left in them.
 */
package com.ralvato.weipan.ui.trade;

import android.content.DialogInterface;

/**
 * 止盈止损对话框的取消：不改订单。
 */
class ProfitLossCancelListener implements DialogInterface.OnClickListener {
    final TradeNewFragment fragment;

    ProfitLossCancelListener(TradeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
