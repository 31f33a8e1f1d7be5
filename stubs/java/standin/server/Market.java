package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * The stand-in's silver market: a series of price ticks, one a minute from the seed file (hourly
 * prices, interpolated; none in an hour marked "-") and one for every price moved in, from which every quote and chart answer
 * is computed. A trading session runs from 06:00 to 04:00 the next day, Beijing time; no tick falls
 * between 04:00 and 06:00.
 */
class Market {

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final long MINUTE = 60000L;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZONE);

    final Clock clock;
    final TreeMap<Long, Integer> ticks = new TreeMap<>();

    Market(Clock clock, InputStream seed) throws IOException {
        this.clock = clock;
        List<Integer> hourly = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(seed, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                hourly.add(line.trim().equals("-") ? null : Integer.valueOf(line.trim()));
            }
        }
        long now = clock.millis();
        long lastHour = now - now % (60 * MINUTE);
        long first = lastHour - (hourly.size() - 1) * 60 * MINUTE;
        for (long t = first; t <= now; t += MINUTE) {
            int hour = (int) ((t - first) / (60 * MINUTE));
            Integer from = hourly.get(hour);
            Integer to = hour + 1 < hourly.size() ? hourly.get(hour + 1) : null;
            if (from != null && !closed(t)) {
                ticks.put(t, to == null ? from : Math.round(from + (to - from) * ((t - first) % (60 * MINUTE)) / (60f * MINUTE)));
            }
        }
    }

    static boolean closed(long t) {
        LocalTime time = Instant.ofEpochMilli(t).atZone(ZONE).toLocalTime();
        return !time.isBefore(LocalTime.of(4, 0)) && time.isBefore(LocalTime.of(6, 0));
    }

    static long sessionStart(long t) {
        ZonedDateTime at = Instant.ofEpochMilli(t).atZone(ZONE);
        ZonedDateTime start = at.toLocalDate().atTime(6, 0).atZone(ZONE);
        return (at.isBefore(start) ? start.minusDays(1) : start).toInstant().toEpochMilli();
    }

    synchronized void move(int price) {
        long now = clock.millis();
        ticks.put(ticks.isEmpty() ? now : Math.max(now, ticks.lastKey() + 1), price);
    }

    synchronized int last() {
        return ticks.lastEntry().getValue();
    }

    synchronized NavigableMap<Long, Integer> session() {
        return ticks.subMap(sessionStart(clock.millis()), true, Long.MAX_VALUE, true);
    }

    synchronized int previousClose() {
        Map.Entry<Long, Integer> before = ticks.lowerEntry(sessionStart(clock.millis()));
        return before != null ? before.getValue() : ticks.firstEntry().getValue();
    }

    /** Open, high, low and close of the ticks given, or of the last price when there are none. */
    static int[] range(Iterable<Integer> prices, int fallback) {
        int[] ohlc = null;
        for (int price : prices) {
            if (ohlc == null) {
                ohlc = new int[]{price, price, price, price};
            }
            ohlc[1] = Math.max(ohlc[1], price);
            ohlc[2] = Math.min(ohlc[2], price);
            ohlc[3] = price;
        }
        return ohlc != null ? ohlc : new int[]{fallback, fallback, fallback, fallback};
    }

    /** Market/getSilver: the live price with the session's open, high, low and the previous close. */
    synchronized JsonObject silver() {
        int last = last();
        int prec = previousClose();
        int[] ohlc = range(session().values(), last);
        JsonObject silver = new JsonObject();
        silver.addProperty("silver", String.valueOf(last));
        silver.addProperty("open", String.valueOf(ohlc[0]));
        silver.addProperty("high", String.valueOf(ohlc[1]));
        silver.addProperty("low", String.valueOf(ohlc[2]));
        silver.addProperty("prec", String.valueOf(prec));
        silver.addProperty("direction", last > prec ? "2" : last < prec ? "1" : "0");
        silver.addProperty("range", String.valueOf(last - prec));
        silver.addProperty("ratio", String.format("%.2f", (last - prec) * 100f / prec));
        return silver;
    }

    /** getTodayKLine's XAG1: the session's high, low and open and the previous close. */
    synchronized JsonObject today() {
        int[] ohlc = range(session().values(), last());
        JsonObject xag = new JsonObject();
        xag.addProperty("HIGH", ohlc[1]);
        xag.addProperty("LOW", ohlc[2]);
        xag.addProperty("OPEN", ohlc[0]);
        xag.addProperty("PRECLOSE", previousClose());
        return xag;
    }

    /**
     * Market/getNewKLine: type "1" the session's minutes that had trades (with the running average
     * price), "3", "5" and "7" the last 200 candles of 15 minutes, 60 minutes and a session.
     */
    synchronized JsonObject kline(String type) {
        long period = "1".equals(type) ? MINUTE : "3".equals(type) ? 15 * MINUTE : "5".equals(type) ? 60 * MINUTE : 0;
        if (period == 0 && !"7".equals(type)) {
            return null;
        }
        Map<Long, List<Integer>> buckets = new LinkedHashMap<>();
        for (Map.Entry<Long, Integer> tick : ("1".equals(type) ? session() : ticks).entrySet()) {
            long key = period > 0 ? tick.getKey() - tick.getKey() % period : sessionStart(tick.getKey());
            buckets.computeIfAbsent(key, k -> new ArrayList<>()).add(tick.getValue());
        }
        List<Long> keys = new ArrayList<>(buckets.keySet());
        JsonArray list = new JsonArray();
        long sum = 0;
        int count = 0;
        for (long key : "1".equals(type) ? keys : keys.subList(Math.max(0, keys.size() - 200), keys.size())) {
            int[] ohlc = range(buckets.get(key), 0);
            JsonObject item = new JsonObject();
            item.addProperty("time", TIME.format(Instant.ofEpochMilli(key)));
            item.addProperty("open", ohlc[0]);
            item.addProperty("high", ohlc[1]);
            item.addProperty("low", ohlc[2]);
            item.addProperty("close", ohlc[3]);
            if ("1".equals(type)) {
                for (int price : buckets.get(key)) {
                    sum += price;
                    count++;
                }
                item.addProperty("average", Math.round(sum * 100f / count) / 100f);
            }
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("type", type);
        result.add("list", list);
        return result;
    }
}
