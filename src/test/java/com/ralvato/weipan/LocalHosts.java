/*
 * Shared test helpers. They start and stop a StandInServer and, optionally, a local MQTT broker
 * process. They point the app at them through the weipan.hosts property, and they call the
 * server's actions over HTTP. They also log members in, act as a user would with clicks, taps and
 * pulls, and drive Robolectric's main looper until a condition holds. stop undoes what startServer
 * and mainTab set up, and both await and tickUntil give up after 15 seconds with a failed
 * assertion.
 */
package com.ralvato.weipan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.ralvato.weipan.entity.Live;
import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.mqtt.MqttService;
import com.ralvato.weipan.ui.MainActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiRequests;
import com.ralvato.weipan.web.HttpUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/**
 * What the tests run against on this machine: the stand-in server and Debian's mosquitto on free
 * loopback ports, with the weipan.hosts setting pointing the app's given addresses at them.
 */
public class LocalHosts {

    /**
     * Binding port 0 makes the system pick a free port; the socket closes on return, so the number
     * is free but no longer reserved.
     */
    public static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Starts the stand-in server (with the broker, when one is given) and points the app at it. */
    public static StandInServer startServer(Process broker, int brokerPort) throws Exception {
        // The system UTC clock makes the server's market follow real time.
        return startServer(broker, brokerPort, Clock.systemUTC());
    }

    /** The same, with the stand-in (its market, orders and accounts) on the clock given. */
    public static StandInServer startServer(Process broker, int brokerPort, Clock clock) throws Exception {
        // A null broker leaves the server with no broker address.
        String brokerUri = broker == null ? null : "tcp://127.0.0.1:" + brokerPort;
        StandInServer server = StandInServer.start(0, brokerUri, clock);
        // without a broker, the app's one is a closed local port: no test reaches outside this machine
        System.setProperty("weipan.hosts", "http://api.demo-service.example/=" + server.baseUrl()
                + ",http://203.0.113.10:8086/app-api/=" + server.baseUrl() + "app-api/"
                + ",ssl://mq.broker.example:8883=" + (broker == null ? "tcp://127.0.0.1:" + freePort() : brokerUri)
                + ",http://h5.app.example/=" + server.baseUrl() + "web/,http://h5.example/=" + server.baseUrl() + "web/");
        return server;
    }

