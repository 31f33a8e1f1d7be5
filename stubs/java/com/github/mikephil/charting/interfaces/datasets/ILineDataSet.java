package com.github.mikephil.charting.interfaces.datasets;

/**
 * Stand-in for MPAndroidChart's ILineDataSet: the type of the line data sets a LineData holds.
 */
public interface ILineDataSet {
}
