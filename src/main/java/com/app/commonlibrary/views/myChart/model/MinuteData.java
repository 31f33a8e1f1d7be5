/*
 * Turns a minute answer into slot-indexed lists and axis bounds. parse picks a base price and
 * places each row at the slot slotOf computes from its time. It pads untouched slots with null, so
 * a list index equals minutes since 06:00. It also widens spread to the price or average farthest
 * from the base, and the bounds become base ± spread and ± spread / base. points and lineList are
 * cleared at the start of every parse and stay the same length.
 */
package com.app.commonlibrary.views.myChart.model;

import com.app.commonlibrary.views.myChart.bean.ChartData;
import com.app.commonlibrary.views.myChart.bean.LineItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The minute line of the current session (Market/getNewKLine type "1"): one slot a minute from
 * 06:00 (slot 0) to 04:00 the next day (slot 1320), up to the last minute that had a trade; a
 * minute without trade is a gap (null). Changes are measured against the previous close.
 */
public class MinuteData extends ChartData {

    /** Minutes from 06:00 to 04:00 the next day. */
    private static final int LAST_SLOT = 22 * 60;

    private final List<MinutePoint> points = new ArrayList<>();
    private float leftMax;
    private float leftMin;
    private float rightMax;
    private float rightMin;

    /**
     * Reads result.list of the whole answer (time "yyyy-MM-dd HH:mm", close, average). The change
     * is measured against prevClose, or open when there is no previous close, or else the first
     * minute's open. The price axis is symmetric around that price and wide enough for every
     * price and average; the percent axis matches it.
     */
    public void parse(JSONObject response, String prevClose, String open) {
        points.clear();
        lineList.clear();
        JSONObject result = response.optJSONObject("result");
        JSONArray list = result == null ? null : result.optJSONArray("list");
        // toPrice turns a null or unparsable string into NaN, which moves the choice on to the
        // next source.
        float base = toPrice(prevClose);
        if (Float.isNaN(base)) {
            base = toPrice(open);
        }
        if (Float.isNaN(base) && list != null && list.length() > 0) {
            base = (float) list.optJSONObject(0).optDouble("open");
        }
        float spread = 0;
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject minute = list.optJSONObject(i);
            String time = minute.optString("time");
            int slot = slotOf(time);
            // A row whose time is too short or falls outside 06:00 to 04:00 is dropped.
            if (slot < 0) {
                continue;
            }
            MinutePoint point = new MinutePoint();
            point.time = time.substring(11, 16);
            point.price = (float) minute.optDouble("close");
            // A missing average, high or low falls back to the minute's close.
            point.average = (float) minute.optDouble("average", point.price);
            point.basePrice = base;
            point.high = (float) minute.optDouble("high", point.price);
            point.low = (float) minute.optDouble("low", point.price);
            point.closePrice = point.price;
            // NaN > 0 is false, so when there is no usable base every rate is 0.
            LineItem item = new LineItem(point.price, base > 0 ? (point.price - base) / base : 0, point.time);
            // Pads the gap up to this slot with nulls: a first row at 09:30 (slot 210) leaves
            // slots 0 to 209 null.
            while (points.size() < slot) {
                points.add(null);
                lineList.add(null);
            }
            if (points.size() == slot) {
                points.add(point);
                lineList.add(item);
            } else {
                // A later row for the same or an earlier slot overwrites that slot, so the last
                // row for a minute wins.
                points.set(slot, point);
                lineList.set(slot, item);
            }
            // Example: with base 10, a price of 10.2 and an average of 9.9 give a spread of 0.2.
            // The axes then run from 9.8 to 10.2 and from −0.02 to 0.02.
            spread = Math.max(spread, Math.max(Math.abs(point.price - base), Math.abs(point.average - base)));
        }
        // The base is still NaN here only when no source parsed, e.g. an empty list with no
        // prevClose or open; the axes then centre on 0.
        if (Float.isNaN(base)) {
            base = 0;
        }
        // A flat or empty session would give a zero-height axis. Base 10 gets spread max(1, 0.01)
        // = 1, so the axes run from 9 to 11 and ±0.1.
        if (spread == 0) {
            spread = Math.max(1, base * 0.001f);
        }
        leftMax = base + spread;
        leftMin = base - spread;
        rightMax = base > 0 ? spread / base : 0;
        rightMin = -rightMax;
    }

    /** The slot of "yyyy-MM-dd HH:mm": minutes since 06:00; -1 outside 06:00..04:00. */
    private static int slotOf(String time) {
        if (time == null || time.length() < 16) {
            return -1;
        }
        // Example: a time ending 09:30 is 570 minutes, and (570 − 360 + 1440) % 1440 = 210. 04:00
        // gives 1320, the last slot; 05:00 gives 1380 and is rejected. Adding a full day before
        // the modulo keeps times before 06:00 positive.
        int minutes = Integer.parseInt(time.substring(11, 13)) * 60 + Integer.parseInt(time.substring(14, 16));
        int slot = (minutes - 6 * 60 + 24 * 60) % (24 * 60);
        return slot <= LAST_SLOT ? slot : -1;
    }

    private static float toPrice(String text) {
        try {
            // Null text throws NullPointerException and bad text throws NumberFormatException;
            // both are caught here, so any unusable string gives NaN.
            return Float.parseFloat(text.trim());
        } catch (RuntimeException e) {
            return Float.NaN;
        }
    }

    /** The minutes from 06:00 up to the last trade; null where no trade happened. */
    public List<MinutePoint> getPoints() {
        return points;
    }

    public float getLeftMax() {
        return leftMax;
    }

    public float getLeftMin() {
        return leftMin;
    }

    /** The highest change against the previous close, as a fraction. */
    public float getRightMax() {
        return rightMax;
    }

    /** The lowest change against the previous close, as a fraction: minus the highest. */
    public float getRightMin() {
        return rightMin;
    }
}
