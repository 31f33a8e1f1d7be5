package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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
    final Broker broker;
    final Map<String, Endpoint> endpoints = new HashMap<>();
    final Gson gson = new Gson();

    StandInServer(int port, String brokerUri, Clock clock) throws Exception {
        this.clock = clock;
        market = new Market(clock, resource("silver_hourly.txt"));
        broker = new Broker(brokerUri);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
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

    public void stop() throws Exception {
        http.stop(0);
        broker.close();
    }

    static InputStream resource(String name) {
        return StandInServer.class.getResourceAsStream(name);
    }

    void register() {
        endpoints.put("system/appStart", (call, body) -> {
            JsonObject start = JsonParser.parseReader(new InputStreamReader(resource("app_start.json"), StandardCharsets.UTF_8))
                    .getAsJsonObject();
            JsonObject content = JsonParser.parseString(start.toString().replace("{base}", baseUrl())).getAsJsonObject();
            content.getAsJsonObject("application").addProperty("product_target", baseUrl());
            return content;
        });
        endpoints.put("member/activeUser", (call, body) -> devices.activate(call.userAgent));
        endpoints.put("member/setPushInfo", (call, body) -> devices.bindPush(call.userAgent,
                call.param("registration_id"), call.param("alias"), call.param("active_id")));
        endpoints.put("api/appQuote/queryQuote.do", (call, body) -> {
            JsonObject quote = new JsonObject();
            quote.addProperty("silver", String.valueOf(market.last()));
            return quote;
        });
        endpoints.put("Market/getSilver", (call, body) -> market.silver());
        endpoints.put("api/KLineByPMEC/getTodayKLine.do", (call, body) -> {
            body.add("XAG1", market.today());
            return "";
        });
        endpoints.put("Market/getNewKLine", (call, body) -> {
            JsonObject kline = market.kline(call.param("type"));
            if (kline == null) {
                throw new Refusal("10001", "暂无数据");
            }
            return kline;
        });
        endpoints.put("stand-in/movePrice", (call, body) -> {
            market.move(Integer.parseInt(call.param("price")));
            return market.silver();
        });
        endpoints.put("stand-in/live", (call, body) -> {
            broker.publish("global", "live", call.params);
            return "";
        });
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
