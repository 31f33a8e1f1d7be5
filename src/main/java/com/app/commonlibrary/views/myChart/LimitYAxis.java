/*
 * Extends YAxis with a baseline, a threshold and a unit string that LimitYAxisRenderer reads when
 * building entries and colouring labels. Baseline and threshold start as NaN, meaning unset.
 */
package com.app.commonlibrary.views.myChart;

import com.github.mikephil.charting.components.YAxis;

public class LimitYAxis extends YAxis {
    private float baseline = Float.NaN;
    private String unit;
    /**
     * While this stays NaN, both comparisons against it in the renderer are false, so every plain
     * label takes the third, neutral colour.
     */
    private float threshold = Float.NaN;

    public LimitYAxis() {
    }

    public LimitYAxis(AxisDependency position) {
        super(position);
    }

    public float getBaseline() {
        return this.baseline;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setBaseline(final float baseline) {
        this.baseline = baseline;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public float getThreshold() {
        return threshold;
    }
}
