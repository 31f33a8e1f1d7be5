/*
 * MinuteData sets price and closePrice to the same close and basePrice to the session's base. It
 * sets average, high and low from the row, each falling back to the close when absent.
 */
package com.app.commonlibrary.views.myChart.model;

import com.app.commonlibrary.views.myChart.entity.KLineEntity;

/**
 * One minute of the minute line: the price it closed at, the session's average price so far, its
 * time "HH:mm"; as a selected point its change is measured against the previous close.
 */
public class MinutePoint extends KLineEntity {

    public float price;
    public float average;
    public String time;
}
