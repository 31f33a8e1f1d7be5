/*
 * Drives AboutUsActivity, HelpDeskActivity and LocalWebActivity under Robolectric, against a
 * StandInServer that is started before each test and stopped after it. The about test first maps
 * the service host to an idle local port, so the first load fails and the failure layer shows. It
 * then puts the host mapping back and taps refresh. The web test has no page really loading, so it
 * calls the WebView client and chrome client callbacks by hand through ShadowWebView. It then
 * follows the intent that UrlRouter starts into LocalWebActivity and checks that the title follows
 * the page's.
 */
package com.ralvato.weipan.ui.activity;

import static com.ralvato.weipan.LocalHosts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.zmbb.UrlRouter;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import standin.server.StandInServer;

/**
 * About us, the help desk and the app's web pages, as the "Me" tab's rows start them.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutAndWebPagesTest {

    StandInServer server;
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // No broker and port zero; PublishTest passes its broker process and port in these two
        // places.
        server = LocalHosts.startServer(null, 0);
    }

    @After
    public void stop() throws Exception {
        LocalHosts.stop(server, null);
    }

    @Test
    public void aboutShowsTheStandInsTextAfterARetry() throws Exception {
        // The expected text comes straight from the server before the screen exists, so the
        // assertions follow whatever system/aboutUs serves rather than fixed strings.
        JSONObject about = new JSONObject(LocalHosts.call(server, "system/aboutUs", "")).getJSONObject("result");
        // Kept so the working mapping can be put back before the retry.
        String hosts = System.getProperty("weipan.hosts");
        // freePort gives a port nothing listens on, so the screen's first aboutUs request cannot
        // connect.
        System.setProperty("weipan.hosts", "http://api.demo-service.example/=http://127.0.0.1:" + LocalHosts.freePort() + "/");
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The version line is filled without the request, so it is already set while the load is
        // failing.
        assertEquals("Android 1.0", ((TextView) activity.findViewById(R.id.tv_about_version)).getText().toString());
        await(() -> activity.findViewById(R.id.failed_layout).getVisibility() == View.VISIBLE);
        assertEquals("网络不给力，请稍后重试。", ((TextView) activity.findViewById(R.id.failed_message_text)).getText().toString());

        // Restored before the click so that the retried request reaches the running server.
        System.setProperty("weipan.hosts", hosts);
        activity.findViewById(R.id.refresh_btn).performClick();
        await(() -> about.optString("desc").equals(activity.descText.getText().toString()));
        assertEquals(about.getString("qq"), activity.qqText.getText().toString());
        assertEquals(about.getString("mail"), activity.mailText.getText().toString());
        // After a successful retry the failure layer is gone from the view tree, not merely
        // hidden, so the lookup gives null.
        assertNull(activity.findViewById(R.id.failed_layout));
    }

    /**
     * Searches only under the title bar, so a view with the same id elsewhere in the layout is not
     * picked up.
     */
    static TextView title(android.app.Activity activity) {
        return (TextView) activity.findViewById(R.id.titlebar).findViewById(R.id.title);
    }

    @Test
    public void helpDeskReloadsAfterAnErrorAndWebPagesTakeThePageTitle() throws Exception {
        HelpDeskActivity help = Robolectric.buildActivity(HelpDeskActivity.class).setup().get();
        WebView helpView = (WebView) help.findViewById(R.id.web_view);
        ShadowWebView helpShadow = shadowOf(helpView);
        // The help page address is the server's base URL plus web/static/helpdesk.
        assertEquals(server.baseUrl() + "web/static/helpdesk", helpShadow.getLastLoadedUrl());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the error and then the finish of the failed load
        // are replayed in the order a WebView reports them, and the error view is checked only
        // after both.
        helpShadow.getWebViewClient().onReceivedError(helpView, -2, "net::ERR_NAME_NOT_RESOLVED", helpShadow.getLastLoadedUrl());
        helpShadow.getWebViewClient().onPageFinished(helpView, helpShadow.getLastLoadedUrl());
        View errorView = help.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        // the reload loads the page again, and its clean finish hides the error layer
        helpShadow.performSuccessfulPageLoadClientCallbacks();
        errorView.performClick();
        // The first idle runs the tasks already due; the second advances the clock 200 ms so that
        // tasks posted with a delay also run before the progress view is checked.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, help.findViewById(R.id.progress_view).getVisibility());

        // a target URL of the start config, opened as the message row opens it
        String target = server.baseUrl() + "web/message.html";
        // Opening this target URL starts LocalWebActivity; getNextStartedActivity takes that
        // intent so the screen can be built from it.
        UrlRouter.openUrl(help, target);
        Intent next = shadowOf(help).getNextStartedActivity();
        LocalWebActivity page = Robolectric.buildActivity(LocalWebActivity.class, next).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.web_view);
        assertEquals(target, shadowOf(webView).getLastLoadedUrl());
        // Until the chrome client reports a title, the bar shows the loading text.
        assertEquals("加载中", title(page).getText().toString());
        // Called by hand because the shadow WebView reports no title of its own.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "消息中心");
        assertEquals("消息中心", title(page).getText().toString());
    }
}
