/*
 * Reloads the owner's minute data, then reposts itself on the owner's handler, so it repeats every
 * 60 seconds until it is removed from that handler.
 */
package com.ralvato.weipan.ui.trade;

class ExtendMinuteRefreshTask implements Runnable {
    final ExtendMinuteLineFragment owner;

    ExtendMinuteRefreshTask(ExtendMinuteLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.reload();
        this.owner.handler.postDelayed(this, 60000);
    }
}
