/*
 * Runnable that redraws the owner's chart when run, so a redraw can be posted to a Handler.
 */
package com.ralvato.weipan.ui.trade;

class ExtendMinuteInvalidateTask implements Runnable {
    final ExtendMinuteLineFragment owner;

    ExtendMinuteInvalidateTask(ExtendMinuteLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.chart.invalidate();
    }
}
