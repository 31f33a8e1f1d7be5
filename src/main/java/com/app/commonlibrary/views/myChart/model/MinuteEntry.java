/*
 * Model ChartData builds one from each traded MinutePoint's price, average and time. A minute
 * without trade gets null in its place, so the list index still equals the minute's slot.
 */
package com.app.commonlibrary.views.myChart.model;

/**
 * One minute of the minute line as the extended chart draws it: price, average price and time
 * "HH:mm".
 */
public class MinuteEntry {

    public float price;
    public float averagePrice;
    public String time;

    public MinuteEntry(float price, float averagePrice, String time) {
        this.price = price;
        this.averagePrice = averagePrice;
        this.time = time;
    }
}
