package com.ralvato.weipan.mqtt;

import static com.ralvato.weipan.LocalHosts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.Start;
import com.ralvato.weipan.ui.MainActivity;
import com.ralvato.weipan.ui.activity.NetAssetActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * What the main screen does with the MQTT messages the stand-in publishes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenMessagesTest {

    static Process broker;
    static StandInServer server;

    @BeforeClass
    public static void start() throws Exception {
        int port = LocalHosts.freePort();
        broker = LocalHosts.startBroker(port);
        server = LocalHosts.startServer(broker, port);
    }

    @AfterClass
    public static void stop() throws Exception {
        LocalHosts.stop(server, broker);
    }

    @After
    public void stopApp() {
        Start.stopAll();
    }

    static BooleanSupplier dialogOtherThan(Dialog before) {
        return () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing();
    }

    static void publish(String topic, String fields) throws Exception {
        LocalHosts.call(server, "stand-in/message", "{\"topic\":\"" + topic + "\"," + fields + "}");
    }

    @Test
    public void popupsRemindersAndRedDotFollowTheMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String token = LocalHosts.logIn(server, app, "13700001111");
        String uid = SharedPrefs.getString(app, "user_id", "");
        Activity main = Start.launch(10, MainActivity.class);
        await(() -> ((MqttService) Start.services.get(0).get()).connected);

        // type 10 on global: the message at the bottom; its close icon closes it
        publish("global", "\"type\":\"10\",\"title\":\"利空\",\"content\":\"非农数据公布\",\"target_url\":\"" + server.baseUrl() + "web/news.html\"");
        await(dialogOtherThan(null));
        Dialog message = ShadowDialog.getLatestDialog();
        message.findViewById(R.id.close).performClick();
        assertTrue(!message.isShowing());

        // type 1 on the member's topic: the closed position; go opens the position screen
        publish("user_" + uid, "\"type\":\"1\",\"buy_price\":\"3700\",\"order_add_time\":\"10:00\",\"sell_price\":\"3720\","
                + "\"sell_time\":\"10:30\",\"pl_amount\":\"20\",\"order_type\":\"止盈平仓\"");
        await(dialogOtherThan(message));
        Dialog closed = ShadowDialog.getLatestDialog();
        LocalHosts.click(closed.findViewById(R.id.go));
        assertEquals(NetAssetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // type 5: the plan notice; go brings the main screen back on the trade tab
        FragmentHostTabGroup tabs = (FragmentHostTabGroup) main.findViewById(R.id.main_tabgroup);
        tabs.setCurrentTab(3);
        publish("user_" + uid, "\"type\":\"5\",\"user_avatar\":\"\",\"user_name\":\"王老师\",\"plan_name\":\"稳健计划\",\"level\":\"3\","
                + "\"direction\":\"2\",\"buy_price\":\"3700\",\"buy_money\":\"200\",\"top_limit\":\"0.2\",\"bottom_limit\":\"0.2\","
                + "\"sell_price\":\"0\",\"pl_amount\":\"0\",\"small_type\":\"1\"");
        await(dialogOtherThan(closed));
        Dialog plan = ShadowDialog.getLatestDialog();
        LocalHosts.click(plan.findViewById(R.id.go));
        assertSame(main, Start.drive(main, shadowOf(main).getNextStartedActivity(), 1, null));
        assertEquals(0, tabs.getCurrentPosition());

        // price_remind: the member's alarm, crossed at the stand-in
        LocalHosts.call(server, "PriceRemind/addOrUpdRemind", "{\"price\":\"4100\",\"token\":\"" + token + "\"}");
        LocalHosts.call(server, "stand-in/movePrice", "{\"price\":\"4100\"}");
        await(dialogOtherThan(plan));
        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) remind.findViewById(R.id.content)).getText().toString().contains("4100"));

        // topic_new: the red dot on the forum tab, gone once the tab is chosen
        LocalHosts.call(server, "topic/saveTopic", "{\"token\":\"" + token + "\",\"content\":\"银价要涨\",\"images\":[]}");
        View dot = main.findViewById(R.id.view_niu_cicle);
        await(() -> dot.getVisibility() == View.VISIBLE);
        LocalHosts.click(((ViewGroup) tabs.getChildAt(1)).getChildAt(2));
        assertEquals(View.GONE, dot.getVisibility());

        // logged out, a message on the member's topic is dropped and the topic left
        SharedPrefs.remove(app, "user_id");
        publish("user_" + uid, "\"type\":\"10\",\"title\":\"利多\",\"content\":\"x\",\"target_url\":\"\"");
        publish("user_" + uid, "\"type\":\"10\",\"title\":\"利多\",\"content\":\"y\",\"target_url\":\"\"");
        publish("global", "\"type\":\"10\",\"title\":\"利多\",\"content\":\"全体\",\"target_url\":\"\"");
        await(dialogOtherThan(remind));
        assertEquals("全体", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        assertNotSame(remind, ShadowDialog.getLatestDialog());
    }
}
