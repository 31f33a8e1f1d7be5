/*
 * Starts the whole app under Robolectric against a StandInServer and follows the launch from the
 * application object through the splash to MainActivity. It covers the network-error and
 * maintenance screens, device activation and push binding, quote caching, tab deep links,
 * press-back-twice to leave, and push notifications opening the splash. The server and the
 * weipan.hosts property are set once for the class. Each test restores the property and clears
 * login and activation prefs, and Start.stopAll ends what the test launched.
 */
package com.ralvato.weipan;

import static com.ralvato.weipan.LocalHosts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.jpush.android.api.JPushInterface;

import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.manager.ProvinceDataLoader;
import com.ralvato.weipan.ui.MainActivity;
import com.ralvato.weipan.ui.bbs.BBSFragment;
import com.ralvato.weipan.ui.trade.ScrollViewContainer;
import com.ralvato.weipan.ui.trade.TradeNewFragment;
import com.ralvato.weipan.util.tools.DeviceIdUtils;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiConfig;
import com.ralvato.weipan.web.HttpUtil;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * The start, as Android starts the app: the application, the launcher, the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static StandInServer server;
    static String hosts;
    Application app;

    /** Before the application is made, so that its own start already reaches the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = LocalHosts.startServer(null, 0);
        // The mapping LocalHosts wrote is kept here so tests that point the app elsewhere can have
        // it put back before the next test.
        hosts = System.getProperty("weipan.hosts");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        LocalHosts.stop(server, null);
    }

    @Before
    public void prefs() {
        // Robolectric builds a fresh application for each test; it is read here so prefs are
        // cleared on the instance the test will use.
        app = RuntimeEnvironment.getApplication();
        System.setProperty("weipan.hosts", hosts);
        // Clearing these keys makes each launch start logged out, not yet activated and without a
        // cached quote, whatever earlier tests stored.
        for (String key : new String[]{"user_id", "user_token", "activate_id", "xag_now", "xag_close"}) {
            SharedPrefs.remove(app, key);
        }
    }

    @After
    public void stop() {
        Start.stopAll();
    }

    static String toastText() {
        // Reads the text of the most recent toast through the platform's android.R.id.message
        // view, so it returns what the user saw rather than the Toast object.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void launchReachesTheFiveTabsWhoseButtonsSwitchThem() throws Exception {
        // These hold before any activity is launched, so the application's own start set the user
        // agent, stored it as "ua", loaded the provinces and registered for push.
        assertNotNull(HttpUtil.userAgent);
        assertEquals(HttpUtil.userAgent, SharedPrefs.getString(app, "ua", ""));
        assertTrue(ProvinceDataLoader.getInstance().provinces.length > 0);
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        Activity main = Start.launch(10, MainActivity.class);
        assertTrue(main instanceof MainActivity);
        // The app-api base comes from the start config the launch fetched, so it must point at
        // this server.
        assertEquals(server.baseUrl() + "app-api/", ApiConfig.baseUrl);
        assertNotNull(AppStartHolder.appStart);

        FragmentHostTabGroup tabs = (FragmentHostTabGroup) main.findViewById(R.id.main_tabgroup);
        assertTrue(tabs.getCurrentFragment() instanceof TradeNewFragment);
        // Child 1 of the tab group is the bar of five buttons; clicking button 2 must bring
        // BBSFragment to the front and select only that button.
        ViewGroup bar = (ViewGroup) tabs.getChildAt(1);
        assertEquals(5, bar.getChildCount());
        LocalHosts.click(bar.getChildAt(2));
        assertTrue(tabs.getCurrentFragment() instanceof BBSFragment);
        assertNotNull(main.findViewById(R.id.iv_niu_circle).getAnimation());
        assertTrue(bar.getChildAt(2).isSelected());
        assertFalse(bar.getChildAt(0).isSelected());
    }

    @Test
    public void splashShowsTheErrorScreensAndGoesOnAfterARetry() throws Exception {
        // The port was free a moment ago and nothing listens on it now, so the start request is
        // refused and the splash shows its network-error layout.
        int closed = LocalHosts.freePort();
        System.setProperty("weipan.hosts", "http://api.demo-service.example/=http://127.0.0.1:" + closed + "/");
        Activity splash = Start.launch(3, null);
        assertTrue(splash instanceof SplashActivity);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.net_error_layout).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.system_protect_layout).getVisibility());

        System.setProperty("weipan.hosts", hosts);
        // With maintenance switched on, the retry shows a dialog while the request runs, then
        // swaps the error layout for the maintenance layout.
        LocalHosts.call(server, "stand-in/maintenance", "{\"on\":\"1\"}");
        LocalHosts.click(splash.findViewById(R.id.net_try_agin));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> splash.findViewById(R.id.system_protect_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.findViewById(R.id.net_error_layout).getVisibility());

        // With maintenance off, the maintenance screen's retry goes on to MainActivity and the
        // splash finishes.
        LocalHosts.call(server, "stand-in/maintenance", "{\"on\":\"0\"}");
        LocalHosts.click(splash.findViewById(R.id.iv_system_try_again));
        assertTrue(Start.drive(splash, null, 10, MainActivity.class) instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStartConfigWithoutItsApplicationShowsTheMaintenanceScreen() throws Exception {
        // A bare server on a free port whose only context answers appStart with code 200 and an
        // empty result; the splash must treat that as maintenance, not as a network error.
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/system/appStart", exchange -> {
            byte[] body = "{\"code\":\"200\",\"msg\":\"\",\"result\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bare.start();
        try {
            System.setProperty("weipan.hosts", "http://api.demo-service.example/=http://127.0.0.1:" + bare.getAddress().getPort() + "/");
            Activity splash = Start.launch(3, null);
            assertTrue(splash instanceof SplashActivity);
            assertEquals(View.VISIBLE, splash.findViewById(R.id.system_protect_layout).getVisibility());
            assertEquals(View.GONE, splash.findViewById(R.id.net_error_layout).getVisibility());
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound for later
            // tests.
            bare.stop(0);
        }
    }

    @Test
    public void deviceIsActivatedAndItsPushBindingReachesTheStandIn() throws Exception {
        Start.launch(10, MainActivity.class);
        // The activation id is stored by the launch itself; the server's device record must hold
        // the same id, the JPush registration id and the device id as the alias.
        String activeId = SharedPrefs.getString(app, "activate_id", "");
        assertFalse(activeId.isEmpty());
        JSONObject device = new JSONObject(LocalHosts.call(server, "stand-in/device", "{}")).getJSONObject("result");
        assertEquals(activeId, device.getString("activeId"));
        assertEquals(JPushInterface.getRegistrationID(app), device.getString("registrationId"));
        assertEquals(DeviceIdUtils.getDeviceId(app), device.getString("alias"));

        // a device that stored 0 is not activated again
        Start.stopAll();
        // A stored "0" survives the second launch unchanged, so the app does not activate a device
        // again once "0" is stored.
        SharedPrefs.setString(app, "activate_id", "0");
        Start.launch(10, MainActivity.class);
        assertEquals("0", SharedPrefs.getString(app, "activate_id", ""));
    }

    @Test
    public void startCachesTheQuote() throws Exception {
        // The quote is moved before launch so the cached "xag_now" can only have come from this
        // launch.
        LocalHosts.call(server, "stand-in/movePrice", "{\"price\":\"3999\"}");
        Start.launch(10, MainActivity.class);
        JSONObject day = new JSONObject(LocalHosts.call(server, "api/KLineByPMEC/getTodayKLine.do", "{}")).getJSONObject("XAG1");
        assertEquals("3999", SharedPrefs.getString(app, "xag_now", ""));
        // The close and high are cached as integer strings, so the day's values are read with
        // getInt to compare the same text.
        assertEquals(String.valueOf(day.getInt("PRECLOSE")), SharedPrefs.getString(app, "xag_close", ""));
        assertEquals(String.valueOf(day.getInt("HIGH")), SharedPrefs.getString(app, "xag_high", ""));
    }

    @Test
    public void deepLinkSelectsATabAndBackTwiceLeaves() throws Exception {
        Activity main = Start.launch(10, MainActivity.class);
        FragmentHostTabGroup tabs = (FragmentHostTabGroup) main.findViewById(R.id.main_tabgroup);
        // Tab 3 is chosen first so that each switch made by the deep link is visible as a change.
        tabs.setCurrentTab(3);
        Start.drive(main, new Intent(main, MainActivity.class).putExtra("index", "1").putExtra("bottom", "1")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), 1, null);
        // The "index" extra is counted from 1 and the tab position from 0: index "1" selects
        // position 0, and index "3" below selects position 2; "bottom" "1" sets the drawer to its
        // view index 1.
        assertEquals(0, tabs.getCurrentPosition());
        ScrollViewContainer drawer = (ScrollViewContainer) main.findViewById(R.id.scroll_containner);
        assertEquals(1, drawer.getCurrentViewIndex());
        Start.drive(main, new Intent(main, MainActivity.class).putExtra("index", "3"), 1, null);
        assertEquals(2, tabs.getCurrentPosition());

        // The first back press is consumed: it shows the back_confirm toast and leaves the
        // activity running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(app.getString(R.string.back_confirm), toastText());
        assertFalse(main.isFinishing());
        // The second back goes through dispatchKeyEvent as a down and an up, the path a real key
        // takes, and that one finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void openedPushNotificationStartsTheSplashInANewTask() {
        // The broadcast is limited to the app's package and carries its category, as push
        // broadcasts do, so only the app's own receiver gets it.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName()).setPackage(app.getPackageName()));
        // The receiver runs from the main looper, so the looper is idled before the started
        // activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // A receiver has no activity task of its own, so Android requires FLAG_ACTIVITY_NEW_TASK
        // to start the splash from it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
