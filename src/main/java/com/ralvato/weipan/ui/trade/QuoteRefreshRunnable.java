/*
 * Reposts itself on refreshHandler after every round, so posting it twice would run two
 * interleaved polls.
 */
package com.ralvato.weipan.ui.trade;

/**
 * 交易页行情轮询：每秒取一次报价（连同持有单的盈亏）和当天的开高低收，直到 onPause 移除。
 */
class QuoteRefreshRunnable implements Runnable {
    final TradeNewFragment fragment;

    QuoteRefreshRunnable(TradeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadMarketInfo();
        // orderList is read on every tick, so the clear in CloseOrderCallback takes effect on the
        // next one.
        fragment.refreshQuote(fragment.orderList);
        fragment.refreshHandler.postDelayed(this, 1000L);
    }
}
