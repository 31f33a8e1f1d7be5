package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's CombinedData: the data of a combined chart, here its candles.
 */
public class CombinedData extends ChartData {

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    /** setData(CandleData): the candle sets drawn over these x values. */
    public void a(CandleData data) {
        dataSets.clear();
        dataSets.addAll(data.getDataSets());
        g();
    }
}
