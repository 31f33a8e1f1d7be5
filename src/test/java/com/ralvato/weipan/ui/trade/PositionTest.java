package com.ralvato.weipan.ui.trade;

import static com.ralvato.weipan.LocalHosts.await;
import static com.ralvato.weipan.LocalHosts.tickUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.mqtt.MqttService;
import com.ralvato.weipan.ui.MainActivity;
import com.ralvato.weipan.ui.activity.NetAssetActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Held positions from the trade tab (jobs 19–21): closing, take-profit / stop-loss and the price
 * alarm, in MainActivity as the app starts it, against the stand-in; its messages come over
 * mosquitto.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionTest {

    /**
     * Keys the app keeps in its shared preferences that these tests read, or that would carry a
     * login, an order or the guide flag over from an earlier test; start() removes each one,
     * because the preferences file outlives a single test.
     */
    static final String[] STORED = {"user_id", "user_token", "is_new", "user_mobile", "user_money",
            "xag_close", "addTime", "buyPrice", "buyType", "isZhuanJinShow"};

    StandInServer server;
    /**
     * Broker process started for each test; the server is given it so that its price and popup
     * messages reach the app's MQTT service.
     */
    Process broker;
    /**
     * Null until mainScreen() runs, which is why stop() checks it before destroying.
     */
    ServiceController<MqttService> mqtt;
    /**
     * Activities built by history(); stop() takes each one through pause, stop and destroy.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();
    final Application context = RuntimeEnvironment.getApplication();
    /**
     * Kept so that history() can read the next activity started from the main screen.
     */
    MainActivity main;

    @Before
    public void start() throws Exception {
        for (String key : STORED) {
            SharedPrefs.remove(context, key);
        }
        // Setup runs in this order: the broker on a free port, the server bound to that broker,
        // and then the start config fetched from that server, so the app's API base points at this
        // test's server before any screen opens.
        int port = LocalHosts.freePort();
        broker = LocalHosts.startBroker(port);
        server = LocalHosts.startServer(broker, port);
        LocalHosts.fetchStartConfig();
    }

    @After
    public void stop() throws Exception {
        // Teardown runs in reverse of creation: activities go first, then the MQTT service, then
        // the server and broker.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        if (mqtt != null) {
            mqtt.destroy();
        }
        LocalHosts.stop(server, broker);
    }

    /** The app's main screen, its MQTT service connected, and the trade tab it shows first. */
    TradeNewFragment mainScreen() throws Exception {
        // Tab 0 of the main screen is the trade tab.
        TradeNewFragment trade = LocalHosts.mainTab(0);
        main = (MainActivity) trade.getActivity();
        // The MQTT service connects after the screen is built; the tests call movePrice only after
        // this point.
        mqtt = LocalHosts.connectMqtt(server);
        return trade;
    }

    /** A cash order of one 1 kg lot (margin 80, fee 6) bought up at the stand-in's price; its buy price. */
    int buyOneKilo(String token) throws Exception {
        // type 2 is the buy-up direction, the same buy_type the tab's up button sends; isJuan 0
        // pays in cash rather than with a coupon, and sl 1 buys a single lot.
        JSONObject answer = new JSONObject(LocalHosts.call(server, "app-api/api/appBuy/createOrder.do", "{\"token\":\""
                + token + "\",\"productId\":\"10\",\"type\":\"2\",\"isJuan\":\"0\",\"sl\":\"1\"}"));
        // The whole answer serves as the failure message, so a refused order shows why it was
        // refused.
        assertEquals(answer.toString(), "200", answer.getString("code"));
        return answer.getJSONObject("result").getInt("buyPrice");
    }

    JSONArray stand(String action, String token) throws Exception {
        return new JSONObject(LocalHosts.call(server, action, "{\"token\":\"" + token + "\"}")).getJSONArray("result");
    }

    String lastRemind() throws Exception {
        return new JSONObject(LocalHosts.call(server, "PriceRemind/getLastRemind", "")).getString("result");
    }

    void movePrice(int price) throws Exception {
        LocalHosts.call(server, "stand-in/movePrice", "{\"price\":\"" + price + "\"}");
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the message view of the most recent toast only, so an earlier toast cannot satisfy the
     * check.
     */
    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The history of the position screen, as the closed-position popup's button starts it. */
    ExpandableListView history(Intent intent) {
        // Fails early if the popup's button started some other screen.
        assertEquals(NetAssetActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity up to resumed; adding it to opened lets stop() destroy it.
        ActivityController<NetAssetActivity> screen = Robolectric.buildActivity(NetAssetActivity.class, intent).setup();
        opened.add(screen);
        return (ExpandableListView) screen.get().findViewById(R.id.elv_orders);
    }

    @Test
    public void closeShowsTheLivePriceCancelKeepsTheOrderConfirmClosesItIntoTheHistory() throws Exception {
        String token = LocalHosts.logIn(server, "13800000091");
        LocalHosts.deposit(server, token, 1000);
        // Cash after buying: 1000 deposited − 80 margin − 6 fee = 914.
        int bought = buyOneKilo(token);
        TradeNewFragment trade = mainScreen();
        await(() -> trade.holdPriceText.getText().toString().equals(String.valueOf(bought)));
        // The buy price is written to preferences once the order loads; the minute charts draw
        // their buy line from it.
        assertEquals(String.valueOf(bought), SharedPrefs.getString(context, "buyPrice", ""));
        // Thirty points above the buy price on one 1 kg lot, at 1 yuan a point, gives +30.00.
        movePrice(bought + 30);
        tickUntil(() -> trade.profitPriceText.getText().toString().equals("+30.00"));

        LocalHosts.click(trade.rootView.findViewById(R.id.btn_pingcang));
        Dialog close = ShadowDialog.getLatestDialog();
        tickUntil(() -> text(close.getWindow().getDecorView(), R.id.diaolog_yingkui).equals("+30.00"));
        assertEquals(String.valueOf(bought + 30), text(close.getWindow().getDecorView(), R.id.diaolog_price));
        assertEquals("白银1.0kg", text(close.getWindow().getDecorView(), R.id.dialog_type));
        close.findViewById(R.id.negativeButton).performClick();
        assertFalse(close.isShowing());
        assertEquals(1, stand("stand-in/orders", token).length());

        LocalHosts.click(trade.rootView.findViewById(R.id.btn_pingcang));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // A fresh press opens a new dialog; its positive button sends the close.
        confirm.findViewById(R.id.positiveButton).performClick();
        // 914 after buying, then the margin 80 and the profit 30 back
        await(() -> !confirm.isShowing() && trade.emptyOrderLayout.getVisibility() == View.VISIBLE
                && trade.userMoney.equals("1024.00"));
        assertEquals(0, stand("stand-in/orders", token).length());
        assertEquals(View.GONE, trade.orderLayout.getVisibility());
        assertEquals("平仓成功", toastText());
        // the minute charts no longer draw the buy line
        assertEquals("", SharedPrefs.getString(context, "buyPrice", ""));
        assertEquals("", SharedPrefs.getString(context, "addTime", ""));
        // the closed order is reported on to the other API
        await(() -> {
            try {
                return stand("stand-in/positionReports", token).length() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // sellPrice is the live price at the moment the close was confirmed, which is bought + 30.
        JSONObject report = stand("stand-in/positionReports", token).getJSONObject(0);
        assertEquals("order/closeOrder", report.getString("action"));
        assertEquals(bought + 30, report.getInt("sellPrice"));

        // the popup the stand-in sends on the close opens the position screen with the order in its history
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pingcang_type) != null);
        // Only the close popup has pingcang_type, which is how the wait above tells it apart from
        // earlier dialogs.
        Dialog pingcang = ShadowDialog.getLatestDialog();
        assertEquals("平仓类型：手动平仓", text(pingcang.getWindow().getDecorView(), R.id.pingcang_type));
        pingcang.findViewById(R.id.go).performClick();
        ExpandableListView history = history(shadowOf(main).getNextStartedActivity());
        await(() -> history.getExpandableListAdapter().getGroupCount() == 1);
        // Views are built straight from the adapter with no convertView, so they show the first
        // group and its first child.
        View group = history.getExpandableListAdapter().getGroupView(0, false, null, history);
        assertEquals("+30.00", text(group, R.id.tv_plAmount));
        assertEquals("白银  1.0千克", text(group, R.id.tv_title));
        View child = history.getExpandableListAdapter().getChildView(0, 0, true, null, history);
        assertEquals("手动平仓", text(child, R.id.tv_orderType));
        assertEquals(String.valueOf(bought + 30), text(child, R.id.tv_sellPrice));
    }

    @Test
    public void limitsSetOnTheTradeTabShowAsSetAndTheStandInClosesAtTheTakeProfit() throws Exception {
        String token = LocalHosts.logIn(server, "13800000092");
        LocalHosts.deposit(server, token, 1000);
        int bought = buyOneKilo(token);
        TradeNewFragment trade = mainScreen();
        await(() -> trade.holdPriceText.getText().toString().equals(String.valueOf(bought)));
        // Before any limits are set, the tab shows its unset label.
        assertEquals("设置止盈损", trade.safeText.getText().toString());

        LocalHosts.click(trade.rootView.findViewById(R.id.ll_yingsun));
        Dialog limits = ShadowDialog.getLatestDialog();
        View view = limits.getWindow().getDecorView();
        // Two presses on the profit plus and one on the loss plus give the 20 % and 10 % checked
        // below.
        view.findViewById(R.id.ying_jia).performClick();
        view.findViewById(R.id.ying_jia).performClick();
        view.findViewById(R.id.sun_jia).performClick();
        // 20 % and 10 % of the margin 80 at 1 yuan a point
        assertEquals("20%", text(view, R.id.tv_ying));
        // 20 % of the 80 margin is 16 points above the buy price; 10 % is 8 points below it.
        assertEquals(String.valueOf(bought + 16), text(view, R.id.tv_ying_result));
        assertEquals(String.valueOf(bought - 8), text(view, R.id.tv_sun_result));
        limits.findViewById(R.id.positiveButton).performClick();
        await(() -> !limits.isShowing() && trade.safeText.getText().toString().equals("已设止盈损"));
        JSONObject order = stand("stand-in/orders", token).getJSONObject(0);
        assertEquals(0.2, order.getDouble("topLimit"), 1e-9);
        assertEquals(0.1, order.getDouble("bottomLimit"), 1e-9);
        await(() -> {
            try {
                return stand("stand-in/positionReports", token).length() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The forwarded update carries the limits as strings under lower-case keys.
        JSONObject report = stand("stand-in/positionReports", token).getJSONObject(0);
        assertEquals("order/updateOrder", report.getString("action"));
        assertEquals("0.2", report.getString("toplimit"));
        assertEquals("0.1", report.getString("bottomlimit"));

        // one point short of the take-profit the order stays; at it the stand-in closes it
        movePrice(bought + 15);
        assertEquals(1, stand("stand-in/orders", token).length());
        movePrice(bought + 16);
        assertEquals(0, stand("stand-in/orders", token).length());
        // Waits for the take-profit popup itself: the latest dialog must both carry pingcang_type
        // and be showing.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.pingcang_type) != null
                && ShadowDialog.getLatestDialog().isShowing());
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("平仓类型：止盈平仓", text(popup, R.id.pingcang_type));
        assertEquals("建仓价：" + bought, text(popup, R.id.jiancang_price));
        assertEquals("平仓价：" + (bought + 16), text(popup, R.id.pingcang_price));
        // Profit of 16 points × 1 yuan = 16.00.
        assertEquals("本单盈亏：16.00", text(popup, R.id.yingkui));
        popup.findViewById(R.id.close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1010.00", new JSONObject(LocalHosts.call(server, "app-api/api/appUser/queryBalancesByWid.do",
                "{\"token\":\"" + token + "\"}")).getString("result"));
    }

    @Test
    public void alarmRefusesAnEmptyPriceSavesLoadsAndCancelsAndRingsWhenThePriceCrossesIt() throws Exception {
        // No deposit or order is needed; only the alarm is tested here.
        LocalHosts.logIn(server, "13800000093");
        // a member who has seen the first-run guide, so that no guide layer lies over the page
        SharedPrefs.setBoolean(context, "isZhuanJinShow", true);
        TradeNewFragment trade = mainScreen();
        int now = new JSONObject(LocalHosts.call(server, "Market/getSilver", "")).getJSONObject("result").getInt("silver");
        View icon = trade.rootView.findViewById(R.id.iv_alarm);

        LocalHosts.tap(icon);
        Dialog alarm = ShadowDialog.getLatestDialog();
        // Saving with the field empty only shows a toast; the dialog stays open and nothing is
        // stored.
        alarm.findViewById(R.id.save_setting).performClick();
        assertEquals("请输入提醒价格", toastText());
        assertTrue(alarm.isShowing());
        String price = String.valueOf(now + 50);
        ((EditText) alarm.findViewById(R.id.edit_number)).setText(price);
        alarm.findViewById(R.id.save_setting).performClick();
        await(() -> !alarm.isShowing());
        assertEquals(price, lastRemind());

        // opened again, it shows the stored alarm; cancelled, the stand-in forgets it
        LocalHosts.click(icon);
        Dialog again = ShadowDialog.getLatestDialog();
        EditText edit = (EditText) again.findViewById(R.id.edit_number);
        // The stored price reaches the field asynchronously, hence the wait.
        await(() -> edit.getText().toString().equals(price));
        again.findViewById(R.id.cancle_setting).performClick();
        await(() -> !again.isShowing());
        assertEquals("", lastRemind());

        LocalHosts.click(icon);
        Dialog third = ShadowDialog.getLatestDialog();
        ((EditText) third.findViewById(R.id.edit_number)).setText(price);
        third.findViewById(R.id.save_setting).performClick();
        await(() -> !third.isShowing());
        // The price first stays just below the alarm and then passes it: now + 49 < now + 50 < now
        // + 60.
        movePrice(now + 49);
        movePrice(now + 60);
        // Only the alarm dialog has tv_i_konw, so the wait ends when that dialog is the latest.
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_i_konw) != null);
        String shown = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content);
        assertTrue(shown, shown.startsWith("你设置的行情提醒已到" + price));
        // rung once, then done
        assertEquals("", lastRemind());
    }
}