    /** Starts mosquitto on the port and waits until it accepts connections. */
    public static Process startBroker(int port) throws Exception {
        // The usual absolute path is tried first; otherwise the name is looked up on the PATH.
        String binary = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        Process broker = new ProcessBuilder(binary, "-p", String.valueOf(port)).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        // The broker is polled every 50 ms for up to 10 seconds; the assertion fails early if the
        // process has already exited, rather than waiting out the deadline.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return broker;
            } catch (IOException notYet) {
                assertTrue("mosquitto did not start", System.currentTimeMillis() < deadline && broker.isAlive());
                Thread.sleep(50);
            }
        }
    }

    public static void stop(StandInServer server, Process broker) throws Exception {
        // Main screens are torn down first, while the server still runs, so their final calls do
        // not fail against a closed port.
        for (ActivityController<MainActivity> main : mainScreens) {
            main.pause().stop().destroy();
        }
        mainScreens.clear();
        System.clearProperty("weipan.hosts");
        if (server != null) {
            server.stop();
        }
        if (broker != null) {
            // waitFor makes sure the broker process has ended and released its port before the
            // next start.
            broker.destroy();
            broker.waitFor();
        }
    }

    /** Makes one of the stand-in's own calls ("stand-in/...") and returns its answer. */
    public static String call(StandInServer server, String action, String json) throws IOException {
        return call(server, action, json, HttpUtil.userAgent);
    }

    public static String call(StandInServer server, String action, String json, String userAgent) throws IOException {
        // The action is appended to the base URL and sent as a POST whose form body is
        // p=<URL-encoded JSON>, the shape the app's own requests use.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + action).openConnection();
        // A null agent sends no User-Agent header, so the server cannot tie the request to the
        // app's device, whose id the agent carries.
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("p=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole body one token; an empty body makes next() throw
            // instead of returning "".
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Logs the phone's member in on this device through the stand-in's own calls (voice code,
     * sign-in, the trade account's page for a token, member/setUserToken) and stores the prefs the
     * app stores. Returns the trade token.
     */
    public static String logIn(StandInServer server, Context context, String mobile) throws Exception {
        // This is the JSON opening without its closing brace; each call below completes it, with
        // or without the code field.
        String phone = "{\"mobile\":\"" + mobile + "\"";
        call(server, "mobile/sendVoice", phone + "}");
        // The server's voiceCode action returns the code it sent for this mobile, so no real call
        // or message is needed.
        String code = new JSONObject(call(server, "stand-in/voiceCode", phone + "}")).getString("result");
        JSONObject regist = new JSONObject(call(server, "member/getRegLoginUrl", phone + ",\"code\":\"" + code + "\"}"))
                .getJSONObject("result");
        String uid = regist.getString("uid");
        SharedPrefs.setString(context, "reg_url", regist.getJSONObject("urls").getString("reg_url"));
        SharedPrefs.setString(context, "login_url", regist.getJSONObject("urls").getString("login_url"));
        // The account page's HTML carries the token as token=<word characters>; the first match is
        // bound to the uid and stored as the app stores it.
        try (Scanner in = new Scanner(new URL(server.baseUrl() + "web/account?uid=" + uid).openStream(), "UTF-8")) {
            Matcher token = Pattern.compile("token=(\\w+)").matcher(in.useDelimiter("\\A").next());
            assertTrue(token.find());
            call(server, "member/setUserToken", "{\"uid\":\"" + uid + "\",\"token\":\"" + token.group(1) + "\"}");
            SharedPrefs.setString(context, "user_id", uid);
            SharedPrefs.setString(context, "user_token", token.group(1));
            // is_new is set to "0" here whatever the server answered, unlike the two-argument
            // logIn further down.
            SharedPrefs.setString(context, "is_new", "0");
            SharedPrefs.setString(context, "user_mobile", mobile);
            return token.group(1);
        }
    }

    /**
     * Signs a member in by phone and voice code as RegistActivity does; with a context, on the
     * app's device, storing the prefs the app stores (user_id, is_new, user_mobile). Returns the uid.
     */
    public static String signIn(StandInServer server, Context context, String mobile) throws Exception {
        // Without a context the requests carry no agent and no prefs are written, so the member
        // exists on the server only and is not bound to this device.
        String userAgent = context == null ? null : HttpUtil.userAgent;
        call(server, "mobile/sendVoice", "{\"mobile\":\"" + mobile + "\"}", userAgent);
        String code = new JSONObject(call(server, "stand-in/voiceCode", "{\"mobile\":\"" + mobile + "\"}")).getString("result");
        JSONObject regist = new JSONObject(call(server, "member/getRegLoginUrl",
                "{\"mobile\":\"" + mobile + "\",\"code\":\"" + code + "\"}", userAgent)).getJSONObject("result");
        if (context != null) {
            SharedPrefs.setString(context, "user_id", regist.getString("uid"));
            SharedPrefs.setString(context, "is_new", regist.getString("is_new"));
            SharedPrefs.setString(context, "user_mobile", mobile);
        }
        return regist.getString("uid");
    }

    /** What the trade account's page does when its form is sent: hands out a token and goes on to the token address, in the app's web view. */
    public static void sendAccountPage(StandInServer server, WebView view, String uid) throws Exception {
        try (Scanner in = new Scanner(new URL(server.baseUrl() + "web/account?uid=" + uid).openStream(), "UTF-8")) {
            // The page's redirect target is read from its location.href='...' script.
            Matcher done = Pattern.compile("location.href='([^']+)'").matcher(in.useDelimiter("\\A").next());
            assertTrue(done.find());
            // The app's own WebViewClient must take over that address, returning true, as it would
            // when the page navigates in the real web view.
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, done.group(1)));
        }
    }

    /** Clicks as a person does: after the app's fast-click guard (500 ms) has let go. */
    public static boolean click(View view) throws InterruptedException {
        // 550 ms is longer than the 500 ms fast-click guard, so every click is accepted even right
        // after the last one.
        Thread.sleep(550);
        return view.performClick();
    }

    /** Taps as a finger does, at the middle of the view as it is drawn: whatever is drawn on top there takes the touch. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(550);
        // The centre is computed in window coordinates and the events go to the root view, so
        // whichever view is drawn on top at that point receives them.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click work the touch posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls a pull-to-refresh view down from its top, far enough to refresh, and lets go. */
    public static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 10 and moves to 300 and then 600 before going up, a drag meant
        // to pass the refresh threshold; the times are 10 ms apart.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /** The main screens mainTab opened; stop() closes them. */
    public static final List<ActivityController<MainActivity>> mainScreens = new ArrayList<>();

    /** Opens the app's main screen and chooses a tab as a person does, by its button in the tab bar; returns its fragment. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F mainTab(int index) throws InterruptedException {
        // setup takes the activity through create, start and resume; the controller is kept in
        // mainScreens so stop can pause, stop and destroy it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        mainScreens.add(main);
        FragmentHostTabGroup tabs = (FragmentHostTabGroup) main.get().findViewById(R.id.main_tabgroup);
        // Child 1 of the tab group is the button bar, and index picks the button, counting from 0.
        click(((ViewGroup) tabs.getChildAt(1)).getChildAt(index));
        return (F) tabs.getCurrentFragment();
    }

    /** What connectMqtt listens with: the live broadcasts that came through the app's MQTT service. */
    public static class LiveProbe {
        /**
         * Filled on the main thread by EventBus, so it only grows while the main looper is idled.
         */
        final List<Live> lives = new ArrayList<>();

        /**
         * EventBus calls this method name on the main thread for every posted Live while the probe
         * is registered.
         */
        public void onEventMainThread(Live live) {
            lives.add(live);
        }
    }

    /**
     * Starts the MQTT service the main screen asked for, as Android does, and waits until a live
     * broadcast of the stand-in comes through it.
     */
    public static ServiceController<MqttService> connectMqtt(StandInServer server) throws Exception {
        // Builds the service from the intent MainActivity started, then calls onCreate and
        // onStartCommand with flags 0 and start id 1, as the system would.
        ServiceController<MqttService> mqtt = Robolectric.buildService(MqttService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        LiveProbe probe = new LiveProbe();
        EventBus.getDefault().register(probe);
        try {
            long deadline = System.currentTimeMillis() + 15000;
            while (probe.lives.isEmpty()) {
                assertTrue("no MQTT connection", System.currentTimeMillis() < deadline);
                // A broadcast is asked for again every 100 ms, because one sent before the service
                // has connected and subscribed never arrives; the loop stops at the first Live
                // received or after 15 seconds.
                call(server, "stand-in/live", "{\"flag\":\"\"}");
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            // Unregistered in finally so a probe from a failed test does not keep collecting
            // events in later tests.
            EventBus.getDefault().unregister(probe);
        }
        return mqtt;
    }

    /** Fetches the start config as the splash does; it gives the app the stand-in's app-api base. */
    public static void fetchStartConfig() throws InterruptedException {
        // The holder is cleared first, so the wait below ends only on this request's answer, not
        // on an earlier one.
        AppStartHolder.appStart = null;
        ApiRequests.requestAppStart(RuntimeEnvironment.getApplication());
        await(() -> AppStartHolder.appStart != null);
    }

    /** Lets the app's clock run (its screens poll each second) until the condition holds. */
    public static void tickUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // idleFor moves the looper's clock forward 500 ms each round, so tasks the app
            // schedules every second do come due; the sleep gives background threads time to post
            // their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    /** Lets background work finish: idles the main looper until the condition holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            // Unlike tickUntil, this does not move the clock forward; it only runs main-looper
            // tasks that are already due, such as results posted by background threads.
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Logs the phone's member in through the stand-in's own calls (voice code, the trade account's
     * page for a token, the token bound) and stores what the app stores; returns the token.
     */
    public static String logIn(StandInServer server, String mobile) throws Exception {
        call(server, "mobile/sendVoice", "{\"mobile\":\"" + mobile + "\"}");
        String code = new JSONObject(call(server, "stand-in/voiceCode", "{\"mobile\":\"" + mobile + "\"}")).getString("result");
        JSONObject regist = new JSONObject(call(server, "member/getRegLoginUrl",
                "{\"mobile\":\"" + mobile + "\",\"code\":\"" + code + "\"}")).getJSONObject("result");
        String uid = regist.getString("uid");
        Matcher done;
        try (Scanner page = new Scanner(new URL(server.baseUrl() + "web/account?uid=" + uid).openStream(), "UTF-8")) {
            // Unlike the other logIn, the token must be lowercase hex here, and is_new is copied
            // from the server's answer.
            done = Pattern.compile("token=([0-9a-f]+)").matcher(page.useDelimiter("\\A").next());
        }
        assertTrue(done.find());
        call(server, "member/setUserToken", "{\"uid\":\"" + uid + "\",\"token\":\"" + done.group(1) + "\"}");
        // Prefs go to the current Robolectric application, so this overload must run inside a test
        // that already has one.
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefs.setString(context, "user_id", uid);
        SharedPrefs.setString(context, "user_token", done.group(1));
        SharedPrefs.setString(context, "is_new", regist.getString("is_new"));
        SharedPrefs.setString(context, "user_mobile", mobile);
        return done.group(1);
    }

    /** Recharges the member's trade account as the recharge screen does, the bank then taking the money (the test's own StandInServer.markPaid). */
    public static void deposit(StandInServer server, String token, int yuan) throws Exception {
        // The amount is sent with two zeros appended, so 50 is sent as "5000".
        String page = new JSONObject(call(server, "app-api/api/recharge/userRecharge.do", "{\"token\":\"" + token
                + "\",\"cardNo\":\"6222020200001234567\",\"money\":\"" + yuan + "00\"}")).getString("result");
        // The first R followed by digits in the returned page is taken as the order number, which
        // markPaid then settles on the server's side.
        Matcher order = Pattern.compile("(R\\d+)").matcher(page);
        assertTrue(order.find());
        server.markPaid(order.group(1));
    }
}
