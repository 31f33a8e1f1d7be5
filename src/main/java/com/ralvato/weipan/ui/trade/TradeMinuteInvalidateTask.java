/*
 * Redraws the owner's minute chart when run; showData posts it 200 ms after setting new data.
 */
package com.ralvato.weipan.ui.trade;

class TradeMinuteInvalidateTask implements Runnable {
    final TradeMinuteLineFragment owner;

    TradeMinuteInvalidateTask(TradeMinuteLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.chart.invalidate();
    }
}
