/*
 * KLineData.parse fills it field by field; a missing price is NaN.
 */
package com.app.commonlibrary.views.myChart.entity;

/**
 * One candle: its time label, open, high, low and close.
 */
public class KLineItem {

    public String time;
    public float open;
    public float high;
    public float low;
    public float close;
}
