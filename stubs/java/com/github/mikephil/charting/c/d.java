package com.github.mikephil.charting.c;

/**
 * Stand-in for MPAndroidChart's highlight base (obfuscated "c.d"): the x index and the data set
 * of a highlighted value.
 */
public class d {

    private final int xIndex;
    private final int dataSetIndex;

    public d(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    /** The x index. */
    public int a() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
