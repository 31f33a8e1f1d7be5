package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's chart data base: the x values (one label per x index) and the data
 * sets drawn over them, with their value range.
 */
public abstract class ChartData {

    private final List<String> xVals;
    protected final List<DataSet<? extends Entry>> dataSets = new ArrayList<>();
    private final float[] leftRange = new float[2];
    private final float[] rightRange = new float[2];

    ChartData(List<String> xVals) {
        this.xVals = xVals;
    }

    /** The number of x values. */
    public int getXValCount() {
        return xVals.size();
    }

    /** The entry a highlight points at, or null. */
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataSetIndex() < 0 || highlight.getDataSetIndex() >= dataSets.size()) {
            return null;
        }
        return dataSets.get(highlight.getDataSetIndex()).getEntryForXIndex(highlight.getXIndex());
    }

    /** Computes the value range again after the data changed. */
    public void notifyDataChanged() {
        float[] left = getMinMax(YAxis.AxisDependency.LEFT, Integer.MIN_VALUE, Integer.MAX_VALUE);
        float[] right = getMinMax(YAxis.AxisDependency.RIGHT, Integer.MIN_VALUE, Integer.MAX_VALUE);
        System.arraycopy(left, 0, leftRange, 0, 2);
        System.arraycopy(right, 0, rightRange, 0, 2);
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<DataSet<? extends Entry>> getDataSets() {
        return dataSets;
    }

    /** The value range of the whole data on one axis, as of the last notifyDataChanged(). */
    public float[] getRange(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? leftRange : rightRange;
    }

    /** Lowest and highest value of the sets on one axis within the x indexes; infinite when none. */
    public float[] getMinMax(YAxis.AxisDependency axis, int from, int to) {
        float[] range = {Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY};
        for (DataSet<? extends Entry> set : dataSets) {
            if (set.getAxisDependency() == axis) {
                float[] r = set.getMinMax(from, to);
                range[0] = Math.min(range[0], r[0]);
                range[1] = Math.max(range[1], r[1]);
            }
        }
        return range;
    }
}
