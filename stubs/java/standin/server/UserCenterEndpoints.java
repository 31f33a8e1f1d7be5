package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user centre: the trade account's balance, the member's silver coupons (counts per face value,
 * the usable ones of a face value, the used and expired ones) and the about-us text.
 */
class UserCenterEndpoints {

    static void register(StandInServer server) {
        server.endpoints.put("api/appUser/queryBalancesByWid.do", (call, body) ->
                String.format("%.2f", server.accounts.of(server.caller(call).uid).balance));
        server.endpoints.put("api/appConvertible/queryCounts.do", (call, body) -> {
            String uid = server.caller(call).uid;
            List<Map<String, Integer>> counts = new ArrayList<>();
            for (int couponId = 1; couponId <= 3; couponId++) {
                Map<String, Integer> count = new HashMap<>();
                count.put("COUPONID", couponId);
                count.put("NUM", server.accounts.usable(uid, couponId).size());
                counts.add(count);
            }
            return counts;
        });
        server.endpoints.put("api/appConvertible/querydetail.do", (call, body) -> {
            int size = Integer.parseInt(call.param("pageSize"));
            int from = Integer.parseInt(call.param("pageNo")) * size;
            List<Accounts.Coupon> usable = server.accounts.usable(server.caller(call).uid, Integer.parseInt(call.param("couponId")));
            return new ArrayList<>(usable.subList(Math.min(from, usable.size()), Math.min(from + size, usable.size())));
        });
        // 已使用和已过期的券，按发放日期在 st..et 之间
        server.endpoints.put("api/appConvertible/queryOutTimeAndUsedetailList.do", (call, body) -> {
            Accounts.Account account = server.accounts.of(server.caller(call).uid);
            String st = call.param("st");
            String et = call.param("et");
            List<Accounts.Coupon> list = new ArrayList<>();
            synchronized (server.accounts) {
                for (Accounts.Coupon coupon : account.coupons) {
                    if (!server.accounts.usable(coupon)
                            && (st == null || coupon.startTime.compareTo(st) >= 0)
                            && (et == null || coupon.startTime.compareTo(et) <= 0)) {
                        list.add(coupon);
                    }
                }
            }
            return list;
        });
        server.endpoints.put("system/aboutUs", (call, body) -> server.content("about_us.json"));
        server.endpoints.put("stand-in/useCoupon", (call, body) ->
                server.accounts.useCoupon(server.caller(call).uid, Integer.parseInt(call.param("couponId"))));
    }
}
