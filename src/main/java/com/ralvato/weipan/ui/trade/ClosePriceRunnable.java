/*
 * Copies nowPrice and profitText from the trade page into the dialog views, then reposts itself on
 * dialogHandler. It never stops by itself.
 */
package com.ralvato.weipan.ui.trade;

/**
 * 平仓对话框里的现价和持有单盈亏，每秒从交易页最新的报价刷新一次，直到按钮把它移除。
 */
class ClosePriceRunnable implements Runnable {
    final TradeNewFragment fragment;

    ClosePriceRunnable(TradeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dialogPriceText.setText(fragment.nowPrice);
        fragment.dialogProfitText.setText(fragment.profitText);
        // The colour is copied from profitPriceText, so the dialog matches the page's gain or loss
        // tint.
        fragment.dialogProfitText.setTextColor(fragment.profitPriceText.getCurrentTextColor());
        fragment.dialogHandler.postDelayed(this, 1000L);
    }
}
