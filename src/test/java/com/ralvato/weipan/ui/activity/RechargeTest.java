package com.ralvato.weipan.ui.activity;

import static com.ralvato.weipan.LocalHosts.await;
import static com.ralvato.weipan.LocalHosts.call;
import static com.ralvato.weipan.LocalHosts.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.web.ApiConfig;
import com.ralvato.weipan.web.ApiRequests;

import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * Recharge, withdraw and the funds history in RechargeMainActivity, started as the trade tab starts
 * it (cardNo "1" while no card is bound; index "1" for withdraw), against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * The member every test logs in as; withdraw looks up the phone code under this number.
     */
    static final String MOBILE = "13800001234";
    /**
     * Ends in 7890, which the bound card's label shows as "尾号7890".
     */
    static final String CARD = "6222021234567890";

    StandInServer server;
    String token;
    /**
     * Holds the process default zone as it was before start replaced it, so that stop can put it
     * back for later tests in the same JVM.
     */
    TimeZone zone;
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // the app's users and the stand-in's funds log keep Beijing time
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        server = LocalHosts.startServer(null, 0);
        ApiRequests.requestAppStart(context);
        await(() -> (server.baseUrl() + "app-api/").equals(ApiConfig.baseUrl));
        token = LocalHosts.logIn(server, context, MOBILE);
    }

    @After
    public void stop() throws Exception {
        LocalHosts.stop(server, null);
        TimeZone.setDefault(zone);
    }

    static String text(RechargeMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * cardNo is always "1", as when no card is bound; a null index adds no extra and leaves the
     * recharge tab showing, while "1" opens the withdraw tab.
     */
    RechargeMainActivity open(String index) {
        Intent intent = new Intent(context, RechargeMainActivity.class).putExtra("cardNo", "1");
        if (index != null) {
            intent.putExtra("index", index);
        }
        return Robolectric.buildActivity(RechargeMainActivity.class, intent).setup().get();
    }

    String markPaid(String bankPage) throws Exception {
        Matcher order = Pattern.compile("订单号：(\\w+)").matcher(bankPage);
        assertTrue(order.find());
        return server.markPaid(order.group(1));
    }

    /** 1000 yuan recharged and paid at the bank. */
    void rechargePaid() throws Exception {
        // The amount goes as "100000", and the paid order is read back as "1000.00" on the next
        // line.
        String recharge = "{\"cardNo\":\"" + CARD + "\",\"money\":\"100000\",\"token\":\"" + token + "\"}";
        // The recharge call's result is the bank page itself, which markPaid scans for its order
        // number.
        assertEquals("1000.00", markPaid(new JSONObject(call(server, "api/recharge/userRecharge.do", recharge)).getString("result")));
    }

    /** In the withdraw form on top: the code sent to the phone, the amount, confirm. */
    void withdraw(RechargeMainActivity activity, String money) throws Exception {
        // The withdraw form's views may not exist yet when the tab opens, so the helper waits for
        // the amount field.
        await(() -> activity.findViewById(R.id.et_withdraw_money) != null);
        ((EditText) activity.findViewById(R.id.et_withdraw_money)).setText(money);
        click(activity.findViewById(R.id.get_captcha));
        String mobile = "{\"mobile\":\"" + MOBILE + "\"}";
        await(() -> {
            try {
                return !new JSONObject(call(server, "stand-in/withdrawCode", mobile)).getString("result").isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        ((EditText) activity.findViewById(R.id.et_withdraw_code)).setText(
                new JSONObject(call(server, "stand-in/withdrawCode", mobile)).getString("result"));
        // Confirming sends the amount together with the code typed above.
        click(activity.findViewById(R.id.confirm));
    }

    /** The withdraw tab with no card bound: the card's details, then the withdrawal. */
    RechargeMainActivity bindAndWithdraw(String money) throws Exception {
        // Index "1" opens the withdraw tab; with no card bound yet, it shows the bind form.
        RechargeMainActivity activity = open("1");
        await(() -> activity.findViewById(R.id.et_cardNo) != null);
        ((EditText) activity.findViewById(R.id.et_cardNo)).setText(CARD);
        // Typing the card number fills in the bank name, and binding before that lookup answers
        // would send the card without it.
        await(() -> "工商银行".equals(text(activity, R.id.et_bank)));
        ((EditText) activity.findViewById(R.id.et_account)).setText("张三");
        ((EditText) activity.findViewById(R.id.et_branch)).setText("北京分行");
        click(activity.findViewById(R.id.tv_province));
        // Picks with the city dialog's left button; the check below proves a city was set.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_city_left_btn).performClick();
        assertFalse(text(activity, R.id.tv_city).isEmpty());
        click(activity.findViewById(R.id.bind));
        withdraw(activity, money);
        // accepted: the screen turns to the funds history
        await(() -> activity.tabHost.getCurrentPosition() == 2);
        assertEquals("提现申请已提交", LoginTest.toastText());
        return activity;
    }

    @Test
    public void rechargeOpensTheBankPageAndLeavesTheBalance() throws Exception {
        RechargeMainActivity activity = open(null);
        // the start config's six amounts
        assertEquals("1000", text(activity, R.id.r2));
        ((EditText) activity.findViewById(R.id.layout_noBinded)).setText(CARD);
        click(activity.findViewById(R.id.r2));
        click(activity.findViewById(R.id.confirm));
        // The recharge request is asynchronous, so the test waits with peek, which leaves the
        // intent queued, and then takes it with getNextStartedActivity.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BankWebActivity.class.getName(), next.getComponent().getClassName());
        BankWebActivity bank = Robolectric.buildActivity(BankWebActivity.class, next).setup().get();
        // The bank page is the HTML that the WebView last received through loadData.
        String page = shadowOf((WebView) bank.findViewById(R.id.webView)).getLastLoadData().data;
        assertTrue(page.contains("1000.00 元"));
        // unpaid, the balance stayed 0: only the bank's payment credits it
        assertEquals("1000.00", markPaid(page));
    }

    @Test
    public void boundCardThenWithdrawalIsPendingAndHeld() throws Exception {
        rechargePaid();
        RechargeMainActivity activity = bindAndWithdraw("300");
        JSONObject row = new JSONObject(call(server, "api/tradingFundsLog/queryRechargeWithdrawalLogList.do",
                "{\"token\":\"" + token + "\"}")).getJSONArray("result").getJSONObject(0);
        assertEquals(401, row.getInt("payType"));
        assertEquals(12, row.getInt("orderType"));
        // 1000.00 paid in minus the 300 asked for leaves 700.00, held while the withdrawal is
        // pending.
        assertEquals("700.00", row.getString("balance"));
        // the card is bound now: the withdraw tab offers it instead of the form
        activity.tabHost.setCurrentTab(1);
        // The bind button disappearing shows that the bound card has replaced the form.
        await(() -> activity.findViewById(R.id.bind) == null);
        assertEquals("工商银行 尾号7890", text(activity, R.id.tv_withdraw_card));
    }

    @Test
    public void historyListsBothAndRefusesAWithdrawalAboveTheBalance() throws Exception {
        rechargePaid();
        RechargeMainActivity activity = bindAndWithdraw("300");
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The list's adapter is set after the history loads; rows 0 and 1 are the withdrawal and
        // the recharge.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View withdrawal = list.getAdapter().getView(0, null, list);
        View recharge = list.getAdapter().getView(1, null, list);
        assertEquals("提现 300.00 审核中", row(withdrawal));
        assertEquals("充值 1,000.00 成功", row(recharge));

        // 700 left after the hold
        activity.tabHost.setCurrentTab(1);
        // 800 is more than the 700.00 left, so the request is refused with a toast.
        withdraw(activity, "800");
        await(() -> "可用资金不足".equals(LoginTest.toastText()));
        activity.tabHost.setCurrentTab(2);
        // A fresh query still gives three entries: the refused withdrawal added no row.
        click(activity.findViewById(R.id.btn_query));
        await(() -> list.getAdapter().getCount() == 3 && activity.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
    }

    /**
     * Joins the type, amount and status texts with spaces, in the form the assertions compare.
     */
    static String row(View item) {
        return ((TextView) item.findViewById(R.id.tv_retype)).getText() + " "
                + ((TextView) item.findViewById(R.id.tv_money)).getText() + " "
                + ((TextView) item.findViewById(R.id.tv_ordertype)).getText();
    }
}
