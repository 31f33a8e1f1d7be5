/*
 * MinuteData builds each item with rate (price − base) / base, so a price of 10.5 against a base
 * of 10 gives 0.05; the rate is 0 when the base is not positive.
 */
package com.app.commonlibrary.views.myChart.bean;

/**
 * One minute of a line chart: its price, its change against the previous close as a fraction, and
 * its time "HH:mm".
 */
public class LineItem {

    public float value;
    public float rate;
    public String time;

    public LineItem(float value, float rate, String time) {
        this.value = value;
        this.rate = rate;
        this.time = time;
    }
}
