package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineData: line data sets over x values.
 */
public class LineData extends ChartData {

    public LineData(String[] xVals, List<ILineDataSet> dataSets) {
        super(Arrays.asList(xVals));
        for (ILineDataSet set : dataSets) {
            // Each set is cast to LineDataSet, so another ILineDataSet implementation throws
            // ClassCastException here; MPAndroidChart keeps the sets as given.
            this.dataSets.add((LineDataSet) set);
        }
        notifyDataChanged();
    }
}
