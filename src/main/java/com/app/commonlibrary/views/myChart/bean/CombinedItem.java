/*
 * Holds a candle's close and its time label. KLineData.prepare builds one per parsed candle, in x
 * order.
 */
package com.app.commonlibrary.views.myChart.bean;

/**
 * One candle of a candle chart: its close and its time.
 */
public class CombinedItem {

    public float value;
    public String time;

    public CombinedItem(float value, String time) {
        this.value = value;
        this.time = time;
    }
}
