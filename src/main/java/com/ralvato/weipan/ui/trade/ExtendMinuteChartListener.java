/*
 * Relays point selection on an ExtendMinuteLineFragment's minute chart to the minute listener
 * registered with ChartListenerManager. It also keeps the chart's own highlight in step with the
 * tap.
 */
package com.ralvato.weipan.ui.trade;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ralvato.weipan.manager.ChartListenerManager;

class ExtendMinuteChartListener implements OnChartValueSelectedListener {
    final ExtendMinuteLineFragment owner;

    ExtendMinuteChartListener(ExtendMinuteLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // The entry's x index picks the point in owner.data, and a null point there is not passed
        // on. The highlight below is still set either way.
        if (ChartListenerManager.getInstance().getExtendMinuteListener() != null && owner.data.getPoints().get(e.getXIndex()) != null) {
            ChartListenerManager.getInstance().getExtendMinuteListener().onSelected(owner.data.getPoints().get(e.getXIndex()));
        }

        /* 在点选数据的时候，需要将分时图的点同步一下 */
        owner.chart.setHighlightValue(h);
    }

    @Override
    public void onNothingSelected() {
        // Tells the extended screen's minute line listener that nothing is selected, if one is registered.
        if (ChartListenerManager.getInstance().getExtendMinuteListener() != null) {
            ChartListenerManager.getInstance().getExtendMinuteListener().onNothingSelected();
        }
    }
}
