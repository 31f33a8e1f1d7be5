/*
 * Puts MinuteData and KLineData behind one object. Each parse overload builds a fresh parser, runs
 * it and copies the results into this object's own final lists. The minute overload replaces the
 * minute entries, points, line list and axis bounds, and leaves the candle lists as they were. The
 * candle overload replaces the candles, points and combined list, and leaves the minute lists and
 * bounds as they were. So only the shared points and the lists of the last parsed kind describe
 * the current data.
 */
package com.app.commonlibrary.views.myChart.model;

import com.app.commonlibrary.views.myChart.entity.KLineData;
import com.app.commonlibrary.views.myChart.entity.KLineEntity;
import com.app.commonlibrary.views.myChart.entity.KLineItem;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart's data as the trade charts take it: parsed as a minute line (with the previous close and
 * open) or as candles. Either way getPoints holds the point a selection shows, per x index.
 */
public class ChartData extends com.app.commonlibrary.views.myChart.bean.ChartData {

    private final List<MinuteEntry> minuteEntries = new ArrayList<>();
    private final List<KLineItem> kLineEntries = new ArrayList<>();
    private final List<KLineEntity> points = new ArrayList<>();
    private float maxPercent;
    private float minPercent;
    private float maxPrice;
    private float minPrice;

    /** The minute line, as MinuteData reads it; a minute without trade is null. */
    public void parse(JSONObject response, String prevClose, String open) {
        MinuteData minutes = new MinuteData();
        minutes.parse(response, prevClose, open);
        minuteEntries.clear();
        points.clear();
        for (MinutePoint point : minutes.getPoints()) {
            // A gap stays null in every list, so index i of minuteEntries, points and lineList
            // always refers to the same minute.
            minuteEntries.add(point == null ? null : new MinuteEntry(point.price, point.average, point.time));
            points.add(point);
        }
        lineList.clear();
        lineList.addAll(minutes.getLineList());
        // Right is MinuteData's percent axis and left its price axis.
        maxPercent = minutes.getRightMax();
        minPercent = minutes.getRightMin();
        maxPrice = minutes.getLeftMax();
        minPrice = minutes.getLeftMin();
    }

    /** The candles, as KLineData reads them. */
    public void parse(JSONObject response) {
        KLineData candles = new KLineData();
        candles.parse(response);
        candles.prepare();
        kLineEntries.clear();
        kLineEntries.addAll(candles.getItems());
        points.clear();
        points.addAll(candles.getPoints());
        combinedList.clear();
        combinedList.addAll(candles.getCombinedList());
    }

    public List<MinuteEntry> getMinuteEntries() {
        return minuteEntries;
    }

    public List<KLineItem> getKLineEntries() {
        return kLineEntries;
    }

    public List<KLineEntity> getPoints() {
        return points;
    }

    public float getMaxPercent() {
        return maxPercent;
    }

    public float getMinPercent() {
        return minPercent;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public float getMinPrice() {
        return minPrice;
    }
}
