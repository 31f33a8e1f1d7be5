/*
 * Requests a quote through the fragment, then posts itself to the fragment's handler again after
 * 1000 ms, so polling repeats until the runnable is removed.
 */
package com.ralvato.weipan.ui.trade;

class QuoteRefreshTask implements Runnable {
    final BuyWithOutJuanFragment fragment;

    QuoteRefreshTask(BuyWithOutJuanFragment buyWithOutJuanFragment) {
        this.fragment = buyWithOutJuanFragment;
    }

    @Override
    public void run() {
        this.fragment.requestQuote();
        this.fragment.handler.postDelayed(this, 1000L);
    }
}
