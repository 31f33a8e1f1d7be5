/*
 * Refits and repaints the owner's K-line chart: it turns on auto min/max scaling, lets the chart
 * recompute from its data, then redraws it.
 */
package com.ralvato.weipan.ui.trade;

class TradeKLineRedrawTask implements Runnable {
    final TradeKLineFragment owner;

    TradeKLineRedrawTask(TradeKLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.chart.setAutoScaleMinMaxEnabled(true);
        this.owner.chart.notifyDataSetChanged();
        this.owner.chart.invalidate();
    }
}
