/*
 * Sends requests through ApiRequests to an in-process HTTP server and checks what reaches the
 * callbacks and the app's stored state. Each test sets body, the JSON the server returns with
 * status 200. The handler logs every request as method, path and decoded parameters in requests,
 * which the tests search. todayKLine wraps one request in an Outcome that records the order of the
 * hooks and their values. The last test points baseUrl at a port with no listener.
 */
package com.ralvato.weipan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ralvato.weipan.LocalHosts.await;

import android.content.Context;


import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web layer through ApiRequests against a local HTTP server: typed results, whole bodies,
 * server errors and a refused connection.
 */
@RunWith(RobolectricTestRunner.class)
public class WebRequestTest {

    HttpServer server;
    String body;
    /**
     * One entry per request, "METHOD path params"; the list is empty at the start of each test
     * because JUnit makes a new instance per test.
     */
    final List<String> requests = new ArrayList<>();
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the code reads it back once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // GET carries its parameters in the query, POST in the form body; whichever is present
            // is decoded and logged, and with neither the entry ends in a bare space, as in "POST
            // /system/appStart ".
            String query = exchange.getRequestURI().getRawQuery();
            String form = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + URLDecoder.decode(query != null ? query : form, "UTF-8"));
            // Always status 200 with the body the test set, so errors come only from the JSON code
            // field.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String local = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Both settings point at the local server, so requests built from either reach this
        // handler.
        System.setProperty("weipan.hosts", "http://api.demo-service.example/=" + local);
        ApiConfig.baseUrl = local + "app-api/";
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so the host setting does not carry into other tests in the same JVM.
        System.clearProperty("weipan.hosts");
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies in 4096-byte chunks until read reports the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Records what reaches each hook of a callback, in order. */
    static class Outcome<T> {
        /**
         * Hook names in the order they ran.
         */
        final List<String> calls = new ArrayList<>();
        T data;
        String error;
    }

    static Outcome<JSONObject> todayKLine(Context context) throws InterruptedException {
        Outcome<JSONObject> outcome = new Outcome<>();
        ApiRequests.getTodayKLine(context, new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {
                outcome.calls.add("start");
            }

            @Override
            public void onSuccess(Context context, JSONObject result) {
                outcome.calls.add("success");
                outcome.data = result;
            }

            @Override
            public void onError(Context context, String msg) {
                outcome.calls.add("error");
                outcome.error = msg;
            }
        });
        // The tests show success or error recorded before start, so once start is present every
        // hook has run and the outcome is complete.
        await(() -> outcome.calls.contains("start"));
        return outcome;
    }

    @Test
    public void startConfigIsParsedIntoItsTypeAndApplied() throws Exception {
        body = "{\"code\":\"200\",\"msg\":\"成功\",\"result\":{\"application\":{\"product_target\":\"http://h/\","
                + "\"gainer_high\":\"<b>5%</b>\"},\"recharge_money\":[\"100\",\"500\"]}}";
        // Cleared so the await sees the value this request sets, not one left by an earlier test.
        AppStartHolder.appStart = null;
        ApiRequests.requestAppStart(context);
        await(() -> AppStartHolder.appStart != null);
        // baseUrl becomes product_target plus "app-api/".
        assertEquals("http://h/app-api/", ApiConfig.baseUrl);
        assertEquals("500", AppStartHolder.appStart.recharge_money.get(1));
        // gainer_high is stored in SharedPrefs unchanged, markup included.
        assertEquals("<b>5%</b>", SharedPrefs.getString(context, "gainer_high", ""));
        assertTrue(requests.toString(), requests.contains("POST /system/appStart "));
    }

    @Test
    public void jsonObjectCallbackGetsTheWholeBody() throws Exception {
        body = "{\"code\":\"200\",\"msg\":\"\",\"result\":\"\",\"XAG1\":{\"HIGH\":3700,\"LOW\":3600}}";
        Outcome<JSONObject> outcome = todayKLine(context);
        assertEquals("[success, start]", outcome.calls.toString());
        // The JSONObject callback gets the whole body, so XAG1 is readable though it sits outside
        // result.
        assertEquals(3700, outcome.data.getJSONObject("XAG1").getInt("HIGH"));
        assertTrue(requests.toString(), requests.contains("GET /app-api/api/KLineByPMEC/getTodayKLine.do "));
    }

    @Test
    public void serverErrorReachesOnErrorOnceWithItsMessage() throws Exception {
        // Code 10001 with a null result must reach onError once with the server's msg and never
        // reach onSuccess.
        body = "{\"code\":\"10001\",\"msg\":\"暂无数据\",\"result\":null}";
        Outcome<JSONObject> outcome = todayKLine(context);
        assertEquals("[error, start]", outcome.calls.toString());
        assertEquals("暂无数据", outcome.error);
        assertNull(outcome.data);
    }

    @Test
    public void refusedConnectionGivesTheNetworkErrorMessage() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket leaves a port that was free a moment ago with no
        // listener now, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ApiConfig.baseUrl = "http://127.0.0.1:" + closedPort + "/app-api/";
        Outcome<JSONObject> outcome = todayKLine(context);
        assertEquals("[error, start]", outcome.calls.toString());
        assertEquals(ResultCode.NET_ERROR.msg, outcome.error);
    }
}
