/*
 * Loads a quote, then reposts itself on the fragment's handler, so quotes poll every 1000 ms until
 * the task is removed from that handler.
 */
package com.ralvato.weipan.ui.trade;

class BuyWithJuanRefreshTask implements Runnable {
    final BuyWithJuanFragment fragment;

    BuyWithJuanRefreshTask(BuyWithJuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadQuote();
        fragment.handler.postDelayed(this, 1000L);
    }
}
