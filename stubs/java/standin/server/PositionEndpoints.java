package standin.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Held positions: closing an order at the last price (by the member, or by the stand-in itself when
 * a price moved in reaches the order's take-profit or stop-loss), setting those limits, the history
 * of closed orders, and one price alarm per member. Every close pays the margin and the profit back
 * (a cash order loses at most its margin, a coupon order only ever gains), publishes message_popup
 * type "1" on "user_&lt;uid&gt;" and joins the history; an alarm that the price reaches or passes
 * publishes price_remind there once. What the app reports to its own server afterwards
 * (order/updateOrder, order/closeOrder) is kept and listed by stand-in/positionReports.
 */
class PositionEndpoints {

    /** The history's orderType of a close: by hand, at the take-profit, at the stop-loss. */
    static final int MANUAL = 3;
    static final int TAKE_PROFIT = 4;
    static final int STOP_LOSS = 5;

    static class Closed {
        Orders.Order order;
        int sellPrice;
        String sellTime;
        double plAmount;
        int orderType;
    }

    final StandInServer server;
    /** Closed orders, the newest first. */
    final List<Closed> closed = new ArrayList<>();
    /** Alarm prices by uid, as the member typed them. */
    final Map<String, String> alarms = new HashMap<>();
    final List<JsonObject> reports = new ArrayList<>();

    PositionEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        PositionEndpoints positions = new PositionEndpoints(server);
        server.endpoints.put("api/appUser/closeOrder.do", (call, body) -> {
            Members.Member member = server.members.byToken(call.param("token"));
            return positions.close(server.orders.get(member.uid, call.param("orderId")), server.market.last(), MANUAL);
        });
        server.endpoints.put("order/closeOrder", (call, body) -> {
            String uid = server.caller(call).uid;
            if (positions.closedOrder(uid, call.param("orderId")) == null) {
                throw new StandInServer.Refusal("1009", "没有这个平仓单");
            }
            positions.report(uid, call);
            return "";
        });
        server.endpoints.put("api/appBuy/updateOrder.do", (call, body) -> {
            Members.Member member = server.members.byToken(call.param("token"));
            Orders.Order order = server.orders.get(member.uid, call.param("orderId"));
            double top = TradeEndpoints.limit(call.param("toplimit"));
            double bottom = TradeEndpoints.limit(call.param("bottomlimit"));
            synchronized (server.orders) {
                order.topLimit = top;
                order.bottomLimit = bottom;
            }
            return "";
        });
        server.endpoints.put("order/updateOrder", (call, body) -> {
            String uid = server.caller(call).uid;
            server.orders.get(uid, call.param("orderId"));
            positions.report(uid, call);
            return "";
        });
        server.endpoints.put("api/tradingFundsLog/queryOrderLogList.do",
                (call, body) -> positions.history(server.members.byToken(call.param("token")).uid, call));
        server.endpoints.put("PriceRemind/addOrUpdRemind", (call, body) -> {
            String price = call.param("price") == null ? "" : call.param("price").trim();
            try {
                if (Double.parseDouble(price) <= 0) {
                    throw new NumberFormatException();
                }
            } catch (NumberFormatException notAPrice) {
                throw new StandInServer.Refusal("1008", "请输入提醒价格");
            }
            String uid = server.caller(call).uid;
            synchronized (positions) {
                positions.alarms.put(uid, price);
            }
            return "";
        });
        server.endpoints.put("PriceRemind/cancelRemind", (call, body) -> {
            String uid = server.caller(call).uid;
            synchronized (positions) {
                positions.alarms.remove(uid);
            }
            return "";
        });
        server.endpoints.put("PriceRemind/getLastRemind", (call, body) -> {
            String uid = server.caller(call).uid;
            synchronized (positions) {
                return positions.alarms.getOrDefault(uid, "");
            }
        });
        server.endpoints.put("stand-in/positionReports", (call, body) -> {
            String uid = server.caller(call).uid;
            List<JsonObject> mine = new ArrayList<>();
            synchronized (positions) {
                for (JsonObject report : positions.reports) {
                    if (report.get("uid").getAsString().equals(uid)) {
                        mine.add(report);
                    }
                }
            }
            return mine;
        });
        // the limits and alarms are checked each time the market's price is moved in
        StandInServer.Endpoint move = server.endpoints.get("stand-in/movePrice");
        server.endpoints.put("stand-in/movePrice", (call, body) -> {
            int before = server.market.last();
            Object silver = move.answer(call, body);
            positions.priceMoved(before, server.market.last());
            return silver;
        });
    }

    /**
     * Closes the open order at the price: gives back the margin of a cash order with its profit or
     * loss (a loss at most the margin), a coupon order's profit only; the close joins the history
     * and is published to the member. Answers the history row.
     */
    Map<String, Object> close(Orders.Order order, int price, int orderType) throws Exception {
        Closed close = new Closed();
        synchronized (server.accounts) {
            if (!server.orders.close(order)) {
                throw new StandInServer.Refusal("1009", "没有这个持仓单");
            }
            double profit = order.profit(price);
            close.order = order;
            close.sellPrice = price;
            close.sellTime = Orders.SECONDS.format(server.clock.instant());
            close.plAmount = Math.round((order.couponId > 0 ? Math.max(0, profit) : Math.max(-order.buyMoney, profit)) * 100) / 100.0;
            close.orderType = orderType;
            double back = order.couponId > 0 ? close.plAmount : order.buyMoney + close.plAmount;
            if (back > 0) {
                server.accounts.move(order.uid, back, "平仓", 0, TradeEndpoints.ORDER, "O" + order.orderId);
            }
            synchronized (this) {
                closed.add(0, close);
            }
        }
        JsonObject popup = new JsonObject();
        popup.addProperty("type", "1");
        popup.addProperty("buy_price", String.valueOf(order.buyPrice));
        popup.addProperty("sell_price", String.valueOf(price));
        popup.addProperty("order_add_time", order.addTime);
        popup.addProperty("sell_time", close.sellTime);
        popup.addProperty("pl_amount", String.format("%.2f", close.plAmount));
        popup.addProperty("order_type", orderType == TAKE_PROFIT ? "止盈平仓" : orderType == STOP_LOSS ? "止损平仓" : "手动平仓");
        server.broker.publish("user_" + order.uid, "message_popup", popup);
        return row(close);
    }

    /** A closed order in the fields of the app's entity.NetAsset (payType 201: an order). */
    static Map<String, Object> row(Closed close) {
        Orders.Order order = close.order;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("orderId", order.orderId);
        row.put("productId", Integer.valueOf(order.product.productId));
        row.put("payType", String.valueOf(TradeEndpoints.ORDER));
        row.put("orderType", close.orderType);
        row.put("buyDirection", order.direction);
        row.put("count", String.valueOf(order.count));
        row.put("weight", (double) order.product.weight);
        row.put("buyPrice", order.buyPrice);
        row.put("sellPrice", close.sellPrice);
        row.put("buyMoney", order.buyMoney);
        row.put("fee", order.fee);
        row.put("couponFlag", order.couponId > 0 ? "1" : "0");
        row.put("plAmount", close.plAmount);
        row.put("addTime", order.addTime);
        row.put("sellTime", close.sellTime);
        return row;
    }

    synchronized Closed closedOrder(String uid, String orderId) {
        for (Closed close : closed) {
            if (close.order.uid.equals(uid) && String.valueOf(close.order.orderId).equals(orderId)) {
                return close;
            }
        }
        return null;
    }

    synchronized void report(String uid, StandInServer.Call call) {
        JsonObject report = call.params.deepCopy();
        report.addProperty("action", call.action);
        report.addProperty("uid", uid);
        reports.add(report);
    }

    /**
     * api/tradingFundsLog/queryOrderLogList.do: the member's closed orders, the newest first, closed
     * from st (a date) to et (a time), page pageNo (from 0) of pageSize rows. Every row is an order
     * (type, "all" from the app, selects nothing more).
     */
    synchronized List<Map<String, Object>> history(String uid, StandInServer.Call call) {
        String st = call.param("st");
        String et = call.param("et");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Closed close : closed) {
            if (close.order.uid.equals(uid)
                    && (st == null || st.isEmpty() || close.sellTime.compareTo(st) >= 0)
                    && (et == null || et.isEmpty() || close.sellTime.compareTo(et) <= 0)) {
                rows.add(row(close));
            }
        }
        int size = FundsEndpoints.index(call.param("pageSize"), 10);
        int from = Math.min(FundsEndpoints.index(call.param("pageNo"), 0) * size, rows.size());
        return new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }

    /**
     * The price moved from before to now: closes each open order whose profit reached its take-profit
     * or whose loss reached its stop-loss (fractions of its margin), and publishes each alarm that
     * the move reached or passed, which is then done.
     */
    void priceMoved(int before, int now) throws Exception {
        Map<Orders.Order, Integer> reached = new LinkedHashMap<>();
        synchronized (server.orders) {
            for (Orders.Order order : server.orders.open.values()) {
                double profit = order.profit(now);
                if (order.topLimit > 0 && profit >= order.topLimit * order.buyMoney - 1e-6) {
                    reached.put(order, TAKE_PROFIT);
                } else if (order.bottomLimit > 0 && -profit >= order.bottomLimit * order.buyMoney - 1e-6) {
                    reached.put(order, STOP_LOSS);
                }
            }
        }
        for (Map.Entry<Orders.Order, Integer> limit : reached.entrySet()) {
            try {
                close(limit.getKey(), now, limit.getValue());
            } catch (StandInServer.Refusal closedMeanwhile) {
                // the member closed it first
            }
        }
        Map<String, String> rung = new HashMap<>();
        synchronized (this) {
            for (Map.Entry<String, String> alarm : new ArrayList<>(alarms.entrySet())) {
                double price = Double.parseDouble(alarm.getValue());
                if (before < price && now >= price || before > price && now <= price) {
                    rung.put(alarm.getKey(), alarm.getValue());
                    alarms.remove(alarm.getKey());
                }
            }
        }
        for (Map.Entry<String, String> alarm : rung.entrySet()) {
            server.broker.publish("user_" + alarm.getKey(), "price_remind", server.gson.toJsonTree(alarm.getValue()));
        }
    }
}
