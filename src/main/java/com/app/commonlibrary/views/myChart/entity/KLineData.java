/*
 * Turns a candle answer into per-index data in two steps: parse fills the candle list from the
 * JSON, then prepare derives the selection points and the marker items from it. prepare reads only
 * what parse left, so it must follow parse; until it runs, the points and the combined list still
 * hold the previous answer's data. After prepare, index i of the candles, the points and the
 * combined list always describes the same candle.
 */
package com.app.commonlibrary.views.myChart.entity;

import com.app.commonlibrary.views.myChart.bean.ChartData;
import com.app.commonlibrary.views.myChart.bean.CombinedItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The candles of a Market/getNewKLine answer (type "3" 15 minutes, "5" 60 minutes, "7" a day), one
 * per x index, oldest first.
 */
public class KLineData extends ChartData {

    private final List<KLineItem> items = new ArrayList<>();
    private final List<KLineEntity> points = new ArrayList<>();

    /**
     * Reads result.list of the whole answer: time "yyyy-MM-dd HH:mm", open, high, low, close. Day
     * candles are labelled "yyyy-MM-dd", the others "MM-dd HH:mm". An answer without a list gives
     * no candles.
     */
    public void parse(JSONObject response) {
        items.clear();
        JSONObject result = response.optJSONObject("result");
        JSONArray list = result == null ? null : result.optJSONArray("list");
        boolean day = result != null && "7".equals(result.optString("type"));
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject candle = list.optJSONObject(i);
            String time = candle.optString("time");
            KLineItem item = new KLineItem();
            // A time shorter than 16 characters is kept whole, since neither cut fits it. A day
            // candle keeps characters 0 to 9, the date; other candles keep characters 5 to 15,
            // month through minute.
            if (time.length() >= 16) {
                item.time = day ? time.substring(0, 10) : time.substring(5, 16);
            } else {
                item.time = time;
            }
            // optDouble yields NaN for a missing or non-numeric field, so such a candle is kept
            // with NaN prices rather than skipped.
            item.open = (float) candle.optDouble("open");
            item.high = (float) candle.optDouble("high");
            item.low = (float) candle.optDouble("low");
            item.close = (float) candle.optDouble("close");
            items.add(item);
        }
    }

    /**
     * Builds from the parsed candles what a selection and the markers read: a point per candle
     * (change measured against its open) and its close and time.
     */
    public void prepare() {
        // Both outputs are rebuilt from scratch with one entry per candle, so repeated calls don't
        // accumulate.
        points.clear();
        combinedList.clear();
        for (KLineItem item : items) {
            KLineEntity point = new KLineEntity();
            // The open is the base, so a selected candle's change reads its close against its own
            // open: open 10 and close 10.4 give +0.4.
            point.basePrice = item.open;
            point.high = item.high;
            point.low = item.low;
            point.closePrice = item.close;
            points.add(point);
            combinedList.add(new CombinedItem(item.close, item.time));
        }
    }

    public List<KLineItem> getItems() {
        return items;
    }

    public List<KLineEntity> getPoints() {
        return points;
    }
}
