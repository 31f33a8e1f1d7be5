/*
 * Scrolls the trade tab to its bottom when run; the tab group's current fragment must be a
 * TradeNewFragment, since it is cast to one.
 */
package com.ralvato.weipan.ui;

import com.ralvato.weipan.ui.trade.TradeNewFragment;

class TradeScrollBottomRunnable implements Runnable {
    final MainFragment fragment;

    TradeScrollBottomRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        TradeNewFragment tradeFragment = (TradeNewFragment) fragment.tabGroup.getCurrentFragment();
        tradeFragment.scrollToBottom();
    }
}
