package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's CandleDataSet: candles coloured by direction, with shadows from
 * high to low.
 */
public class CandleDataSet extends DataSet<CandleEntry> {

    private boolean drawHorizontalHighlightIndicator = true;
    private int neutralColor = Color.GRAY;
    private int increasingColor = Color.RED;
    private int decreasingColor = Color.GREEN;
    private float shadowWidth = Utils.convertDpToPixel(3f);
    private boolean shadowColorSameAsCandle;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlightIndicator = enabled;
    }

    /** The value text size in dp. */
    public void setValueTextSize(float size) {
        valueTextSize = Utils.convertDpToPixel(size);
    }

    /** The colour of candles whose close equals their open, and of shadows not coloured as their candle. */
    public void setNeutralColor(int color) {
        neutralColor = color;
    }

    /** The colour of candles that close above their open. */
    public void setIncreasingColor(int color) {
        increasingColor = color;
    }

    /** The colour of candles that close below their open. */
    public void setDecreasingColor(int color) {
        decreasingColor = color;
    }

    /** The shadow width in dp. */
    public void setShadowWidth(float width) {
        shadowWidth = Utils.convertDpToPixel(width);
    }

    public void setShadowColorSameAsCandle(boolean same) {
        shadowColorSameAsCandle = same;
    }

    public boolean isHorizontalHighlightIndicatorEnabled() {
        return drawHorizontalHighlightIndicator;
    }

    /** The colour of the candle. */
    public int getCandleColor(CandleEntry e) {
        return e.getClose() > e.getOpen() ? increasingColor : e.getClose() < e.getOpen() ? decreasingColor : neutralColor;
    }

    public int getShadowColor(CandleEntry e) {
        return shadowColorSameAsCandle ? getCandleColor(e) : neutralColor;
    }

    public float getShadowWidth() {
        return shadowWidth;
    }

    @Override
    public int getColor() {
        // The legend colour is always the increasing colour here; MPAndroidChart's data sets give
        // the first colour of their colour list.
        return increasingColor;
    }
}
