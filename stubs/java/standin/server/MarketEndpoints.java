package standin.server;

import com.google.gson.JsonObject;

/**
 * The market: quotes and charts computed from the price series; the stand-in's own calls that move
 * the price and publish a live broadcast.
 */
class MarketEndpoints {

    static void register(StandInServer server) {
        server.endpoints.put("api/appQuote/queryQuote.do", (call, body) -> {
            JsonObject quote = new JsonObject();
            quote.addProperty("silver", String.valueOf(server.market.last()));
            return quote;
        });
        server.endpoints.put("Market/getSilver", (call, body) -> server.market.silver());
        server.endpoints.put("api/KLineByPMEC/getTodayKLine.do", (call, body) -> {
            body.add("XAG1", server.market.today());
            return "";
        });
        server.endpoints.put("Market/getNewKLine", (call, body) -> {
            JsonObject kline = server.market.kline(call.param("type"));
            if (kline == null) {
                throw new StandInServer.Refusal("10001", "暂无数据");
            }
            return kline;
        });
        server.endpoints.put("stand-in/movePrice", (call, body) -> {
            server.market.move(Integer.parseInt(call.param("price")));
            return server.market.silver();
        });
        server.endpoints.put("stand-in/live", (call, body) -> {
            server.broker.publish("global", "live", call.params);
            return "";
        });
    }
}
