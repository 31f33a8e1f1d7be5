package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend server, which cannot be had: a small working replacement on the
 * JDK's HTTP server. It answers the app's two transports as ApiTask and AppApiTask call them (POST
 * with the form field p=&lt;json&gt; on the API base, GET with ?p=&lt;json&gt; on the app-api base, which is
 * this server under "app-api/"), always as {"code","msg","result"} with code "200" on success and
 * the app's own error codes otherwise; keeps its state in memory while it runs; and publishes the
 * app's MQTT messages on the broker. Calls under "stand-in/" are its own, for runs and tests.
 *
 * Run: java standin.server.StandInServer PORT [BROKER_URI, e.g. tcp://127.0.0.1:1883]
 */
public class StandInServer {

    /** An answer other than success: the app's error code and its message. */
    static class Refusal extends Exception {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its action, its p parameters and the caller's User-Agent. */
    static class Call {
        final String action;
        final JsonObject params;
        final String userAgent;

        Call(String action, JsonObject params, String userAgent) {
            this.action = action;
            this.params = params;
            this.userAgent = userAgent;
        }

        String param(String name) {
            JsonElement value = params.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    interface Endpoint {
        /** Returns the result; may add top-level fields to the body. */
        Object answer(Call call, JsonObject body) throws Exception;
    }

    final HttpServer http;
    final Clock clock;
    final Market market;
    final Devices devices = new Devices();
    final Members members = new Members();
    final Accounts accounts;
    FundsEndpoints funds;
    final Orders orders;
    final Broker broker;
    final Forum forum;
    final Map<String, Endpoint> endpoints = new HashMap<>();
    final Gson gson = new Gson();

    StandInServer(int port, String brokerUri, Clock clock) throws Exception {
        this.clock = clock;
        market = new Market(clock, resource("silver_hourly.txt"));
        accounts = new Accounts(clock, JsonParser.parseReader(new InputStreamReader(resource("coupons.json"), StandardCharsets.UTF_8)));
        orders = new Orders(clock, JsonParser.parseReader(new InputStreamReader(resource("products.json"), StandardCharsets.UTF_8)));
        broker = new Broker(brokerUri);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.createContext("/web/", this::page);
        http.createContext("/static/", this::image);
        http.setExecutor(Executors.newCachedThreadPool());
        forum = new Forum(members, clock, content("forum.json"));
        register();
    }

    public static StandInServer start(int port, String brokerUri, Clock clock) throws Exception {
        StandInServer server = new StandInServer(port, brokerUri, clock);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : null, Clock.systemUTC());
        System.out.println("stand-in server at " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Billing is not rebuilt: a recharge stays unpaid unless a test, in its own process, marks it
     * paid here (no HTTP call can). Answers the new balance.
     */
    public String markPaid(String orderNo) throws Exception {
        return funds.markPaid(orderNo);
    }

    public void stop() throws Exception {
        http.stop(0);
        broker.close();
    }

    static InputStream resource(String name) {
        return StandInServer.class.getResourceAsStream(name);
    }

    /** Each area of the app adds its endpoints here. */
    void register() {
        StartEndpoints.register(this);
        MemberEndpoints.register(this);
        MarketEndpoints.register(this);
        TradeEndpoints.register(this);
        PositionEndpoints.register(this);
        FundsEndpoints.register(this);
        UserCenterEndpoints.register(this);
        DiscoveryEndpoints.register(this);
        UpdateEndpoints.register(this);
        ForumEndpoints.register(this);
        PlanEndpoints.register(this);
        ReplyEndpoints.register(this);
        PublishEndpoints.register(this);
    }

    /**
     * The member making the call: by its token where the request sends one, else by the member who
     * signed in on the calling device; with neither, the call is refused as a lapsed login.
     */
    Members.Member caller(Call call) throws Refusal {
        if (call.param("token") != null) {
            return members.byToken(call.param("token"));
        }
        String uid = devices.of(call.userAgent).uid;
        if (uid == null) {
            throw new Refusal(Members.EXPIRED, "请先登录");
        }
        return members.byUid(uid);
    }

    /** A content data file of the stand-in, with "{base}" standing for its own base address. */
    JsonElement content(String name) {
        JsonElement file = JsonParser.parseReader(new InputStreamReader(resource(name), StandardCharsets.UTF_8));
        return JsonParser.parseString(file.toString().replace("{base}", baseUrl()));
    }

    void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(1);
        if (action.startsWith("app-api/")) {
            action = action.substring("app-api/".length());
        }
        String query = "POST".equals(exchange.getRequestMethod())
                ? new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery();
        String p = formField(query, "p");
        JsonObject body = new JsonObject();
        body.addProperty("code", "200");
        body.addProperty("msg", "成功");
        int status = 200;
        try {
            Endpoint endpoint = endpoints.get(action);
            if (endpoint == null) {
                status = 404;
                throw new Refusal("404", "没有这个接口：" + action);
            }
            JsonObject params = p == null || p.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(p).getAsJsonObject();
            Object result = endpoint.answer(new Call(action, params, exchange.getRequestHeaders().getFirst("User-Agent")), body);
            body.add("result", result == null ? gson.toJsonTree("") : gson.toJsonTree(result));
        } catch (Refusal refusal) {
            body.addProperty("code", refusal.code);
            body.addProperty("msg", refusal.getMessage());
            body.addProperty("result", "");
        } catch (Exception e) {
            e.printStackTrace();
            body.addProperty("code", "88888");
            body.addProperty("msg", "系统维护中");
            body.addProperty("result", "");
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The web pages: the trade account's login and registration (their submit hands out a token and
     * goes on to web/done?token=...), and a plain page for every other target the content names.
     */
    void page(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/web/".length());
        String query = exchange.getRequestURI().getRawQuery();
        String html;
        try {
            if (name.equals("login") || name.equals("register")) {
                html = "<form action=\"" + baseUrl() + "web/account\" method=\"get\">"
                        + "<input type=\"hidden\" name=\"uid\" value=\"" + formField(query, "uid") + "\"/>"
                        + "<button type=\"submit\">" + (name.equals("login") ? "登录" : "注册") + "交易账户</button></form>";
            } else if (name.equals("account")) {
                String done = baseUrl() + "web/done?token=" + members.issueToken(formField(query, "uid"));
                html = "<a href=\"" + done + "\">继续</a><script>location.href='" + done + "';</script>";
            } else {
                html = "<h3>" + name + "</h3>";
            }
        } catch (Refusal refusal) {
            html = "<p>" + refusal.getMessage() + "</p>";
        }
        byte[] bytes = ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The pictures the content names under static/: one plain colour, drawn from the name. */
    void image(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        int colour = exchange.getRequestURI().getPath().hashCode() & 0xffffff;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    static String formField(String form, String name) throws IOException {
        if (form != null) {
            for (String pair : form.split("&")) {
                int split = pair.indexOf('=');
                if (split > 0 && pair.substring(0, split).equals(name)) {
                    return URLDecoder.decode(pair.substring(split + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
