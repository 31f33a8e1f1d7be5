package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's Entry: one value at one x index.
 */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    /** The x index. */
    public int getXIndex() {
        return xIndex;
    }

    /** The y value; NaN is a gap in a line. */
    public float getVal() {
        return val;
    }
}
