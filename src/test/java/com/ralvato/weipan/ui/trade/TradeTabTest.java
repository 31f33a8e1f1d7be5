package com.ralvato.weipan.ui.trade;

import static com.ralvato.weipan.LocalHosts.await;
import static com.ralvato.weipan.LocalHosts.tickUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.views.myChart.LabelMarkerView;
import com.app.commonlibrary.views.myChart.MyCombindeChart;
import com.app.commonlibrary.views.viewswitcher.AutoViewSwitcher;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.manager.ChartListenerManager;
import com.ralvato.weipan.mqtt.MqttService;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.ui.activity.BuyActivity;
import com.ralvato.weipan.ui.activity.ExtendKLineActivity;
import com.ralvato.weipan.ui.activity.LocalWebActivity;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.web.ApiConfig;
import com.ralvato.weipan.web.ApiRequests;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * The trade tab (jobs 11–16) on the app's main screen, against the stand-in; the live and
 * new-strategy messages come over mosquitto.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeTabTest {

    StandInServer server;
    Process broker;
    /**
     * Set by host() only when a broker runs; stop() destroys it when it is present.
     */
    ServiceController<MqttService> mqtt;
    /**
     * The main screen's activity; nextStarted() reads launched intents from it.
     */
    FragmentActivity host;
    final Application context = RuntimeEnvironment.getApplication();

    /** What the app stores on this device and the trade tab reads (SharedPrefs keeps one file for the whole run). */
    static final String[] STORED = {"user_id", "user_token", "is_new", "user_mobile", "user_money",
            "xag_high", "xag_low", "xag_open", "xag_close", "addTime", "buyPrice", "buyType", "isZhuanJinShow"};

    @Before
    public void start() throws Exception {
        for (String key : STORED) {
            SharedPrefs.remove(context, key);
        }
        // Starts without a broker, with null and port 0; only the live and strategy tests swap it
        // out through startMqtt().
        server = LocalHosts.startServer(null, 0);
    }

    /** Restarts the stand-in with a broker; host() connects the app's MQTT service to it. */
    void startMqtt() throws Exception {
        // The first server is stopped before a new one is started on the broker's free port.
        LocalHosts.stop(server, null);
        int port = LocalHosts.freePort();
        broker = LocalHosts.startBroker(port);
        server = LocalHosts.startServer(broker, port);
    }

    @After
    public void stop() throws Exception {
        if (mqtt != null) {
            mqtt.destroy();
        }
        LocalHosts.stop(server, broker);
    }

    /** The app's start (the start config), its main screen and the trade tab there. */
    TradeNewFragment host() throws Exception {
        LocalHosts.fetchStartConfig();
        // The start config sets ApiConfig.baseUrl, and this check makes sure the app will call
        // this test's server.
        assertEquals(server.baseUrl() + "app-api/", ApiConfig.baseUrl);
        TradeNewFragment trade = LocalHosts.mainTab(0);
        host = trade.getActivity();
        if (broker != null) {
            mqtt = LocalHosts.connectMqtt(server);
        }
        return trade;
    }

    /**
     * direction is the buy_type the buy buttons send ("2" up, "1" down); with coupon the order
     * uses coupon 1 in place of one cash lot.
     */
    JSONObject order(String token, String productId, String direction, boolean coupon) throws Exception {
        String params = "{\"token\":\"" + token + "\",\"productId\":\"" + productId + "\",\"type\":\"" + direction + "\","
                + (coupon ? "\"isJuan\":\"1\",\"juanno\":\"1\",\"couponId\":\"1\"}" : "\"isJuan\":\"0\",\"sl\":\"1\"}");
        JSONObject answer = new JSONObject(LocalHosts.call(server, "app-api/api/appBuy/createOrder.do", params));
        assertEquals(answer.toString(), "200", answer.getString("code"));
        return answer.getJSONObject("result");
    }

    void movePrice(int price) throws Exception {
        LocalHosts.call(server, "stand-in/movePrice", "{\"price\":\"" + price + "\"}");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A press and a release 50 ms apart at the same point, halfway down the content area, which
     * the chart takes as a tap at x.
     */
    static void tap(BarLineChartBase<?> chart, float x) {
        ViewPortHandler port = chart.getViewPortHandler();
        float y = (port.contentTop() + port.contentBottom()) / 2;
        long now = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    Intent nextStarted() {
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void quoteHeaderRatioGainerAndStartConfig() throws Exception {
        String token = LocalHosts.logIn(server, "13800000011");
        // A coupon buy-up on product 4 becomes the only open order, so the ratio checked below is
        // 100 % up.
        int bought = order(token, "4", "2", true).getInt("buyPrice");
        int previousClose = new JSONObject(LocalHosts.call(server, "Market/getSilver", "")).getJSONObject("result").getInt("prec");
        // Forty points above both the buy price and the previous close, so the quote lies above
        // the close whichever is higher; for example, a buy at 4000 and a close at 4010 give 4050.
        int above = Math.max(bought, previousClose) + 40;
        movePrice(above);
        TradeNewFragment trade = host();

        // Above the previous close the price takes the colour #f55151, and below it #12cf74.
        tickUntil(() -> trade.priceText.getText().toString().equals(String.valueOf(above))
                && trade.priceText.getCurrentTextColor() == Color.parseColor("#f55151"));
        int below = Math.min(bought, previousClose) - 40;
        movePrice(below);
        tickUntil(() -> trade.priceText.getText().toString().equals(String.valueOf(below))
                && trade.priceText.getCurrentTextColor() == Color.parseColor("#12cf74"));
        assertEquals(String.valueOf(previousClose), SharedPrefs.getString(context, "xag_close", ""));

        // the only open order is bought up
        assertEquals("买涨100%", trade.buyUpText.getText().toString());
        assertEquals("买跌0%", trade.buyDownText.getText().toString());
        assertEquals(100, trade.progressBar.getProgress());

        // the ticker shows the member who was in profit when the tab opened
        AutoViewSwitcher switcher = (AutoViewSwitcher) trade.rootView.findViewById(R.id.view_switcher);
        // The ticker rotates through its views, so the wait ticks until the current one carries
        // the member's line.
        tickUntil(() -> text(switcher.getCurrentView(), R.id.tv_hint).contains("用户0011 持仓盈利"));

        // the banner runs through the two slides of the start config; fetched again, it refreshes the icons
        assertEquals(200, trade.bannerAdapter.getCount());
        View left = trade.rootView.findViewById(R.id.iv_title_left);
        assertEquals(View.VISIBLE, left.getVisibility());
        // Hiding the icon by hand means it becomes visible again only if the refetched start
        // config redraws the title icons.
        left.setVisibility(View.GONE);
        ApiRequests.requestAppStart(context);
        await(() -> left.getVisibility() == View.VISIBLE);
    }

    /** 12:30 in Beijing: the session has run since 06:00, and the seed's hour without trade is 08:00. */
    static final Clock HALF_PAST_TWELVE = Clock.fixed(Instant.parse("2024-03-12T04:30:00Z"), ZoneOffset.UTC);

    /** Whether the chart's minutes, by which it places the held order's marker, have the buy time at its slot. */
    static boolean marksAt(BarLineChartBase<?> chart, String time, int slot) {
        // xLabels is read by reflection; it is null until the chart has data, which the null check
        // covers.
        List<String> minutes = ReflectionHelpers.getField(chart, "xLabels");
        // Slot 390 for 12:30 is 6.5 hours × 60 minutes after the 06:00 start of the session.
        return minutes != null && minutes.indexOf(time) == slot;
    }

    /** The text of the marker that the chart last drew at the held order's buy time. */
    static String buyMarker(Fragment chartFragment, String field, BarLineChartBase<?> chart) {
        // Drawing into an off-screen bitmap makes the chart lay out its markers, and the marker's
        // text is read afterwards.
        LabelMarkerView marker = ReflectionHelpers.getField(chartFragment, field);
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        return ((TextView) marker.findViewById(R.id.marker_tv)).getText().toString();
    }

    @Test
    public void minuteChartDrawsTheHeldOrderAndShowsATappedMinute() throws Exception {
        // Restarted with the fixed clock so that the minute slots and the buy time are known in
        // advance.
        LocalHosts.stop(server, null);
        server = LocalHosts.startServer(null, 0, HALF_PAST_TWELVE);
        String token = LocalHosts.logIn(server, "13800000012");
        // type 1 is a buy-down paid with a coupon.
        int bought = order(token, "4", "1", true).getInt("buyPrice");
        TradeNewFragment trade = host();
        TradeMinuteLineFragment minute = (TradeMinuteLineFragment) trade.klineTabGroup.getCurrentFragment();
        // Waits for a left-axis limit line at the buy price in #12cf74, and for minute points to
        // have loaded.
        await(() -> {
            for (LimitLine line : minute.chart.getAxisLeft().getLimitLines()) {
                if (line.getLimit() == bought && line.getLineColor() == Color.parseColor("#12cf74")) {
                    return minute.marketData.getPoints().size() > 0;
                }
            }
            return false;
        });
        // the buy time (12:30, the last minute) is marked with the price, minutes without trade
        // (08:00 to 09:00) or not
        assertNull(minute.marketData.getPoints().get(150));
        await(() -> marksAt(minute.chart, "12:30", 390));
        assertEquals(String.valueOf(bought), buyMarker(minute, "marker", minute.chart));

        int last = minute.marketData.getPoints().size() - 1;
        ViewPortHandler port = minute.chart.getViewPortHandler();
        // The x axis spans 1320 minute slots, so the tap lands at last/1320 of the content width;
        // for example, last = 390 puts it about 29.5 % of the way in.
        tap(minute.chart, port.contentLeft() + (port.contentRight() - port.contentLeft()) * last / 1320f);
        assertEquals(View.VISIBLE, trade.chartTopLayout.getVisibility());
        assertEquals(View.INVISIBLE, trade.chartTabGroup.getVisibility());
        String shown = trade.lastPriceText.getText().toString();
        // The tap may snap to the neighbouring entry, so either the last point or the one before
        // it is accepted.
        assertTrue(shown, shown.equals(trade.integerFormat.format(minute.marketData.getPoints().get(last).price))
                || shown.equals(trade.integerFormat.format(minute.marketData.getPoints().get(last - 1).price)));
        assertTrue(trade.pricePercentText.getText().toString().endsWith("%"));

        // and so on the full-screen minute chart
        LocalHosts.click(trade.rootView.findViewById(R.id.iv_extend));
        ExtendKLineActivity screen = Robolectric.buildActivity(ExtendKLineActivity.class, nextStarted()).setup().get();
        ExtendMinuteLineFragment full = BuyTest.shown(screen, ExtendMinuteLineFragment.class);
        await(() -> marksAt(full.chart, "12:30", 390));
        assertEquals(String.valueOf(bought), buyMarker(full, "markerView", full.chart));
    }

    @Test
    public void kLineTabsAndTheFullScreenChartWithTheChosenCandle() throws Exception {
        TradeNewFragment trade = host();
        LocalHosts.click(trade.rootView.findViewById(R.id.rl_sixty_minute));
        // The sixty-minute tab is index 2; the day-line tab is index 3, which the extend intent
        // carries as tab_position.
        assertEquals(2, trade.klineTabGroup.getCurrentPosition());
        TradeKLineFragment sixty = (TradeKLineFragment) trade.klineTabGroup.getCurrentFragment();
        await(() -> sixty.data != null && sixty.data.getKLineEntries().size() > 1);

        LocalHosts.click(trade.rootView.findViewById(R.id.rl_day_line));
        LocalHosts.click(trade.rootView.findViewById(R.id.iv_extend));
        Intent extend = nextStarted();
        assertEquals(ExtendKLineActivity.class.getName(), extend.getComponent().getClassName());
        assertEquals(3, extend.getIntExtra("tab_position", -1));

        ExtendKLineActivity screen = Robolectric.buildActivity(ExtendKLineActivity.class, extend).setup().get();
        ExtendKLineFragment day = null;
        // Keeps the last ExtendKLineFragment found that is added and attached.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExtendKLineFragment && fragment.isAdded() && !fragment.isDetached()) {
                day = (ExtendKLineFragment) fragment;
            }
        }
        ExtendKLineFragment shown = day;
        await(() -> shown.klineData != null && shown.klineData.getItems().size() > 0);
        MyCombindeChart chart = shown.chart;
        // Two pixels inside the right edge selects the latest candle and shows the header with its
        // open price and percent.
        tap(chart, chart.getViewPortHandler().contentRight() - 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_chart_kline_top).getVisibility());
        assertTrue(text(screen.getWindow().getDecorView(), R.id.tv_open).startsWith("开:"));
        String percent = text(screen.getWindow().getDecorView(), R.id.kline_percent);
        assertTrue(percent, percent.startsWith("（") && percent.endsWith("%）"));
        // A second tap in the same place clears the selection, and the tab bar comes back.
        tap(chart, chart.getViewPortHandler().contentRight() - 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chart_tab_layout).getVisibility());

        // closed, the main screen's trade page is no longer held by the shared chart manager
        LocalHosts.mainScreens.remove(0).pause().stop().destroy();
        assertNull(ChartListenerManager.getInstance().getTradeKLineListener());
        assertNull(ChartListenerManager.getInstance().getTradeMinuteListener());
    }

    @Test
    public void accountCardShowsBalanceAndTheHeldOrderWithItsLiveProfit() throws Exception {
        String token = LocalHosts.logIn(server, "13800000014");
        LocalHosts.deposit(server, token, 1000);
        // A cash buy-up of one lot on product 10.
        int bought = order(token, "10", "2", false).getInt("buyPrice");
        TradeNewFragment trade = host();

        await(() -> trade.holdPriceText.getText().toString().equals(String.valueOf(bought)));
        assertEquals("白银1.0kg", trade.titleText.getText().toString());
        // fee 6 per 1 kg lot: break-even 6 yuan above the buy price
        assertEquals(String.valueOf(bought + 6), trade.marginPriceText.getText().toString());
        assertEquals("设置止盈损", trade.safeText.getText().toString());
        // Balance after the order: 1000 − 80 margin − 6 fee = 914.
        await(() -> trade.userMoney.equals("914.00") && trade.cardNo.equals("1"));
        assertEquals("914.00", SharedPrefs.getString(context, "user_money", ""));

        movePrice(bought + 25);
        tickUntil(() -> trade.profitPriceText.getText().toString().equals("+25.00"));
        assertEquals(Color.parseColor("#f55151"), trade.profitPriceText.getCurrentTextColor());
        // balance, margin and profit
        assertEquals("1019.00", trade.userMoneyText);
        movePrice(bought - 1200);
        tickUntil(() -> trade.profitPriceText.getText().toString().equals("-1200.00"));
        // 914 + 80 − 1200 = −206, so the shown total can fall below zero.
        assertEquals("-206.00", trade.userMoneyText);
    }

    /**
     * Swipes the page up on its price as a finger does, slowly, further than it scrolls: the page
     * goes to its end, the drawer pulled a little springs back, and both buy buttons stand whole
     * above the drawer's header.
     */
    void swipeThePageUp(TradeNewFragment trade) throws InterruptedException {
        // Events go to the root view, so both the page's scrolling and the drawer receive them.
        View root = trade.rootView.getRootView();
        float x = root.getWidth() / 2f;
        float y = top(trade.priceText) + trade.priceText.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 15 px, 50 ms apart, cover 300 px in one second before the release at
        // 1050 ms.
        for (int step = 1; step <= 20; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 50, MotionEvent.ACTION_MOVE, x, y - step * 15, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 1050, MotionEvent.ACTION_UP, x, y - 300, 0));
        // offsetY back at 0 means the drawer has sprung back to rest.
        tickUntil(() -> trade.scrollContainer.offsetY == 0);
        assertEquals(0, trade.scrollContainer.getCurrentViewIndex());
        for (View button : new View[] {trade.upButtonLayout, trade.downButtonLayout}) {
            // The failure message gives both tops if a button overlaps the drawer's header.
            assertTrue(top(button) + " " + top(trade.bottomTabGroup),
                    top(button) + button.getHeight() <= top(trade.bottomTabGroup));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void loggedOutTheCardAndTheBuyButtonsOpenTheLogin() throws Exception {
        // Without a login the card shows the logged-out layout, and every entry point leads to
        // RegistActivity.
        TradeNewFragment trade = host();
        assertEquals(View.VISIBLE, trade.rootView.findViewById(R.id.layout_nologin).getVisibility());
        assertEquals(View.GONE, trade.rootView.findViewById(R.id.layout_login).getVisibility());
        LocalHosts.click(trade.rootView.findViewById(R.id.layout_nologin));
        assertEquals(RegistActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The buttons are tapped only after the swipe has brought them fully onto the screen.
        swipeThePageUp(trade);
        LocalHosts.tap(trade.upButtonLayout);
        assertEquals(RegistActivity.class.getName(), nextStarted().getComponent().getClassName());
        LocalHosts.tap(trade.downButtonLayout);
        assertEquals(RegistActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void loggedInTheBuyButtonsOpenTheBuyScreenUpOrDown() throws Exception {
        LocalHosts.logIn(server, "13800000015");
        // a member who has seen the first-run guide, so that no guide layer lies over the page
        SharedPrefs.setBoolean(context, "isZhuanJinShow", true);
        TradeNewFragment trade = host();
        swipeThePageUp(trade);
        LocalHosts.tap(trade.upButtonLayout);
        // The up button sends buy_type 2 and the down button sends 1.
        assertEquals("2", nextStarted().getStringExtra("buy_type"));
        LocalHosts.tap(trade.downButtonLayout);
        Intent down = nextStarted();
        assertEquals(BuyActivity.class.getName(), down.getComponent().getClassName());
        assertEquals("1", down.getStringExtra("buy_type"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theFirstGuideScrollsThePageToItsEndAndLiesOverTheTradeRow() throws Exception {
        // isZhuanJinShow stays cleared here, so the first-run guide appears.
        LocalHosts.logIn(server, "13800000016");
        TradeNewFragment trade = host();
        ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
        // The guide is added as the decor view's last child, a RelativeLayout; its first child is
        // compared with the trade row below.
        tickUntil(() -> decor.getChildAt(decor.getChildCount() - 1) instanceof RelativeLayout);
        View guide = ((ViewGroup) decor.getChildAt(decor.getChildCount() - 1)).getChildAt(0);
        View row = trade.rootView.findViewById(R.id.middle_trade_layout);
        // once the page has come to rest
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The page cannot scroll any further down, so it is at its end.
        assertFalse(trade.scrollView.getRefreshableView().canScrollVertically(1));
        assertEquals(top(row), top(guide));
    }

    @Test
    public void drawerListsStrategiesAndSchoolAndANewStrategyShowsTheRefreshBar() throws Exception {
        startMqtt();
        TradeNewFragment trade = host();
        AnalystStrategyFragment strategies = (AnalystStrategyFragment) trade.bottomTabGroup.getCurrentFragment();
        await(() -> strategies.adapter.getCount() == 3);
        ListView list = (ListView) strategies.getView().findViewById(R.id.expandable_listview);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent page = nextStarted();
        assertEquals(LocalWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "web/strategy1.html", page.getStringExtra("web_url"));

        View bar = strategies.getView().findViewById(R.id.refresh_stragy_layout);
        assertEquals(View.GONE, bar.getVisibility());
        // Publishing a new strategy shows the refresh bar; clicking the bar reloads the list and
        // hides it again.
        LocalHosts.call(server, "stand-in/newStrategy", "{\"user_name\":\"赵新\",\"memo\":\"逢低买涨\",\"level\":\"新锐\"}");
        await(() -> bar.getVisibility() == View.VISIBLE);
        LocalHosts.click(bar);
        tickUntil(() -> bar.getVisibility() == View.GONE && strategies.adapter.getCount() == 4);
        assertEquals("赵新", strategies.adapter.getStrategy(0).user_name);

        LocalHosts.click(trade.rootView.findViewById(R.id.investment_school_ll));
        assertEquals(1, trade.bottomTabGroup.getCurrentPosition());
        InvestmentSchoolFragment school = (InvestmentSchoolFragment) trade.bottomTabGroup.getCurrentFragment();
        await(() -> school.adapter.getCount() == 3);
        ListView lessons = (ListView) school.getView().findViewById(R.id.listView);
        // Item 1 opens the page of the second lesson.
        lessons.performItemClick(lessons.getAdapter().getView(1, null, lessons), 1, 1);
        assertEquals(server.baseUrl() + "web/school2.html", nextStarted().getStringExtra("web_url"));
    }

    /**
     * Y position within the window, so views in different parents, including the guide on the
     * decor view, can be compared.
     */
    static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void liveMessagePlaysTheBroadcastOrOpensItsPage() throws Exception {
        startMqtt();
        TradeNewFragment trade = host();
        View icon = trade.rootView.findViewById(R.id.iv_title_live);
        assertEquals(View.GONE, icon.getVisibility());
        // the page reaches the drawer's header: the whole chart shows, and nothing is left below it
        View chart = trade.rootView.findViewById(R.id.ll_kline);
        int chartTop = top(chart);
        // The chart's bottom edge equals the top of the drawer's header.
        assertEquals(top(trade.bottomTabGroup), chartTop + chart.getHeight());

        // flag 1 carries an image and a stream: the icon appears, and tapping it plays the stream
        // in videoView.
        LocalHosts.call(server, "stand-in/live", "{\"flag\":\"1\",\"img_url\":\"" + server.baseUrl()
                + "static/live.png\",\"live_url\":\"rtmp://live.example/silver\"}");
        await(() -> icon.getVisibility() == View.VISIBLE);
        LocalHosts.tap(icon);
        assertTrue(trade.videoView.isPlaying());
        assertEquals(View.VISIBLE, trade.liveParent.getVisibility());
        // the video lies over the page's top and moves nothing
        assertEquals(chartTop, top(chart));

        // flag 2 replaces the click listener with a LiveLinkClickListener that opens h5_url.
        LocalHosts.call(server, "stand-in/live", "{\"flag\":\"2\",\"img_url\":\"" + server.baseUrl()
                + "static/live.png\",\"h5_url\":\"" + server.baseUrl() + "web/live.html\"}");
        await(() -> shadowOf(icon).getOnClickListener() instanceof LiveLinkClickListener);
        LocalHosts.click(icon);
        assertEquals(server.baseUrl() + "web/live.html", nextStarted().getStringExtra("web_url"));

        // flag 0 hides the icon and stops playback.
        LocalHosts.call(server, "stand-in/live", "{\"flag\":\"0\"}");
        await(() -> icon.getVisibility() == View.GONE);
        assertFalse(trade.videoView.isPlaying());
        assertEquals(View.GONE, trade.liveParent.getVisibility());
    }

    /**
     * With a navigation bar the app is shorter than the display, and the code scales the page's parts:
     * they still stand one under the other, from the title bar to the chart at the drawer's header.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onAScreenWithANavigationBarTheScaledPageFitsTheAppsHeight() throws Exception {
        // The display's real height is 1376 px against the app's 1280 (640 dp at xhdpi, 2 px per
        // dp), leaving 96 px for a navigation bar.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealHeight(1280 + 96);
        TradeNewFragment trade = host();
        View alarm = trade.rootView.findViewById(R.id.iv_alarm);
        View ticker = trade.rootView.findViewById(R.id.lalber_layout);
        assertTrue(top(alarm) + alarm.getHeight() <= top(trade.banner));
        assertEquals(top(trade.banner) + trade.banner.getHeight(), top(ticker));
        assertEquals(top(ticker) + ticker.getHeight(), top(trade.rootView.findViewById(R.id.middle_trade_layout)));
        // the app's 1280 px less the tab bar and the drawer's header (90 dp); each scaled part may lose a pixel
        View chart = trade.rootView.findViewById(R.id.ll_kline);
        // 90 dp is 180 px at xhdpi; the tolerance of 5 allows each scaled part to lose a pixel.
        assertEquals(1280 - 180, top(chart) + chart.getHeight(), 5);
    }
}
