package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's data set base: entries with a label, the axis they are drawn
 * against, and how their highlight and values show.
 */
public abstract class DataSet<E extends Entry> {

    private final List<E> entries;
    private final String label;
    private boolean highlightEnabled = true;
    private int highlightColor = Color.rgb(255, 187, 115);
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private boolean drawValues = true;
    protected float valueTextSize = Utils.convertDpToPixel(17f);

    DataSet(List<E> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setHighLightColor(int color) {
        highlightColor = color;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public List<E> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public int getHighlightColor() {
        return highlightColor;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    /** The colour the legend shows for the set. */
    public abstract int getColor();

    /** The entry at the x index, or null. */
    public E getEntryForXIndex(int xIndex) {
        // Scans in order and returns null unless some entry has exactly this x index, whereas
        // MPAndroidChart binary-searches and returns the entry closest to it.
        for (E e : entries) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    /** The entry whose x index is nearest to x, or null when there is none. */
    public E getEntryNearest(float x) {
        E best = null;
        for (E e : entries) {
            if (best == null || Math.abs(e.getXIndex() - x) < Math.abs(best.getXIndex() - x)) {
                best = e;
            }
        }
        return best;
    }

    /** Lowest and highest value of the entries from x index from to to; NaN values are skipped. */
    public float[] getMinMax(int from, int to) {
        float min = Float.POSITIVE_INFINITY;
        float max = Float.NEGATIVE_INFINITY;
        for (E e : entries) {
            if (e.getXIndex() < from || e.getXIndex() > to) {
                continue;
            }
            float low = e instanceof CandleEntry ? ((CandleEntry) e).getLow() : e.getVal();
            float high = e instanceof CandleEntry ? ((CandleEntry) e).getHigh() : e.getVal();
            if (!Float.isNaN(low)) {
                min = Math.min(min, low);
            }
            if (!Float.isNaN(high)) {
                max = Math.max(max, high);
            }
        }
        return new float[]{min, max};
    }
}
