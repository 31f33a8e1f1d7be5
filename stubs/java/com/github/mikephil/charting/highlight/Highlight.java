package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.c.d;

/**
 * Stand-in for MPAndroidChart's Highlight, as the chart hands it to its selection listener.
 */
public class Highlight extends d {

    public Highlight(int xIndex, int dataSetIndex) {
        super(xIndex, dataSetIndex);
    }
}
