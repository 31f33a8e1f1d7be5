/*
 * Exercises NetAssetActivity: the balance, the held order's panel, the profit refresh as the
 * server's price moves, and the stop-profit/stop-loss dialog. It also covers the automatic close
 * at the stop loss, and the closed-order history with its paging, its one-open-group expansion and
 * its date filter. Setup removes the login keys from SharedPrefs, starts the server and fetches
 * the start config for the app-api base. Orders are bought and closed through the server's own
 * endpoints, not the UI. open() keeps the ActivityController so that teardown can pause, stop and
 * destroy the screen before the server stops.
 */
package com.ralvato.weipan.ui.activity;

import static com.ralvato.weipan.LocalHosts.await;
import static com.ralvato.weipan.LocalHosts.tickUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.app.commonlibrary.views.wheelview.WheelView;
import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.util.tools.SharedPrefs;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * The position screen (job 22) as the "Me" tab and the closed-position popup start it: balance,
 * the held order with its polled profit and its limits, and the paged history of closed orders
 * with its date filter, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetAssetTest {

    StandInServer server;
    ActivityController<NetAssetActivity> controller;
    final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Removed so that login state left by an earlier test does not reach this one.
        for (String key : new String[]{"user_id", "user_token", "is_new", "user_mobile"}) {
            SharedPrefs.remove(context, key);
        }
        server = LocalHosts.startServer(null, 0);
        // the start config gives the app-api base
        LocalHosts.fetchStartConfig();
    }

    @After
    public void stop() throws Exception {
        if (controller != null) {
            // The screen is torn down first, while the server it talks to is still running.
            controller.pause().stop().destroy();
        }
        LocalHosts.stop(server, null);
    }

    NetAssetActivity open() {
        // Kept in the field so that stop() can tear the screen down.
        controller = Robolectric.buildActivity(NetAssetActivity.class, new Intent(context, NetAssetActivity.class)).setup();
        return controller.get();
    }

    /** A cash order of one lot of the product bought up; answers the order. */
    JSONObject buy(String token, String productId) throws Exception {
        JSONObject answer = new JSONObject(LocalHosts.call(server, "app-api/api/appBuy/createOrder.do", "{\"token\":\""
                + token + "\",\"productId\":\"" + productId + "\",\"type\":\"2\",\"isJuan\":\"0\",\"sl\":\"1\"}"));
        // The whole answer is the failure message, so a refused order shows the server's reply.
        assertEquals(answer.toString(), "200", answer.getString("code"));
        return answer.getJSONObject("result");
    }

    JSONArray held(String token) throws Exception {
        // Lists the account's held orders together with their stored limits.
        return new JSONObject(LocalHosts.call(server, "stand-in/orders", "{\"token\":\"" + token + "\"}")).getJSONArray("result");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void heldOrderWithPolledProfitAndLimitsSetHereAndTheStandInClosesAtTheStopLoss() throws Exception {
        String token = LocalHosts.logIn(server, context, "13800000221");
        LocalHosts.deposit(server, token, 1000);
        int bought = buy(token, "10").getInt("buyPrice");
        NetAssetActivity screen = open();
        View root = screen.getWindow().getDecorView();
        tickUntil(() -> text(root, R.id.jiancang_price).equals(String.valueOf(bought)));
        // 914.00 is 86 less than the 1000 deposited; that 86 is the 80.00 margin shown below plus
        // 6, the same 6 by which the break-even price exceeds the buy price.
        assertEquals("914.00", text(root, R.id.tv_balance));
        assertEquals("白银1.0kg", text(root, R.id.tv_titles));
        assertEquals(String.valueOf(bought + 6), text(root, R.id.baoben_price));
        assertEquals("设置止盈损", text(root, R.id.tv_safe));
        assertEquals("80.00", text(root, R.id.tv_margin));

        // A rise of 25 over the buy price.
        LocalHosts.call(server, "stand-in/movePrice", "{\"price\":\"" + (bought + 25) + "\"}");
        // balance, margin and profit
        tickUntil(() -> text(root, R.id.tv_total).equals("1019.00"));
        assertEquals("+25.00", text(root, R.id.tv_profit));
        assertEquals("+25.00", text(root, R.id.tv_order_profit));

        root.findViewById(R.id.ll_yingsun).performClick();
        Dialog limits = ShadowDialog.getLatestDialog();
        View view = limits.getWindow().getDecorView();
        // One step up on profit gives 10%; three steps up and one down on loss leave two net
        // steps, 20%.
        view.findViewById(R.id.ying_jia).performClick();
        for (int i = 0; i < 3; i++) {
            view.findViewById(R.id.sun_jia).performClick();
        }
        view.findViewById(R.id.sun_jian).performClick();
        // Both results match the percentage taken of the 80.00 margin: 10% of 80 is 8 above the
        // buy price, and 20% of 80 is 16 below it.
        assertEquals(String.valueOf(bought + 8), text(view, R.id.tv_ying_result));
        assertEquals("20%", text(view, R.id.tv_sun));
        assertEquals(String.valueOf(bought - 16), text(view, R.id.tv_sun_result));
        limits.findViewById(R.id.positiveButton).performClick();
        // The dialog closes and the label switches once the server has accepted the limits.
        tickUntil(() -> !limits.isShowing() && text(root, R.id.tv_safe).equals("已设止盈损"));
        // The server stores the limits as fractions: 10% becomes 0.1 and 20% becomes 0.2.
        assertEquals(0.1, held(token).getJSONObject(0).getDouble("topLimit"), 1e-9);
        assertEquals(0.2, held(token).getJSONObject(0).getDouble("bottomLimit"), 1e-9);

        // opened again, the dialog stands at the limits set
        root.findViewById(R.id.ll_yingsun).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Reopened, the dialog starts from the saved limits, not from zero.
        assertEquals("10%", text(again.getWindow().getDecorView(), R.id.tv_ying));
        assertEquals(String.valueOf(bought - 16), text(again.getWindow().getDecorView(), R.id.tv_sun_result));
        again.findViewById(R.id.negativeButton).performClick();
        assertFalse(again.isShowing());

        // at the stop-loss the stand-in closes it: margin back less the loss, and no position shown
        LocalHosts.call(server, "stand-in/movePrice", "{\"price\":\"" + (bought - 16) + "\"}");
        // The close happens within the price move call, so the held list is already empty.
        assertEquals(0, held(token).length());
        tickUntil(() -> root.findViewById(R.id.layout_no_order).getVisibility() == View.VISIBLE
                && text(root, R.id.tv_total).equals("978.00"));
        assertEquals(View.GONE, root.findViewById(R.id.layout_order).getVisibility());
        assertEquals("978.00", text(root, R.id.tv_balance));
    }

    @Test
    public void historyPagesOnScrollKeepsOneOrderOpenAndFiltersByDate() throws Exception {
        String token = LocalHosts.logIn(server, context, "13800000222");
        LocalHosts.deposit(server, token, 1000);
        // One order more than a page, each bought and closed at once, so the history fills a full
        // page and starts a second.
        for (int i = 0; i < NetAssetActivity.PAGE_SIZE + 1; i++) {
            int orderId = buy(token, "4").getInt("orderId");
            LocalHosts.call(server, "app-api/api/appUser/closeOrder.do", "{\"token\":\"" + token + "\",\"orderId\":\"" + orderId + "\"}");
        }
        NetAssetActivity screen = open();
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.elv_orders);
        // The first page holds exactly PAGE_SIZE groups.
        await(() -> list.getExpandableListAdapter().getGroupCount() == NetAssetActivity.PAGE_SIZE);

        // scrolled to its end, the list loads the next page
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> list.getExpandableListAdapter().getGroupCount() == NetAssetActivity.PAGE_SIZE + 1);

        list.expandGroup(0);
        list.expandGroup(1);
        // Opening group 1 collapsed group 0, so only one order is ever open.
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));

        // a range before today: no closed order
        screen.findViewById(R.id.tv_filter_date).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        ((WheelView) dates.findViewById(com.app.commonlibrary.R.id.wheel_start_year)).setCurrentItem(8);
        ((WheelView) dates.findViewById(com.app.commonlibrary.R.id.wheel_end_year)).setCurrentItem(8);
        // With both year wheels at item 8 and the month and day wheels untouched, the range is the
        // single date one year before today, as the label check shows.
        dates.findViewById(com.app.commonlibrary.R.id.wheel_date_confirm).performClick();
        assertFalse(dates.isShowing());
        String lastYear = LocalDate.now().minusYears(1).toString();
        assertEquals("时间筛选：" + lastYear + "至" + lastYear, text(screen.getWindow().getDecorView(), R.id.tv_filter));
        // While a range is set, the filter label replaces the filter button.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_filter).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_filter_date).getVisibility());
        await(() -> list.getExpandableListAdapter().getGroupCount() == 0);
        // The pause and a second idle catch any late page, so the empty list is not an early
        // reading.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());

        // the label opens the range again: from a year ago to the year's end, the first page
        screen.findViewById(R.id.tv_filter).performClick();
        Dialog range = ShadowDialog.getLatestDialog();
        ((WheelView) range.findViewById(com.app.commonlibrary.R.id.wheel_start_year)).setCurrentItem(8);
        ((WheelView) range.findViewById(com.app.commonlibrary.R.id.wheel_end_month)).setCurrentItem(11);
        ((WheelView) range.findViewById(com.app.commonlibrary.R.id.wheel_end_day)).setCurrentItem(30);
        // End month item 11 and end day item 30 give the 31st of December of the current year,
        // with the start still a year before today; the filtered list starts again at its first
        // page.
        range.findViewById(com.app.commonlibrary.R.id.wheel_date_confirm).performClick();
        assertEquals("时间筛选：" + lastYear + "至" + LocalDate.now().getYear() + "-12-31",
                text(screen.getWindow().getDecorView(), R.id.tv_filter));
        await(() -> list.getExpandableListAdapter().getGroupCount() == NetAssetActivity.PAGE_SIZE);

        // Clearing the range brings back the button and the unfiltered first page.
        screen.findViewById(R.id.tv_filter_clear).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_filter_date).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_filter).getVisibility());
        await(() -> list.getExpandableListAdapter().getGroupCount() == NetAssetActivity.PAGE_SIZE);
    }
}
