/*
 * Reloads the owner's minute data, then reposts itself every 60 seconds; onResume starts it and
 * onPause removes it.
 */
package com.ralvato.weipan.ui.trade;

class TradeMinuteRefreshTask implements Runnable {
    final TradeMinuteLineFragment owner;

    TradeMinuteRefreshTask(TradeMinuteLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.reload();
        this.owner.handler.postDelayed(this, 60000);
    }
}
