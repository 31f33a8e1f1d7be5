package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.utils.Utils;

/**
 * Stand-in for MPAndroidChart's axis base: what both axes draw (labels, grid lines, axis line)
 * and in which colours and sizes.
 */
public abstract class AxisBase {

    private boolean enabled = true;
    private boolean drawLabels = true;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private int gridColor = Color.GRAY;
    private int axisLineColor = Color.GRAY;
    private int textColor = Color.BLACK;
    private float textSize = Utils.convertDpToPixel(10f);
    protected float gridLineWidth = 1f;
    private DashPathEffect gridDashPathEffect;

    /** Whether the axis labels are drawn. */
    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    /** Whether the grid lines are drawn. */
    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /** Whether the axis line is drawn. */
    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    /** The grid line colour. */
    public void setGridColor(int color) {
        gridColor = color;
    }

    /** The axis line colour. */
    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    /** The label colour. */
    public void setTextColor(int color) {
        textColor = color;
    }

    /** The label size in dp. */
    public void setTextSize(float size) {
        // Labels are always converted from dp as given here, whereas MPAndroidChart first clamps
        // the size to between 6 and 24 dp.
        textSize = Utils.convertDpToPixel(size);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public int getGridColor() {
        return gridColor;
    }

    /** The grid line width in pixels. */
    public float getGridLineWidth() {
        return gridLineWidth;
    }

    /** The grid line dash; null draws solid lines. */
    public DashPathEffect getGridDashPathEffect() {
        // Always null in this stub, since nothing here sets the dash; MPAndroidChart sets it
        // through enableGridDashedLine.
        return gridDashPathEffect;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public int getTextColor() {
        return textColor;
    }

    /** The label size in pixels. */
    public float getTextSize() {
        return textSize;
    }
}
