package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The open orders (held positions), by order id: product, direction, lots, buy price and time,
 * take-profit / stop-loss fractions of the margin, margin, fee and the coupons spent. The products
 * come from the content data file products.json; profit and loss is computed from a price.
 */
class Orders {

    static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(Market.ZONE);

    /** A tradable lot: its margin and fee per lot, weight (g), profit per yuan per lot, and the coupon that pays its margin. */
    static class Product {
        String productId;
        String name;
        double margin;
        double fee;
        int weight;
        String plRatio;
        int couponId;
    }

    static class Order {
        int orderId;
        String uid;
        Product product;
        /** "2" bought up, "1" bought down. */
        String direction;
        int count;
        int buyPrice;
        String addTime;
        double topLimit;
        double bottomLimit;
        double buyMoney;
        double fee;
        /** The coupon tier spent (1, 2, 3), or 0 for a cash order. */
        int couponId;
        /** What the app recorded afterwards with Order/createOrder. */
        JsonObject details;

        /** Profit (negative: loss) at the price: the price difference in the order's direction times the weight of its lots. */
        double profit(int price) {
            return (direction.equals("2") ? price - buyPrice : buyPrice - price) * Double.parseDouble(product.plRatio) * count;
        }
    }

    final Clock clock;
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<Integer, Order> open = new LinkedHashMap<>();
    int nextOrderId = 1;

    Orders(Clock clock, JsonElement productsFile) {
        this.clock = clock;
        for (JsonElement element : productsFile.getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            Product product = new Product();
            product.productId = item.get("productId").getAsString();
            product.name = item.get("name").getAsString();
            product.margin = item.get("margin").getAsDouble();
            product.fee = item.get("fee").getAsDouble();
            product.weight = item.get("weight").getAsInt();
            product.plRatio = item.get("plRatio").getAsString();
            product.couponId = item.get("couponId").getAsInt();
            products.put(product.productId, product);
        }
    }

    /** Opens the order: gives it the next id and the present time. */
    synchronized Order open(Order order) {
        order.orderId = nextOrderId++;
        order.addTime = SECONDS.format(clock.instant());
        open.put(order.orderId, order);
        return order;
    }

    /** Takes the order off the open orders; false when it is no longer open (closed meanwhile). */
    synchronized boolean close(Order order) {
        return open.remove(order.orderId, order);
    }

    /** The member's open orders, the newest first. */
    synchronized List<Order> of(String uid) {
        List<Order> orders = new ArrayList<>();
        for (Order order : open.values()) {
            if (order.uid.equals(uid)) {
                orders.add(0, order);
            }
        }
        return orders;
    }

    /** One of the member's open orders; another's or a closed one is refused. */
    synchronized Order get(String uid, String orderId) throws StandInServer.Refusal {
        Order order = null;
        try {
            order = open.get(Integer.valueOf(orderId));
        } catch (NumberFormatException notAnId) {
            // refused below
        }
        if (order == null || !order.uid.equals(uid)) {
            throw new StandInServer.Refusal("1009", "没有这个持仓单");
        }
        return order;
    }
}
