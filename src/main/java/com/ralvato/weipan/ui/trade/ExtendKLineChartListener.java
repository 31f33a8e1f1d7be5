/*
 * Mirrors selections on an ExtendKLineFragment's candlestick chart to the listener registered in
 * ChartListenerManager. A selection highlights the tapped entry and passes on its K-line point;
 * clearing the selection removes the highlight and reports that nothing is selected.
 */
package com.ralvato.weipan.ui.trade;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ralvato.weipan.manager.ChartListenerManager;

class ExtendKLineChartListener implements OnChartValueSelectedListener {
    final ExtendKLineFragment owner;

    ExtendKLineChartListener(ExtendKLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        this.owner.chart.highlightValues(new Highlight[]{h});
        if (ChartListenerManager.getInstance() != null && ChartListenerManager.getInstance().getExtendKLineListener() != null) {
            // The entry's x index picks the point in klineData, so entry n stands for the n-th
            // point.
            ChartListenerManager.getInstance().getExtendKLineListener().onSelected(this.owner.klineData.getPoints().get(e.getXIndex()));
        }
    }

    @Override
    public void onNothingSelected() {
        // Highlighting null clears every highlight on the chart.
        this.owner.chart.highlightValue(null);
        if (ChartListenerManager.getInstance() != null && ChartListenerManager.getInstance().getExtendKLineListener() != null) {
            ChartListenerManager.getInstance().getExtendKLineListener().onNothingSelected();
        }
    }
}
