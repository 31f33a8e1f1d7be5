/*
 * Mirrors selections on a TradeKLineFragment's candlestick chart to the K-line listener registered
 * in ChartListenerManager. A selection highlights the tapped entry and passes on its point;
 * clearing it removes the highlight and reports that nothing is selected.
 */
package com.ralvato.weipan.ui.trade;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ralvato.weipan.manager.ChartListenerManager;

class TradeKLineChartListener implements OnChartValueSelectedListener {
    final TradeKLineFragment owner;

    TradeKLineChartListener(TradeKLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // 蜡烛图数据点选中的监听
        this.owner.chart.highlightValues(new Highlight[]{h});
        if (ChartListenerManager.getInstance() != null && ChartListenerManager.getInstance().getTradeKLineListener() != null) {
            // The entry's x index picks the point in owner.data, so entry n stands for the n-th
            // point.
            ChartListenerManager.getInstance().getTradeKLineListener().onSelected(this.owner.data.getPoints().get(e.getXIndex()));
        }
    }

    @Override
    public void onNothingSelected() {
        // Highlighting null clears every highlight on the chart.
        this.owner.chart.highlightValue(null);

        if (ChartListenerManager.getInstance() != null && ChartListenerManager.getInstance().getTradeKLineListener() != null) {
            ChartListenerManager.getInstance().getTradeKLineListener().onNothingSelected();
        }
    }
}
