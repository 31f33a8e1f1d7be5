/*
 * Checks, against a local MQTT broker process and an HTTP server, what the main screen shows for
 * each kind of pushed message. Each test drives the app through Start and finds popups through
 * ShadowDialog. The broker and server start once per class, and Start.stopAll runs after every
 * test so that Start.services begins empty. Each test can therefore take index 0 as the MQTT
 * service the app starts first. One test instead points the app at a local socket that refuses
 * subscriptions and checks that it reconnects.
 */
package com.ralvato.weipan.mqtt;

import static com.ralvato.weipan.LocalHosts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.Start;
import com.ralvato.weipan.ui.MainActivity;
import com.ralvato.weipan.ui.activity.NetAssetActivity;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.ui.activity.RegistWebActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * What the main screen does with the MQTT messages the stand-in publishes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenMessagesTest {

    static Process broker;
    static StandInServer server;
    /**
     * The weipan.hosts property as it was at class start, restored after the test that points the
     * app at its own socket.
     */
    static String hosts;

    @BeforeClass
    public static void start() throws Exception {
        // The broker and the server share this port, and the server is started only once the
        // broker process is up.
        int port = LocalHosts.freePort();
        broker = LocalHosts.startBroker(port);
        server = LocalHosts.startServer(broker, port);
        hosts = System.getProperty("weipan.hosts");
    }

    @AfterClass
    public static void stop() throws Exception {
        LocalHosts.stop(server, broker);
    }

    @After
    public void stopApp() {
        // Empties Start's static lists so the next test's services.get(0) is the service that test
        // started.
        Start.stopAll();
    }

    static BooleanSupplier dialogOtherThan(Dialog before) {
        // True once the latest dialog is showing and is not the given one. With null, any showing
        // dialog counts.
        return () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing();
    }

    static void publish(String topic, String fields) throws Exception {
        // The topic is spliced into a JSON object together with the caller's fields, so fields
        // must be comma-separated key-value pairs with no braces.
        LocalHosts.call(server, "stand-in/message", "{\"topic\":\"" + topic + "\"," + fields + "}");
    }

    /** The showing dialog whose view of the id shows a text that starts so, or null. */
    static Dialog shown(int id, String text) {
        // Scans every dialog ever shown and keeps the first one still showing. An empty prefix
        // matches any TextView with that id.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing()
                && dialog.findViewById(id) instanceof TextView
                && ((TextView) dialog.findViewById(id)).getText().toString().startsWith(text)).findFirst().orElse(null);
    }

    static JSONObject standIn(String action, String json) {
        try {
            return new JSONObject(LocalHosts.call(server, action, json));
        } catch (Exception e) {
            // Checked exceptions become AssertionError, so the call can be made inside the
            // BooleanSupplier lambdas given to await.
            throw new AssertionError(e);
        }
    }

    @Test
    public void loggedInInsideTheAppTheMembersCloseAndAlarmShowWithoutARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starts logged out, so the trade tab shows its not-logged-in layout and the member topic
        // is not subscribed.
        for (String key : new String[]{"user_id", "user_token", "is_new"}) {
            SharedPrefs.remove(app, key);
        }
        Activity main = Start.launch(10, MainActivity.class);
        // The cast relies on the MQTT service being the first service the app starts after
        // stopAll.
        await(() -> ((MqttService) Start.services.get(0).get()).connected);

        // from the trade tab: phone and voice code, then the trade account's web page
        LocalHosts.click(main.findViewById(R.id.layout_nologin));
        // Up to 2 seconds to reach the registration screen started by the click.
        Activity regist = Start.drive(main, shadowOf(main).getNextStartedActivity(), 2, RegistActivity.class);
        String phone = "{\"mobile\":\"13700002222\"}";
        ((EditText) regist.findViewById(R.id.regist_phone)).setText("13700002222");
        LocalHosts.click(regist.findViewById(R.id.test_sendVoice));
        // The code is asked for until it is non-empty, then asked for once more to fill the field,
        // because the call runs on another thread.
        await(() -> !standIn("stand-in/voiceCode", phone).optString("result").isEmpty());
        ((EditText) regist.findViewById(R.id.regist_code)).setText(standIn("stand-in/voiceCode", phone).getString("result"));
        LocalHosts.click(regist.findViewById(R.id.test_regist));
        // Registration finishes the screen before starting the next one, so the next intent is
        // read from regist, not main.
        await(regist::isFinishing);
        Activity web = Start.drive(regist, shadowOf(regist).getNextStartedActivity(), 2, RegistWebActivity.class);
        WebView page = (WebView) web.findViewById(R.id.webView);
        String uid = SharedPrefs.getString(app, "user_id", "");
        LocalHosts.sendAccountPage(server, page, uid);
        // Waits for the service to be connected again after login, before any order or alarm is
        // made.
        await(() -> ((MqttService) Start.services.get(0).get()).connected);

        // once the app has bound the token: a coupon order with a take-profit of 20 % (16 points), an
        // alarm at the same price
        String token = SharedPrefs.getString(app, "user_token", "");
        // A 200 code on the orders query is taken as the sign that the token is bound on the
        // server.
        await(() -> standIn("stand-in/orders", "{\"token\":\"" + token + "\"}").optString("code").equals("200"));
        int price = standIn("app-api/api/appBuy/createOrder.do", "{\"token\":\"" + token + "\",\"productId\":\"10\",\"type\":\"2\","
                + "\"isJuan\":\"1\",\"juanno\":\"1\",\"couponId\":\"2\",\"toplimit\":\"0.2\"}").getJSONObject("result").getInt("buyPrice") + 16;
        LocalHosts.call(server, "PriceRemind/addOrUpdRemind", "{\"price\":\"" + price + "\",\"token\":\"" + token + "\"}");
        LocalHosts.call(server, "stand-in/movePrice", "{\"price\":\"" + price + "\"}");
        // Both popups must be showing at the same time, each found by its own text prefix.
        await(() -> shown(R.id.pingcang_type, "平仓类型：止盈平仓") != null && shown(R.id.content, "你设置的行情提醒已到" + price) != null);
        // closed as a person closes it, since the app shows every close on this one popup
        shown(R.id.pingcang_type, "").findViewById(R.id.close).performClick();
    }

    /** Reads one MQTT packet and returns what follows its fixed header. */
    static byte[] readPacket(DataInputStream in) throws IOException {
        // The first byte, packet type and flags, is skipped because only the body is needed.
        in.readUnsignedByte();
        int length = 0;
        int shift = 0;
        int digit;
        // Remaining length is decoded 7 bits per byte, low group first, while the high bit is set.
        // For bytes 0xC1 0x02: 0x41 | (2 << 7) = 65 + 256 = 321.
        do {
            digit = in.readUnsignedByte();
            length |= (digit & 0x7f) << shift;
            shift += 7;
        } while ((digit & 0x80) != 0);
        // For a SUBSCRIBE body, the first two bytes are the packet identifier, which the SUBACK
        // must echo.
        byte[] body = new byte[length];
        in.readFully(body);
        return body;
    }

    @Test
    public void aSubscriptionTheBrokerRefusedIsTriedAgainOnANewConnection() throws Exception {
        // Logged out, so the subscription made is one that needs no member id.
        SharedPrefs.remove(RuntimeEnvironment.getApplication(), "user_id");
        // a broker that accepts each connection and refuses its subscription (SUBACK 0x80)
        ServerSocket refusing = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        AtomicInteger connections = new AtomicInteger();
        Thread broker = new Thread(() -> {
            while (!refusing.isClosed()) {
                // One client at a time. A closed server socket makes accept throw, which ends the
                // loop through the isClosed check.
                try (Socket client = refusing.accept()) {
                    connections.incrementAndGet();
                    DataInputStream in = new DataInputStream(client.getInputStream());
                    OutputStream out = client.getOutputStream();
                    readPacket(in);
                    // CONNACK with remaining length 2, no session flag and return code 0, so the
                    // connection is accepted.
                    out.write(new byte[] {0x20, 2, 0, 0});
                    byte[] subscribe = readPacket(in);
                    // SUBACK with length 3: the echoed packet id, then the failure code for the
                    // one topic.
                    out.write(new byte[] {(byte) 0x90, 3, subscribe[0], subscribe[1], (byte) 0x80});
                    // Draining until end of stream counts a connection as ended only when the app
                    // closes it, so the next count is a real reconnect.
                    while (in.read() != -1) {
                        // until the app closes the connection
                    }
                } catch (IOException closed) {
                    // the next connection, or the end of the test
                }
            }
        });
        // A daemon thread, so a blocked accept cannot keep the JVM alive.
        broker.setDaemon(true);
        broker.start();
        // Maps the app's broker address to the refusing socket for this test only. The finally
        // block puts the class value back.
        System.setProperty("weipan.hosts", "ssl://mq.broker.example:8883=tcp://127.0.0.1:" + refusing.getLocalPort());
        try {
            MqttServiceLauncher.startMqttService(RuntimeEnvironment.getApplication());
            ServiceController<MqttService> mqtt = Robolectric.buildService(MqttService.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
            // A second connection proves the refused subscription led to a new connection, and the
            // app must not count itself connected.
            await(() -> connections.get() >= 2);
            assertFalse(mqtt.get().connected);
            mqtt.destroy();
        } finally {
            refusing.close();
            System.setProperty("weipan.hosts", hosts);
        }
    }

    @Test
    public void popupsRemindersAndRedDotFollowTheMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Logged in before launch, so the member topic is subscribed from the first connection.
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
        // The started intent is only inspected, not driven, so main stays the current activity.
        assertEquals(NetAssetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // type 5: the plan notice; go brings the main screen back on the trade tab
        FragmentHostTabGroup tabs = (FragmentHostTabGroup) main.findViewById(R.id.main_tabgroup);
        // Tab 3 is chosen first so that a move back to position 0 proves the plan popup's go did
        // it.
        tabs.setCurrentTab(3);
        publish("user_" + uid, "\"type\":\"5\",\"user_avatar\":\"\",\"user_name\":\"王老师\",\"plan_name\":\"稳健计划\",\"level\":\"3\","
                + "\"direction\":\"2\",\"buy_price\":\"3700\",\"buy_money\":\"200\",\"top_limit\":\"0.2\",\"bottom_limit\":\"0.2\","
                + "\"sell_price\":\"0\",\"pl_amount\":\"0\",\"small_type\":\"1\"");
        await(dialogOtherThan(closed));
        Dialog plan = ShadowDialog.getLatestDialog();
        LocalHosts.click(plan.findViewById(R.id.go));
        // The same instance comes back because the intent reached the singleTop main screen's
        // onNewIntent instead of building a new one.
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
        // Clicks the third child of the second tab entry to open the forum tab, which must hide
        // the dot at once.
        LocalHosts.click(((ViewGroup) tabs.getChildAt(1)).getChildAt(2));
        assertEquals(View.GONE, dot.getVisibility());

        // logged out, a message on the member's topic is dropped and the topic left
        SharedPrefs.remove(app, "user_id");
        // With user_id removed, the two member-topic messages must show nothing. The global one
        // that follows must become the latest dialog.
        publish("user_" + uid, "\"type\":\"10\",\"title\":\"利多\",\"content\":\"x\",\"target_url\":\"\"");
        publish("user_" + uid, "\"type\":\"10\",\"title\":\"利多\",\"content\":\"y\",\"target_url\":\"\"");
        publish("global", "\"type\":\"10\",\"title\":\"利多\",\"content\":\"全体\",\"target_url\":\"\"");
        await(dialogOtherThan(remind));
        assertEquals("全体", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        assertNotSame(remind, ShadowDialog.getLatestDialog());

        // the main screen closed and opened anew: each popup shows on the new one
        Start.activities.get(Start.activities.size() - 1).pause().stop().destroy();
        Start.stopAll();
        Activity again = Start.launch(10, MainActivity.class);
        await(() -> ((MqttService) Start.services.get(0).get()).connected);
        publish("global", "\"type\":\"10\",\"title\":\"利多\",\"content\":\"再次\",\"target_url\":\"\"");
        publish("global", "\"type\":\"1\",\"buy_price\":\"3700\",\"order_add_time\":\"10:00\",\"sell_price\":\"3720\","
                + "\"sell_time\":\"10:30\",\"pl_amount\":\"20\",\"order_type\":\"止盈平仓\"");
        publish("global", "\"type\":\"5\",\"user_avatar\":\"\",\"user_name\":\"王老师\",\"plan_name\":\"稳健计划\",\"level\":\"3\","
                + "\"direction\":\"2\",\"buy_price\":\"3700\",\"buy_money\":\"200\",\"top_limit\":\"0.2\",\"bottom_limit\":\"0.2\","
                + "\"sell_price\":\"0\",\"pl_amount\":\"0\",\"small_type\":\"1\"");
        // One id per popup type published above. Each popup must show in a dialog whose base
        // context is the new main screen, not the destroyed one.
        for (int id : new int[] {R.id.message, R.id.pingcang_type, R.id.tv_title}) {
            await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                    && dialog.findViewById(id) != null && ((ContextWrapper) dialog.getContext()).getBaseContext() == again));
        }
    }
}
