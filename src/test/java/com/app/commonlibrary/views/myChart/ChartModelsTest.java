/*
 * Checks the chart models MinuteData, ChartData and KLineData against Market/getNewKLine answers
 * from a StandInServer running on a fixed clock. Every test starts its own server, builds the
 * request body from a type string, parses the answer, and compares each slot or candle with the
 * raw JSON row it came from. The fixed clock makes the slot count and the no-trade gap the same on
 * every run.
 */
package com.app.commonlibrary.views.myChart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.commonlibrary.views.myChart.bean.LineItem;
import com.app.commonlibrary.views.myChart.entity.KLineData;
import com.app.commonlibrary.views.myChart.entity.KLineItem;
import com.app.commonlibrary.views.myChart.model.ChartData;
import com.app.commonlibrary.views.myChart.model.MinuteData;
import com.app.commonlibrary.views.myChart.model.MinutePoint;
import com.ralvato.weipan.LocalHosts;

import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/**
 * The chart models on the stand-in's Market/getNewKLine answers: minute slots, percent, candles.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartModelsTest {

    /** 12:30 in Beijing: the session has run since 06:00, and the seed's hour without trade is 08:00. */
    static final Clock CLOCK = Clock.fixed(Instant.parse("2024-03-12T04:30:00Z"), ZoneOffset.UTC);

    /**
     * A fresh server per test, so no test sees the market state another test left behind.
     */
    StandInServer server;

    @Before
    public void start() throws Exception {
        // Port 0 makes the server choose a free port, and null means no MQTT broker; the fixed
        // clock sets how much of the session has run.
        server = StandInServer.start(0, null, CLOCK);
    }

    @After
    public void stop() throws Exception {
        // Stopped after every test so the port and the server's threads do not pile up across the
        // class.
        server.stop();
    }

    JSONObject kline(String type) throws Exception {
        // The body is {"type":"<type>"}; type "1" gives the minute line and types "5" and "7" give
        // candles.
        return new JSONObject(LocalHosts.call(server, "Market/getNewKLine", "{\"type\":\"" + type + "\"}"));
    }

    /**
     * One slot a minute from 06:00 to 12:30 inclusive gives 390 minutes plus one, 391 slots; slot
     * n is 06:00 plus n minutes, so slot 119 is 07:59, slot 120 is 08:00 and slot 180 is 09:00.
     */
    @Test
    public void minuteLineHasOneSlotAMinuteFromSixWithGapsWhereNoTrade() throws Exception {
        JSONObject answer = kline("1");
        MinuteData minutes = new MinuteData();
        minutes.parse(answer, "3744", null);
        List<MinutePoint> points = minutes.getPoints();

        assertEquals(391, points.size());
        assertEquals("06:00", points.get(0).time);
        assertEquals("07:59", points.get(119).time);
        // Slots 120 to 179 are the hour without trade; they stay null in both the points and the
        // line list, so there are gaps rather than invented prices.
        for (int slot = 120; slot < 180; slot++) {
            assertNull("no trade at slot " + slot, points.get(slot));
            assertNull(minutes.getLineList().get(slot));
        }
        assertEquals("09:00", points.get(180).time);
        assertEquals("12:30", points.get(390).time);
        // the 121st minute that traded is 09:00, slot 180, and its price is that minute's close
        JSONObject nine = answer.getJSONObject("result").getJSONArray("list").getJSONObject(120);
        assertEquals((float) nine.getDouble("close"), points.get(180).price, 0);
        assertEquals((float) nine.getDouble("average"), points.get(180).average, 0);

        // ChartData parses the same answer into its own lists and must agree with MinuteData: slot
        // 150, which is 08:30, is null, and slot 180 carries the same price and average.
        ChartData extended = new ChartData();
        extended.parse(answer, "3744", null);
        assertEquals(391, extended.getMinuteEntries().size());
        assertNull(extended.getMinuteEntries().get(150));
        assertNull(extended.getPoints().get(150));
        assertEquals(points.get(180).price, extended.getMinuteEntries().get(180).price, 0);
        assertEquals(points.get(180).average, extended.getMinuteEntries().get(180).averagePrice, 0);
    }

    @Test
    public void percentIsAgainstThePreviousClose() throws Exception {
        // The day's quote holds the previous close as PRECLOSE under XAG1; it is kept as the
        // string that parse takes.
        JSONObject today = new JSONObject(LocalHosts.call(server, "api/KLineByPMEC/getTodayKLine.do", ""));
        String prevClose = today.getJSONObject("XAG1").getString("PRECLOSE");
        float close = Float.parseFloat(prevClose);
        MinuteData minutes = new MinuteData();
        // With a previous close given, the rates below are all measured against it, whatever the
        // third argument holds.
        minutes.parse(kline("1"), prevClose, "3000");

        for (int slot = 0; slot < minutes.getPoints().size(); slot++) {
            MinutePoint point = minutes.getPoints().get(slot);
            if (point != null) {
                LineItem item = minutes.getLineList().get(slot);
                // For example, a close of 4000 and a price of 4040 give a rate of 40 / 4000 =
                // 0.01; null slots are skipped because they have no line item.
                assertEquals((point.price - close) / close, item.rate, 1e-6);
                assertEquals(close, point.basePrice, 0);
                assertTrue(point.price <= minutes.getLeftMax() && point.price >= minutes.getLeftMin());
            }
        }
        // the price axis is centred on the previous close, the percent axis is the same range
        assertEquals(close, (minutes.getLeftMax() + minutes.getLeftMin()) / 2, 0.01);
        assertEquals((minutes.getLeftMax() - close) / close, minutes.getRightMax(), 1e-6);
        assertEquals(-minutes.getRightMax(), minutes.getRightMin(), 0);

        // without a previous close the change is measured against the open
        minutes.parse(kline("1"), null, "3700");
        assertEquals((minutes.getPoints().get(0).price - 3700) / 3700, minutes.getLineList().get(0).rate, 1e-6);
    }

    @Test
    public void candlesAreReadWithTheirTimeShortenedAndTheirCloseForTheMarkers() throws Exception {
        // Type "5" candles carry a month-day and time label and type "7" candles carry a full
        // date; both must show the close values used for the markers.
        assertCandle(kline("5"), "03-12 09:00");
        assertCandle(kline("7"), "2024-03-12");
    }

    /** The candle labelled time has the open, high, low and close of its row in the answer, which is dated in full. */
    void assertCandle(JSONObject answer, String time) throws Exception {
        // prepare runs after parse and before the points and combined list are read, which fill in
        // only after it.
        KLineData candles = new KLineData();
        candles.parse(answer);
        candles.prepare();
        JSONArray rows = answer.getJSONObject("result").getJSONArray("list");
        int index = -1;
        // The loop keeps the last candle with a matching label, and that index is used for both
        // the candle list and the answer's rows, so candle i must come from row i.
        for (int i = 0; i < candles.getItems().size(); i++) {
            if (time.equals(candles.getItems().get(i).time)) {
                index = i;
            }
        }
        assertTrue("no candle " + time, index >= 0);
        JSONObject row = rows.getJSONObject(index);
        String dated = row.getString("time");
        // The row's own time is strictly longer and contains the label, so the label is a
        // shortened form of the time in the answer.
        assertTrue(dated, dated.length() > time.length() && dated.contains(time));
        KLineItem candle = candles.getItems().get(index);
        assertEquals((float) row.getDouble("open"), candle.open, 0);
        assertEquals((float) row.getDouble("high"), candle.high, 0);
        assertEquals((float) row.getDouble("low"), candle.low, 0);
        assertEquals((float) row.getDouble("close"), candle.close, 0);
        // A candle point's base is its open and its close price is its close, while the combined
        // list, which draws the markers, carries the close and the shortened label.
        assertEquals(candle.open, candles.getPoints().get(index).basePrice, 0);
        assertEquals(candle.close, candles.getPoints().get(index).closePrice, 0);
        assertEquals(candle.close, candles.getCombinedList().get(index).value, 0);
        assertEquals(time, candles.getCombinedList().get(index).time);
    }
}
