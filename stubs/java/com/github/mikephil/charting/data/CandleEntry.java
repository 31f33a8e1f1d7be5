package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's CandleEntry: high, low, open and close at an x index. Its value
 * (where a marker points) is the close.
 */
public class CandleEntry extends Entry {

    private final float high;
    private final float low;
    private final float open;

    public CandleEntry(int xIndex, float high, float low, float open, float close) {
        // The close becomes the entry's value here, whereas MPAndroidChart gives the midpoint of
        // high and low.
        super(close, xIndex);
        this.high = high;
        this.low = low;
        this.open = open;
    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }

    public float getOpen() {
        return open;
    }

    public float getClose() {
        return getVal();
    }
}
