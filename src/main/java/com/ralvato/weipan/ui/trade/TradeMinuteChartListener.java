/*
 * Relays MPAndroidChart selection events from TradeMinuteLineFragment's chart to whichever minute
 * listener ChartListenerManager holds at that moment. With none registered, a tap only highlights.
 */
package com.ralvato.weipan.ui.trade;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ralvato.weipan.manager.ChartListenerManager;

/**
 * Forwards a minute chosen on the trade page's minute chart to the page's header listener.
 */
class TradeMinuteChartListener implements OnChartValueSelectedListener {
    final TradeMinuteLineFragment owner;

    TradeMinuteChartListener(TradeMinuteLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // A minute without trade (null point) is not forwarded.
        if (ChartListenerManager.getInstance().getTradeMinuteListener() != null && owner.marketData.getPoints().get(e.getXIndex()) != null) {
            // e.getXIndex() indexes marketData's point list, so chart x positions must line up
            // one-to-one with that list.
            ChartListenerManager.getInstance().getTradeMinuteListener().onSelected(owner.marketData.getPoints().get(e.getXIndex()));
        }
        // The highlight is set even when nothing is forwarded, so the chart marks the tapped spot
        // regardless.
        owner.chart.setHighlightValue(h);
    }

    @Override
    public void onNothingSelected() {
        // Deselection is forwarded without any point check.
        if (ChartListenerManager.getInstance().getTradeMinuteListener() != null) {
            ChartListenerManager.getInstance().getTradeMinuteListener().onNothingSelected();
        }
    }
}
