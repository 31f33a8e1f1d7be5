package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's CandleData: one candle data set over x values.
 */
public class CandleData extends ChartData {

    public CandleData(List<String> xVals, CandleDataSet dataSet) {
        super(xVals);
        dataSets.add(dataSet);
        notifyDataChanged();
    }
}
