package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's CombinedData: the data of a combined chart, here its candles.
 */
public class CombinedData extends ChartData {

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    /** The candle sets drawn over these x values. */
    public void setData(CandleData data) {
        // Drops all earlier sets; MPAndroidChart keeps candle data beside the other kinds a
        // combined chart holds.
        dataSets.clear();
        dataSets.addAll(data.getDataSets());
        notifyDataChanged();
    }
}
