/*
 * Holds the four prices a selection header reads. KLineData.prepare fills one per candle, and
 * MinutePoint extends it for minutes.
 */
package com.app.commonlibrary.views.myChart.entity;

/**
 * A selected point as the chart headers show it: the price its change is measured against (a
 * candle's open, a minute's previous close), its high, low and close.
 */
public class KLineEntity {

    public float basePrice;
    public float high;
    public float low;
    public float closePrice;
}
