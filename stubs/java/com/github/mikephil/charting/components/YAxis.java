package com.github.mikephil.charting.components;

import android.content.Context;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's YAxis: its side, its range (from the data or as set), how many
 * labels, their format and position, and its limit lines.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    /** The label values, filled by the axis renderer. */
    public float[] mEntries = new float[0];
    /** How many label values there are. */
    public int mEntryCount;

    private final AxisDependency dependency;
    private YAxisLabelPosition labelPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean showOnlyMinMax;
    private boolean drawTopYLabelEntry = true;
    private boolean startAtZero;
    private float customMax = Float.NaN;
    private float customMin = Float.NaN;
    private YAxisValueFormatter formatter;
    private final DecimalFormat defaultFormat = new DecimalFormat("#0.##");
    private final List<LimitLine> limitLines = new ArrayList<>();
    private float axisMinimum;
    private float axisMaximum;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    /** With force the labels are spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    /** The grid line width in dp. */
    public void setGridLineWidth(Context context, float widthDp) {
        // Takes a Context and scales by the display density here; MPAndroidChart's
        // setGridLineWidth takes only the width and converts it with Utils.convertDpToPixel.
        gridLineWidth = widthDp * context.getResources().getDisplayMetrics().density;
    }

    /** A range taken from the data reaches down (or up) to zero. */
    public void setStartAtZero(boolean enabled) {
        startAtZero = enabled;
    }

    public void setPosition(YAxisLabelPosition position) {
        labelPosition = position;
    }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setAxisMaxValue(float max) {
        customMax = max;
    }

    public void setAxisMinValue(float min) {
        customMin = min;
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public void addLimitLine(LimitLine limitLine) {
        limitLines.add(limitLine);
    }

    public boolean isShowOnlyMinMaxEnabled() {
        return showOnlyMinMax;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return drawTopYLabelEntry;
    }

    /** The text of label value index. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        return formatter != null ? formatter.getFormattedValue(mEntries[index], this) : defaultFormat.format(mEntries[index]);
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    public YAxisLabelPosition getLabelPosition() {
        return labelPosition;
    }

    public boolean isForceLabelsEnabled() {
        return forceLabels;
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /**
     * Sets the range from the data's minimum and maximum: a set maximum or minimum stands; a range
     * from the data gets 10% space above and below.
     */
    public void calculate(float dataMin, float dataMax) {
        if (Float.isInfinite(dataMin) || Float.isInfinite(dataMax) || Float.isNaN(dataMin) || Float.isNaN(dataMax)) {
            dataMin = 0;
            dataMax = 0;
        }
        if (startAtZero) {
            dataMin = Math.min(0, dataMin);
            dataMax = Math.max(0, dataMax);
        }
        float space = (dataMax - dataMin) * 0.1f;
        if (space == 0) {
            space = Math.max(1f, Math.abs(dataMax) * 0.01f);
        }
        axisMinimum = Float.isNaN(customMin) ? dataMin - space : customMin;
        axisMaximum = Float.isNaN(customMax) ? dataMax + space : customMax;
        if (axisMaximum <= axisMinimum) {
            axisMaximum = axisMinimum + 1;
        }
    }
}
