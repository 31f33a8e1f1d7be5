package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The trade accounts, by member uid: the balance, the funds log, and the silver coupons (the app's
 * own promotion: a new account gets the starting set of the content data file coupons.json).
 */
class Accounts {

    static class Coupon {
        int id;
        int couponId;
        String couponName;
        String startTime;
        String endTime;
        String isUse = "0";
    }

    /** One funds movement, in the fields of the app's entity.Account. */
    static class Entry {
        String addTime;
        int moneyLogId;
        String orderNum;
        String balance;
        String remark;
        int orderType;
        double money;
        Integer orderId;
        int reType;
        int payType;
    }

    static class Account {
        double balance;
        final List<Coupon> coupons = new ArrayList<>();
        final List<Entry> log = new ArrayList<>();
    }

    final Clock clock;
    final JsonElement startingCoupons;
    final Map<String, Account> byUid = new HashMap<>();
    int nextCouponId = 1;
    int nextLogId = 1;

    Accounts(Clock clock, JsonElement startingCoupons) {
        this.clock = clock;
        this.startingCoupons = startingCoupons;
    }

    synchronized Account of(String uid) {
        Account account = byUid.get(uid);
        if (account == null) {
            account = new Account();
            LocalDate today = LocalDate.now(clock.withZone(Market.ZONE));
            for (JsonElement element : startingCoupons.getAsJsonArray()) {
                JsonObject set = element.getAsJsonObject();
                for (int i = 0; i < set.get("count").getAsInt(); i++) {
                    Coupon coupon = new Coupon();
                    coupon.id = nextCouponId++;
                    coupon.couponId = set.get("couponId").getAsInt();
                    coupon.couponName = set.get("couponName").getAsString();
                    coupon.startTime = today.toString();
                    coupon.endTime = today.plusDays(set.get("days").getAsInt()).toString();
                    account.coupons.add(coupon);
                }
            }
            byUid.put(uid, account);
        }
        return account;
    }

    /** A coupon can be used while it is unused and its end date has not passed. */
    boolean usable(Coupon coupon) {
        return coupon.isUse.equals("0")
                && !LocalDate.parse(coupon.endTime).isBefore(LocalDate.now(clock.withZone(Market.ZONE)));
    }

    /** The member's usable coupons of the face value (couponId 1/2/3 = 8/80/200 元). */
    synchronized List<Coupon> usable(String uid, int couponId) {
        List<Coupon> coupons = new ArrayList<>();
        for (Coupon coupon : of(uid).coupons) {
            if (coupon.couponId == couponId && usable(coupon)) {
                coupons.add(coupon);
            }
        }
        return coupons;
    }

    /** Spends the member's first usable coupon of the face value. */
    synchronized Coupon useCoupon(String uid, int couponId) throws StandInServer.Refusal {
        List<Coupon> coupons = usable(uid, couponId);
        if (coupons.isEmpty()) {
            throw new StandInServer.Refusal("1004", "没有可用的银元券");
        }
        coupons.get(0).isUse = "1";
        return coupons.get(0);
    }

    /** Adds money (negative: takes it) and logs the movement; taking more than the balance is refused. */
    synchronized Entry move(String uid, double money, String remark, int reType, int payType, String orderNum)
            throws StandInServer.Refusal {
        Account account = of(uid);
        if (account.balance + money < 0) {
            throw new StandInServer.Refusal("1003", "可用资金不足");
        }
        account.balance += money;
        Entry entry = new Entry();
        entry.addTime = Market.TIME.format(clock.instant()) + ":00";
        entry.moneyLogId = nextLogId++;
        entry.orderNum = orderNum;
        entry.money = money;
        entry.balance = String.format("%.2f", account.balance);
        entry.remark = remark;
        entry.reType = reType;
        entry.payType = payType;
        account.log.add(0, entry);
        return entry;
    }
}
