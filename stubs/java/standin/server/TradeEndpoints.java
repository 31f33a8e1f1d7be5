package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The trade tab and buying: the balance and coupon counts of the member's trade account, opening
 * an order with cash or with coupons at the market's last price, the member's open orders, the
 * buy-up / buy-down ratio of all open orders, the members with the highest floating profit, and
 * the analysts' strategies and the investment school (content data files strategies.json and
 * school.json; stand-in/newStrategy adds a strategy and publishes strategy_new on "global";
 * stand-in/orders lists a member's open orders as held here).
 */
class TradeEndpoints {

    /** The funds log's payType of order money (margin and fee). */
    static final int ORDER = 201;

    final StandInServer server;
    /** Strategies added with stand-in/newStrategy, the newest first. */
    final List<JsonObject> newStrategies = new ArrayList<>();

    TradeEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        TradeEndpoints trade = new TradeEndpoints(server);
        server.endpoints.put("api/appBuy/createOrder.do",
                (call, body) -> trade.createOrder(server.members.byToken(call.param("token")), call));
        server.endpoints.put("Order/createOrder", (call, body) -> {
            Orders.Order order = server.orders.get(server.caller(call).uid, call.param("orderId"));
            synchronized (server.orders) {
                order.details = call.params.deepCopy();
            }
            return "";
        });
        server.endpoints.put("api/appUser/queryMyBuyList.do",
                (call, body) -> trade.buyList(server.members.byToken(call.param("token")).uid));
        server.endpoints.put("api/appBuy/queryOrderDetail.do", (call, body) -> trade.detail(
                server.orders.get(server.members.byToken(call.param("token")).uid, call.param("orderId"))));
        server.endpoints.put("order/comparison", (call, body) -> trade.comparison());
        server.endpoints.put("Market/getGainer", (call, body) -> trade.gainers());
        server.endpoints.put("Page/getStrategyList", (call, body) -> trade.strategies());
        server.endpoints.put("Page/getInvestmentSchoolList", (call, body) -> server.content("school.json"));
        server.endpoints.put("stand-in/orders", (call, body) -> trade.held(server.caller(call).uid));
        server.endpoints.put("stand-in/newStrategy", (call, body) -> {
            synchronized (trade) {
                trade.newStrategies.add(0, call.params.deepCopy());
            }
            server.broker.publish("global", "strategy_new", server.gson.toJsonTree(""));
            return "";
        });
    }

    /**
     * api/appBuy/createOrder.do: opens an order of sl lots of the product in the direction type at
     * the last price. With isJuan "1" it spends juanno coupons of the product's tier (couponId) and
     * takes no money; otherwise the balance must hold the margin and the fee, and both are taken.
     */
    Map<String, Object> createOrder(Members.Member member, StandInServer.Call call) throws StandInServer.Refusal {
        Orders.Product product = server.orders.products.get(call.param("productId"));
        String direction = call.param("type");
        if (product == null || !("1".equals(direction) || "2".equals(direction))) {
            throw new StandInServer.Refusal("1008", "没有这个产品");
        }
        boolean coupon = "1".equals(call.param("isJuan"));
        Orders.Order order = new Orders.Order();
        synchronized (server.accounts) {
            List<Accounts.Coupon> tier = new ArrayList<>();
            if (coupon) {
                if (!String.valueOf(product.couponId).equals(call.param("couponId"))) {
                    throw new StandInServer.Refusal("1007", "银元券与产品不符");
                }
                tier = server.accounts.usable(member.uid, product.couponId);
                if (tier.isEmpty()) {
                    throw new StandInServer.Refusal("1007", "可用银元券不足");
                }
            }
            int count = lots(coupon ? call.param("juanno") : call.param("sl"));
            order.uid = member.uid;
            order.product = product;
            order.direction = direction;
            order.count = count;
            order.topLimit = limit(call.param("toplimit"));
            order.bottomLimit = limit(call.param("bottomlimit"));
            order.buyMoney = product.margin * count;
            if (coupon) {
                if (tier.size() < count) {
                    throw new StandInServer.Refusal("1007", "可用银元券不足");
                }
                for (Accounts.Coupon held : tier.subList(0, count)) {
                    held.isUse = "1";
                }
                order.couponId = product.couponId;
            } else {
                order.fee = product.fee * count;
                if (server.accounts.of(member.uid).balance < order.buyMoney + order.fee) {
                    throw new StandInServer.Refusal("1003", "可用资金不足");
                }
            }
            order.buyPrice = server.market.last();
            server.orders.open(order);
            if (!coupon) {
                server.accounts.move(member.uid, -(order.buyMoney + order.fee), "建仓", 0, ORDER, "O" + order.orderId);
            }
        }
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("orderId", order.orderId);
        created.put("buyPrice", order.buyPrice);
        created.put("addTime", order.addTime);
        return created;
    }

    static int lots(String text) throws StandInServer.Refusal {
        try {
            int lots = Integer.parseInt(text);
            if (lots >= 1 && lots <= 10) {
                return lots;
            }
        } catch (NumberFormatException notANumber) {
            // refused below
        }
        throw new StandInServer.Refusal("1008", "请选择购买手数");
    }

    /** A take-profit or stop-loss fraction of the margin: none (0) or 0.1 to 0.5. */
    static double limit(String text) throws StandInServer.Refusal {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        try {
            double limit = Double.parseDouble(text);
            if (limit >= 0 && limit <= 0.5) {
                return limit;
            }
        } catch (NumberFormatException notANumber) {
            // refused below
        }
        throw new StandInServer.Refusal("1008", "止盈止损比例不对");
    }

    /** api/appUser/queryMyBuyList.do: the member's open orders, the newest first, priced at the last price. */
    List<Map<String, Object>> buyList(String uid) {
        int price = server.market.last();
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (server.orders) {
            for (Orders.Order order : server.orders.of(uid)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("orderId", String.valueOf(order.orderId));
                item.put("productId", order.product.productId);
                item.put("buyDirection", order.direction);
                item.put("count", String.valueOf(order.count));
                item.put("buyPrice", String.valueOf(order.buyPrice));
                item.put("sellPrice", String.valueOf(price));
                // whole yuan (the margins are): the app shows it with ".00" appended
                item.put("buyMoney", String.format("%.0f", order.buyMoney));
                item.put("plRatio", order.product.plRatio);
                item.put("weight", (double) order.product.weight);
                item.put("couponFlag", order.couponId > 0 ? "1" : "0");
                list.add(item);
            }
        }
        return list;
    }

    /** stand-in/orders: the member's open orders as the stand-in holds them, with what Order/createOrder recorded. */
    List<Map<String, Object>> held(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (server.orders) {
            for (Orders.Order order : server.orders.of(uid)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("orderId", order.orderId);
                item.put("productId", order.product.productId);
                item.put("direction", order.direction);
                item.put("count", order.count);
                item.put("buyPrice", order.buyPrice);
                item.put("topLimit", order.topLimit);
                item.put("bottomLimit", order.bottomLimit);
                item.put("buyMoney", order.buyMoney);
                item.put("fee", order.fee);
                item.put("couponId", order.couponId);
                item.put("details", order.details);
                list.add(item);
            }
        }
        return list;
    }

    /** api/appBuy/queryOrderDetail.do: one open order as the position card shows it. */
    Map<String, Object> detail(Orders.Order order) {
        Map<String, Object> detail = new LinkedHashMap<>();
        synchronized (server.orders) {
            detail.put("addTime", order.addTime);
            detail.put("buyPrice", order.buyPrice);
            detail.put("buyDirection", order.direction);
            detail.put("count", String.valueOf(order.count));
            detail.put("weight", order.product.weight);
            detail.put("buyMoney", order.buyMoney);
            detail.put("fee", order.fee);
            detail.put("topLimit", order.topLimit);
            detail.put("bottomLimit", order.bottomLimit);
            detail.put("couponFlag", order.couponId > 0 ? 1 : 0);
            detail.put("plRatio", order.product.plRatio);
        }
        return detail;
    }

    /** order/comparison: the share of lots held up and down (percent) among all open orders; even when none. */
    Map<String, String> comparison() {
        int up = 0;
        int all = 0;
        synchronized (server.orders) {
            for (Orders.Order order : server.orders.open.values()) {
                all += order.count;
                up += order.direction.equals("2") ? order.count : 0;
            }
        }
        int upShare = all == 0 ? 50 : Math.round(up * 100f / all);
        Map<String, String> ratio = new LinkedHashMap<>();
        ratio.put("up", String.valueOf(upShare));
        ratio.put("fall", String.valueOf(100 - upShare));
        return ratio;
    }

    /** Market/getGainer: the members in profit on their open orders at the last price, the highest first (ten at most). */
    List<Map<String, String>> gainers() throws StandInServer.Refusal {
        int price = server.market.last();
        Map<String, Double> profits = new LinkedHashMap<>();
        synchronized (server.orders) {
            for (Orders.Order order : server.orders.open.values()) {
                profits.merge(order.uid, order.profit(price), Double::sum);
            }
        }
        List<Map.Entry<String, Double>> ranked = new ArrayList<>();
        for (Map.Entry<String, Double> profit : profits.entrySet()) {
            if (profit.getValue() > 0) {
                ranked.add(profit);
            }
        }
        ranked.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        List<Map<String, String>> gainers = new ArrayList<>();
        for (Map.Entry<String, Double> profit : ranked.subList(0, Math.min(10, ranked.size()))) {
            Members.Member member = server.members.byUid(profit.getKey());
            Map<String, String> gainer = new LinkedHashMap<>();
            gainer.put("url", member.headimg);
            gainer.put("text", member.name + " 持仓盈利<font color='#f55151'>"
                    + String.format("%.2f", profit.getValue()) + "</font>元");
            gainers.add(gainer);
        }
        return gainers;
    }

    /** Page/getStrategyList: today's added strategies (stand-in/newStrategy) as a group, then the data file's groups. */
    JsonArray strategies() {
        JsonArray groups = new JsonArray();
        synchronized (this) {
            if (!newStrategies.isEmpty()) {
                LocalDate today = LocalDate.now(server.clock.withZone(Market.ZONE));
                JsonObject group = new JsonObject();
                group.addProperty("begin_date", String.format("%02d月%d日", today.getMonthValue(), today.getDayOfMonth()));
                JsonArray list = new JsonArray();
                for (JsonObject strategy : newStrategies) {
                    list.add(strategy);
                }
                group.add("list", list);
                groups.add(group);
            }
        }
        for (JsonElement group : server.content("strategies.json").getAsJsonArray()) {
            groups.add(group);
        }
        return groups;
    }
}
