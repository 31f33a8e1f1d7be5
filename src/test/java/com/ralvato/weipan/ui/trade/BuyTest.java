package com.ralvato.weipan.ui.trade;

import static com.ralvato.weipan.LocalHosts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.ui.activity.BuyActivity;
import com.ralvato.weipan.ui.activity.RechargeMainActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ResultCode;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Buying (jobs 17, 18): BuyActivity as the trade tab's buy buttons start it, with cash and with
 * coupons, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    /**
     * Removed before each test so balances, prices, buy types and guide flags from an earlier test
     * cannot change which tab opens or what it shows.
     */
    static final String[] STORED = {"user_id", "user_token", "is_new", "user_mobile", "user_money", "xag_close",
            "addTime", "buyPrice", "buyType", "isBuyTabDecor", "isBuyWithCapton", "isBuyWithJuanDecor"};

    StandInServer server;
    final Application context = RuntimeEnvironment.getApplication();
    /**
     * Controllers in the order opened. The last one is the newest screen, which the short-balance
     * test drives through its lifecycle.
     */
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void start() throws Exception {
        for (String key : STORED) {
            SharedPrefs.remove(context, key);
        }
        server = LocalHosts.startServer(null, 0);
        LocalHosts.fetchStartConfig();
    }

    @After
    public void stop() throws Exception {
        for (ActivityController<?> controller : opened) {
            // Each screen is taken down in lifecycle order while the server is still up.
            controller.pause().stop().destroy();
        }
        LocalHosts.stop(server, null);
    }

    <A extends FragmentActivity> A open(Class<A> type, Intent intent) {
        // setup takes the activity through create, start and resume, so its fragments are attached
        // before the test reads them.
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The buy screen as the trade tab's buy-up ("2") or buy-down ("1") button starts it. */
    BuyActivity openBuy(String buyType) {
        Intent intent = new Intent(context, BuyActivity.class);
        intent.putExtra("buy_type", buyType);
        intent.putExtra("things_type", "silver");
        intent.putExtra("now_price", "");
        // now_price is empty, so no price is handed in; the cash test waits for the screen to show
        // a price itself.
        return open(BuyActivity.class, intent);
    }

    static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Tab fragments not on show are detached, so the first attached instance of the type
            // is the tab on screen.
            if (type.isInstance(fragment) && !fragment.isDetached()) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    JSONArray held(String token) throws Exception {
        // The server's order list for this token, as the result array.
        return new JSONObject(LocalHosts.call(server, "stand-in/orders", "{\"token\":\"" + token + "\"}")).getJSONArray("result");
    }

    String appApi(String action, String token) throws Exception {
        return new JSONObject(LocalHosts.call(server, "app-api/" + action, "{\"token\":\"" + token + "\"}")).getString("result");
    }

    static String toastText() {
        // The message text of the newest toast; callers must make sure a toast exists first.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void cashOrderAtTheStandInPriceWithTheChosenTierDirectionAndLimits() throws Exception {
        String token = LocalHosts.logIn(server, "13800000017");
        LocalHosts.deposit(server, token, 3000);
        // the trade tab caches the balance; its buy-up button starts the buy screen
        TradeNewFragment trade = LocalHosts.mainTab(0);
        FragmentActivity host = trade.getActivity();
        // The trade tab stores the balance with two decimals before its buy-up button is used.
        await(() -> SharedPrefs.getString(context, "user_money", "").equals("3000.00"));
        LocalHosts.click(trade.upButtonLayout);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("2", started.getStringExtra("buy_type"));
        BuyActivity buy = open(BuyActivity.class, started);

        // R.id.left switches to the cash tab.
        LocalHosts.click(buy.findViewById(R.id.left));
        BuyWithOutJuanFragment cash = shown(buy, BuyWithOutJuanFragment.class);
        // The price has loaded once the text ends with the unit.
        await(() -> cash.nowPriceText.getText().toString().endsWith("元/千克"));
        cash.price200CheckBox.performClick();
        // The 200 tier shows a fee of 30.00.
        assertEquals("30.00元", cash.poundageText.getText().toString());
        // Two take-profit steps and one stop-loss step, checked below as topLimit 0.2 and
        // bottomLimit 0.1.
        cash.getView().findViewById(R.id.ying_jia).performClick();
        cash.getView().findViewById(R.id.ying_jia).performClick();
        cash.getView().findViewById(R.id.sun_jia).performClick();
        cash.getView().findViewById(R.id.bt_select).performClick();
        await(buy::isFinishing);
        assertEquals("已建仓，记得合理设置止盈止损哦！", toastText());

        // The server's current price; the order's buyPrice must equal it exactly.
        int price = new JSONObject(LocalHosts.call(server, "Market/getSilver", "")).getJSONObject("result").getInt("silver");
        JSONArray orders = held(token);
        assertEquals(1, orders.length());
        JSONObject order = orders.getJSONObject(0);
        assertEquals("11", order.getString("productId"));
        assertEquals("2", order.getString("direction"));
        assertEquals(1, order.getInt("count"));
        assertEquals(price, order.getInt("buyPrice"));
        assertEquals(0.2, order.getDouble("topLimit"), 1e-9);
        assertEquals(0.1, order.getDouble("bottomLimit"), 1e-9);
        // couponId 0 marks a cash order.
        assertEquals(0, order.getInt("couponId"));
        // margin 200 and fee 30 taken
        assertEquals("2770.00", appApi("api/appUser/queryBalancesByWid.do", token));
        assertEquals("2", SharedPrefs.getString(context, "buyType", ""));
        // String.valueOf of a double adds ".0", so a price of 4500 is stored as "4500.0".
        assertEquals(String.valueOf((double) price), SharedPrefs.getString(context, "buyPrice", ""));
        // the order's details follow on the other API
        await(() -> {
            // BooleanSupplier cannot throw checked exceptions, so a failed call is rethrown as an
            // assertion failure.
            try {
                return !held(token).getJSONObject(0).isNull("details");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JSONObject details = held(token).getJSONObject(0).getJSONObject("details");
        assertEquals("11", details.getString("productId"));
        assertEquals("2", details.getString("type"));
        assertEquals("0", details.getString("isJuan"));
        // The details record points back to the order by its id.
        assertEquals(String.valueOf(order.getInt("orderId")), details.getString("orderId"));
    }

    @Test
    public void couponOrderSpendsTheChosenCountAndATierWithoutCouponsIsRefused() throws Exception {
        String token = LocalHosts.logIn(server, "13800000018");
        // first visit: the coupon tab
        BuyActivity buy = openBuy("1");
        BuyWithJuanFragment coupons = shown(buy, BuyWithJuanFragment.class);
        // The default tier's coupon count has loaded.
        await(() -> coupons.juanNumText.getText().toString().equals("(可用1张)"));
        coupons.price8CheckBox.performClick();
        // The 8 tier has three coupons available.
        assertEquals("(可用3张)", coupons.juanNumText.getText().toString());
        // Three presses raise the count used to 3.
        for (int i = 0; i < 3; i++) {
            coupons.getView().findViewById(R.id.juan_jia).performClick();
        }
        assertEquals("3", coupons.juanUseText.getText().toString());
        coupons.getView().findViewById(R.id.sun_jia).performClick();
        coupons.getView().findViewById(R.id.bt_select).performClick();
        await(buy::isFinishing);

        JSONObject order = held(token).getJSONObject(0);
        assertEquals("4", order.getString("productId"));
        assertEquals("1", order.getString("direction"));
        assertEquals(3, order.getInt("count"));
        assertEquals(1, order.getInt("couponId"));
        assertEquals(0.1, order.getDouble("bottomLimit"), 1e-9);
        // A coupon order carries no fee.
        assertEquals(0.0, order.getDouble("fee"), 1e-9);
        JSONArray counts = new JSONArray(appApi("api/appConvertible/queryCounts.do", token));
        // Coupon 1, the 8 tier, went from 3 to 0; the other coupon counts are unchanged.
        assertEquals("[{\"COUPONID\":1,\"NUM\":0},{\"COUPONID\":2,\"NUM\":2},{\"COUPONID\":3,\"NUM\":1}]", counts.toString());

        // no 8-yuan coupon left: the tier is greyed out, and a confirm anyway is refused
        BuyActivity again = openBuy("1");
        BuyWithJuanFragment none = shown(again, BuyWithJuanFragment.class);
        await(() -> none.juanNumText.getText().toString().equals("(可用1张)"));
        none.price8CheckBox.performClick();
        assertEquals("(可用0张)", none.juanNumText.getText().toString());
        assertEquals("0", none.juanUseText.getText().toString());
        // performClick still runs the click listener on a view that isn't clickable, so the next
        // line tests the screen's own refusal.
        assertFalse(none.selectButton.isClickable());
        none.selectButton.performClick();
        // The null check comes first because toastText needs a toast to exist.
        await(() -> ShadowToast.getLatestToast() != null && toastText().equals("可用银元券不足"));
        assertFalse(again.isFinishing());
        // Still only the first order.
        assertEquals(1, held(token).length());
    }

    @Test
    public void shortBalanceOffersTheRechargeAndPlacesNoOrderUntilItIsMade() throws Exception {
        String token = LocalHosts.logIn(server, "13800000019");
        // a member who has seen the buy screen's guide, so that it opens, and comes back, on the cash tab
        SharedPrefs.setBoolean(context, "isBuyTabDecor", true);
        BuyActivity buy = openBuy("2");
        // This screen's controller, kept to take it through pause and restart as leaving for the
        // recharge screen would.
        ActivityController<?> screen = opened.get(opened.size() - 1);
        LocalHosts.click(buy.findViewById(R.id.left));
        BuyWithOutJuanFragment cash = shown(buy, BuyWithOutJuanFragment.class);
        // no balance cached yet: the 2000 tier asks for a recharge
        cash.getView().findViewById(R.id.bt_select).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("可用资金不足，快去充值吧~", ((TextView) dialog.findViewById(R.id.dialog_tv_content)).getText().toString());
        dialog.findViewById(R.id.dialog_btn_right).performClick();
        // The dialog's right button starts the recharge screen.
        assertEquals(RechargeMainActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        // A short wait so any order request the click had sent would have reached the server.
        Thread.sleep(200);
        assertEquals(0, held(token).length());

        // recharged there, back on the buy screen: the new balance shows and buys
        screen.pause().stop();
        LocalHosts.deposit(server, token, 3000);
        screen.restart().resume();
        TextView money = (TextView) cash.getView().findViewById(R.id.user_money);
        // The balance is shown with grouping and two decimals: 3000 becomes "3,000.00元".
        await(() -> money.getText().toString().equals("3,000.00元"));
        cash.getView().findViewById(R.id.bt_select).performClick();
        await(buy::isFinishing);
        assertEquals(1, held(token).length());
    }

    @Test
    public void detailsTheOtherApiCannotTakeAreReportedAfterTheOpenedOrder() throws Exception {
        String token = LocalHosts.logIn(server, "13800000020");
        // the order is opened on the app-api; the API that records its details cannot be reached
        System.setProperty("weipan.hosts", System.getProperty("weipan.hosts").replace("http://api.demo-service.example/="
                + server.baseUrl(), "http://api.demo-service.example/=http://127.0.0.1:" + LocalHosts.freePort() + "/"));
        BuyActivity buy = openBuy("2");
        BuyWithJuanFragment coupons = shown(buy, BuyWithJuanFragment.class);
        await(() -> coupons.juanNumText.getText().toString().equals("(可用1张)"));
        // Confirms with the coupon tab's default tier.
        coupons.getView().findViewById(R.id.bt_select).performClick();
        await(buy::isFinishing);
        // The network error toast arrives after the screen has finished.
        await(() -> toastText().equals(ResultCode.NET_ERROR.msg));
        assertEquals(1, held(token).length());
        // The order exists, but with no details recorded.
        assertTrue(held(token).getJSONObject(0).isNull("details"));
    }
}
