package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's entry base (obfuscated "m"): one value at one x index.
 */
public class m {

    private final float val;
    private final int xIndex;

    m(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    /** The x index. */
    public int s() {
        return xIndex;
    }

    /** The y value; NaN is a gap in a line. */
    public float getVal() {
        return val;
    }
}
