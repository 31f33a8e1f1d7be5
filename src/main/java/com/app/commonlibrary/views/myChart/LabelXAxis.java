/*
 * Holds a sparse map from x value (key) to label text, which LabelXAxisRenderer reads to draw
 * labels and grid lines.
 */
package com.app.commonlibrary.views.myChart;

import android.util.SparseArray;

import com.github.mikephil.charting.components.XAxis;

public class LabelXAxis extends XAxis {

    private SparseArray<String> labels;

    public SparseArray<String> getLabels() {
        return labels;
    }

    public void setLabels(SparseArray<String> labels) {
        this.labels = labels;
    }
}
