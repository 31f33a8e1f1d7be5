/*
 * Drives the fourth-indexed tab of the main screen in Robolectric against a local server, logged
 * out and logged in, and checks what it shows and which screen each row starts. Each test first
 * sets up server-side state through LocalHosts: login, deposit, order, price, coupons. It then
 * calls showTab, which fixes root and host for the text and open helpers. The last test moves the
 * price while the tab is showing, so the values must update without leaving the tab.
 */
package com.ralvato.weipan.ui.usercenter;

import static com.ralvato.weipan.LocalHosts.await;
import static com.ralvato.weipan.LocalHosts.tickUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.ui.MainActivity;
import com.ralvato.weipan.ui.activity.AboutUsActivity;
import com.ralvato.weipan.ui.activity.HelpDeskActivity;
import com.ralvato.weipan.ui.activity.LocalWebActivity;
import com.ralvato.weipan.ui.activity.NetAssetActivity;
import com.ralvato.weipan.ui.activity.RechargeMainActivity;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.ui.activity.SettingActivity;
import com.ralvato.weipan.ui.activity.XagQuanActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * The "Me" tab on the app's main screen, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    /**
     * Started before and stopped after every test; the tests call it directly to log in, deposit,
     * place an order, spend coupons and move the price.
     */
    StandInServer server;
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * host and root are only set by showTab, so every test must call it before text or open.
     */
    ActivityController<MainActivity> host;
    View root;

    @Before
    public void start() throws Exception {
        // SharedPrefs keeps one file for the whole run
        for (String key : new String[]{"user_id", "user_token", "is_new", "user_mobile"}) {
            // Removing the login keys makes each test start logged out; the logged-out test
            // depends on it, and the logged-in tests set the keys again through LocalHosts.logIn.
            SharedPrefs.remove(context, key);
        }
        server = LocalHosts.startServer(null, 0);
        // Fetched before every test because the logged-in test compares web_url extras with fields
        // of AppStartHolder.appStart.
        LocalHosts.fetchStartConfig();
    }

    @After
    public void stop() throws Exception {
        LocalHosts.stop(server, null);
    }

    void showTab() throws InterruptedException {
        // Keeps the view of the fragment at index 4 of the main screen; host is the first
        // MainActivity controller, whose started Intents and lifecycle the tests read and drive.
        root = LocalHosts.mainTab(4).getView();
        host = LocalHosts.mainScreens.get(0);
    }

    String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the row (spaced for ClickUtil) and returns the screen it started. */
    Intent open(int id) throws InterruptedException {
        Thread.sleep(550);
        root.findViewById(id).performClick();
        // getNextStartedActivity removes the Intent it returns, so each call sees only what this
        // click started; a click that starts nothing gives null.
        return shadowOf(host.get()).getNextStartedActivity();
    }

    static void assertStarts(Class<?> screen, Intent intent) {
        // Compares only the target class name; extras are checked separately where a row passes
        // one.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void loggedOutTheTabShowsZerosAndItsRowsOpenTheLogin() throws Exception {
        showTab();
        // Logged out, the not-logged-in header shows, every amount reads zero, and the coupon
        // badge is hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.user_not_login).getVisibility());
        assertEquals("0", text(R.id.tv_netAsset));
        assertEquals(Color.parseColor("#f55151"), ((TextView) root.findViewById(R.id.tv_ying_kui)).getCurrentTextColor());
        assertEquals(View.GONE, root.findViewById(R.id.card_num).getVisibility());
        // Each of these rows sends a logged-out user to registration instead of to its own screen.
        assertStarts(RegistActivity.class, open(R.id.tv_login));
        assertStarts(RegistActivity.class, open(R.id.layout_yinyuanquan));
        assertStarts(RegistActivity.class, open(R.id.ll_recharge));
    }

    @Test
    public void loggedInTheTabShowsTheMemberBalanceAndCouponsAndEachRowOpensItsScreen() throws Exception {
        String token = LocalHosts.logIn(server, context, "13800003001");
        // logIn leaves the uid in SharedPrefs; asking the server for that member's record lets the
        // name check follow the server's data instead of a fixed value.
        String uid = SharedPrefs.getString(context, "user_id", "");
        JSONObject member = new JSONObject(LocalHosts.call(server, "Member/getMemberInfo", "{\"u_uid\":\"" + uid + "\"}"))
                .getJSONObject("result");
        showTab();
        assertEquals(View.VISIBLE, root.findViewById(R.id.user_login).getVisibility());
        await(() -> text(R.id.tv_user_name).equals(member.optString("name")));
        assertEquals("13800003001", text(R.id.tv_user_phone));
        // a new account: balance 0.00 from the stand-in, 3 + 2 + 1 coupons
        await(() -> text(R.id.tv_canUse).equals("0.00"));
        await(() -> text(R.id.card_num).equals("6"));
        // A nonzero count shows the badge, the reverse of the logged-out case.
        assertEquals(View.VISIBLE, root.findViewById(R.id.card_num).getVisibility());

        assertStarts(XagQuanActivity.class, open(R.id.layout_yinyuanquan));
        assertStarts(NetAssetActivity.class, open(R.id.layout_zichan));
        assertStarts(RechargeMainActivity.class, open(R.id.ll_recharge));
        Intent withdraw = open(R.id.ll_getmoney);
        assertStarts(RechargeMainActivity.class, withdraw);
        // Withdraw opens the same recharge screen as the recharge row; only the index extra "1"
        // tells them apart.
        assertEquals("1", withdraw.getStringExtra("index"));
        // The logged-in header itself opens the settings screen.
        assertStarts(SettingActivity.class, open(R.id.user_login));
        assertStarts(HelpDeskActivity.class, open(R.id.layout_help));
        assertStarts(AboutUsActivity.class, open(R.id.layout_about));
        Intent service = open(R.id.layout_kefu);
        assertStarts(LocalWebActivity.class, service);
        // Both web rows open LocalWebActivity and differ only in the URL, each taken from its own
        // field of the start config.
        assertEquals(AppStartHolder.appStart.application.customer_service_target_url, service.getStringExtra("web_url"));
        Intent messages = open(R.id.layout_message);
        assertStarts(LocalWebActivity.class, messages);
        assertEquals(AppStartHolder.appStart.application.message_target_url, messages.getStringExtra("web_url"));

        // every coupon spent: back on the tab, the badge is hidden
        for (int couponId : new int[]{1, 1, 1, 2, 2, 3}) {
            // These ids spend exactly the six coupons counted above: three of id 1, two of id 2,
            // one of id 3.
            LocalHosts.call(server, "stand-in/useCoupon", "{\"token\":\"" + token + "\",\"couponId\":\"" + couponId + "\"}");
        }
        // Pausing and resuming the host stands for returning to the tab; the test relies on the
        // resume to reload the count.
        host.pause().resume();
        await(() -> root.findViewById(R.id.card_num).getVisibility() == View.GONE);
    }

    @Test
    public void withAnOrderHeldTheTabShowsBalanceProfitAndNetAssetFromTheStandIn() throws Exception {
        String token = LocalHosts.logIn(server, context, "13800003002");
        LocalHosts.deposit(server, token, 500);
        JSONObject order = new JSONObject(LocalHosts.call(server, "app-api/api/appBuy/createOrder.do", "{\"token\":\""
                + token + "\",\"productId\":\"11\",\"type\":\"2\",\"isJuan\":\"0\",\"sl\":\"1\"}")).getJSONObject("result");
        // The price is set relative to the buy price, so the profit depends only on the move: 250
        // points × 4 = 1000.
        int bought = order.getInt("buyPrice");
        LocalHosts.call(server, "stand-in/movePrice", "{\"price\":\"" + (bought + 250) + "\"}");
        showTab();
        // a 4 kg lot: 500 less the margin 200 and the fee 30; 4 yuan a point; net asset: balance, margin and profit
        tickUntil(() -> text(R.id.tv_netAsset).equals("1470.00"));
        // Balance 500 − 200 − 30 = 270, margin 200, profit +1000; net asset 270 + 200 + 1000 =
        // 1470.
        assertEquals("270.00", text(R.id.tv_canUse));
        assertEquals("200.00", text(R.id.tv_cost));
        assertEquals("+1000.00", text(R.id.tv_ying_kui));
        assertEquals(Color.parseColor("#f55151"), ((TextView) root.findViewById(R.id.tv_ying_kui)).getCurrentTextColor());

        // polled: a loss
        LocalHosts.call(server, "stand-in/movePrice", "{\"price\":\"" + (bought - 30) + "\"}");
        // Moving 30 points below the buy price gives −30 × 4 = −120, so the net asset is 270 + 200
        // − 120 = 350.
        tickUntil(() -> text(R.id.tv_netAsset).equals("350.00"));
        assertEquals("-120.00", text(R.id.tv_ying_kui));
        // A loss switches the profit field from #f55151 to #12cf74.
        assertEquals(Color.parseColor("#12cf74"), ((TextView) root.findViewById(R.id.tv_ying_kui)).getCurrentTextColor());
    }

}
