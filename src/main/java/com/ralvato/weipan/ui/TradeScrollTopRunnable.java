/*
 * Scrolls the trade tab to its top when run; the current tab must hold a TradeNewFragment, or the
 * cast throws.
 */
package com.ralvato.weipan.ui;

import com.ralvato.weipan.ui.trade.TradeNewFragment;

class TradeScrollTopRunnable implements Runnable {
    final MainFragment fragment;

    TradeScrollTopRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TradeNewFragment tradeFragment = (TradeNewFragment) fragment.tabGroup.getCurrentFragment();
        tradeFragment.scrollToTop();
    }
}
