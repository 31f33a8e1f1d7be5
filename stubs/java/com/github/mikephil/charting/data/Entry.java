package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's Entry: a value at an x index.
 */
public class Entry extends m {

    public Entry(float val, int xIndex) {
        super(val, xIndex);
    }
}
