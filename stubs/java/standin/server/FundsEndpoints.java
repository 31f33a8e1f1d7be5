package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Recharge, withdraw and the funds history. A member's bank card is bound by the first withdrawal,
 * which carries the card's details; a recharge order stays unpaid (billing is not rebuilt) until
 * a test's own call (StandInServer.markPaid) says the bank took the money; a withdrawal needs the code sent to the member's
 * phone, is checked against the balance, held from it and logged as pending. The bank of a card
 * number comes from the content data file banks.json, by prefix.
 */
class FundsEndpoints {

    /** The funds log's payType and orderType values, as the app's AccountAdapter reads them. */
    static final int RECHARGE = 301;
    static final int WITHDRAW = 401;
    static final int SYSTEM_RECHARGE = 701;
    static final int SUCCESS = 9;
    static final int PENDING = 12;

    static class RechargeOrder {
        String orderNo;
        String uid;
        double money;
        boolean paid;
    }

    final StandInServer server;
    final SecureRandom random = new SecureRandom();
    /** Bound cards by uid, in the fields of the app's CardBindInfo. */
    final Map<String, Map<String, String>> cards = new HashMap<>();
    final Map<String, RechargeOrder> orders = new HashMap<>();
    /** Withdraw codes by phone. */
    final Map<String, String> codes = new HashMap<>();
    /** What the app reports to its own server after a recharge or a withdrawal. */
    final List<JsonObject> reports = new ArrayList<>();
    int nextOrder = 1;

    FundsEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        FundsEndpoints funds = new FundsEndpoints(server);
        server.endpoints.put("Card/getBankByCardNo", (call, body) -> funds.bank(call.param("card_no")));
        server.endpoints.put("api/appCardBind/isCardBinded.do", (call, body) -> {
            Map<String, String> card = funds.card(server.members.byToken(call.param("token")).uid);
            return card == null ? "1" : card.get("cardNum");
        });
        server.endpoints.put("api/appCardBind/queryCardBind.do",
                (call, body) -> funds.card(server.members.byToken(call.param("token")).uid));
        server.endpoints.put("api/recharge/userRecharge.do",
                (call, body) -> funds.recharge(server.members.byToken(call.param("token")), call));
        server.funds = funds;
        server.endpoints.put("member/isAllowWithdraw",
                (call, body) -> server.accounts.of(server.caller(call).uid).balance > 0 ? "1" : "0");
        server.endpoints.put("api/code/getCodeByMid.do", (call, body) -> funds.sendCode(call.param("me")));
        server.endpoints.put("stand-in/withdrawCode", (call, body) -> funds.code(call.param("mobile")));
        server.endpoints.put("api/newWithdraw/userWithdrawRequest.do",
                (call, body) -> funds.withdraw(server.members.byToken(call.param("token")), call));
        server.endpoints.put("card/recharge", (call, body) -> funds.report(server.caller(call), call));
        server.endpoints.put("card/withdraw", (call, body) -> funds.report(server.caller(call), call));
        server.endpoints.put("api/tradingFundsLog/queryRechargeWithdrawalLogList.do",
                (call, body) -> funds.log(server.members.byToken(call.param("token")), call));
    }

    /** Card/getBankByCardNo: the bank whose longest prefix the card number starts with. */
    JsonObject bank(String cardNo) throws StandInServer.Refusal {
        JsonObject found = null;
        for (JsonElement element : server.content("banks.json").getAsJsonArray()) {
            String prefix = element.getAsJsonObject().get("prefix").getAsString();
            if (cardNo != null && cardNo.startsWith(prefix)
                    && (found == null || prefix.length() > found.get("prefix").getAsString().length())) {
                found = element.getAsJsonObject();
            }
        }
        if (found == null) {
            throw new StandInServer.Refusal("10001", "暂无数据");
        }
        return found;
    }

    synchronized Map<String, String> card(String uid) {
        return cards.get(uid);
    }

    /** api/recharge/userRecharge.do: a new unpaid order (money in fen) and the bank's payment page. */
    synchronized String recharge(Members.Member member, StandInServer.Call call) throws StandInServer.Refusal {
        String cardNo = call.param("cardNo");
        if (cardNo == null || !cardNo.matches("\\d{12,19}")) {
            throw new StandInServer.Refusal("1005", "请输入正确的银行卡号");
        }
        RechargeOrder order = new RechargeOrder();
        order.orderNo = "R" + nextOrder++;
        order.uid = member.uid;
        order.money = amount(call.param("money")) / 100;
        orders.put(order.orderNo, order);
        return "<html><body><h3>银行支付</h3><p>订单号：" + order.orderNo + "</p><p>金额："
                + String.format("%.2f", order.money) + " 元</p><p>银行卡：" + cardNo + "</p></body></html>";
    }

    /** The bank took the money of an unpaid order; answers the new balance. */
    synchronized String markPaid(String orderNo) throws StandInServer.Refusal {
        RechargeOrder order = orders.get(orderNo);
        if (order == null || order.paid) {
            throw new StandInServer.Refusal("1006", "没有待支付的订单");
        }
        order.paid = true;
        Accounts.Entry entry = server.accounts.move(order.uid, order.money, "充值", 0, RECHARGE, order.orderNo);
        entry.orderType = SUCCESS;
        return entry.balance;
    }

    /** api/code/getCodeByMid.do: a new six-digit withdraw code for the phone. */
    synchronized String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("stand-in withdraw code for " + mobile + ": " + code);
        return "";
    }

    synchronized String code(String mobile) {
        return codes.get(mobile);
    }

    /**
     * api/newWithdraw/userWithdrawRequest.do: code must be the MD5 of card number and the code sent
     * to the member's phone; the amount (yuan) is held from the balance and logged as pending; the
     * first withdrawal binds its card, later ones must use it.
     */
    synchronized Map<String, Object> withdraw(Members.Member member, StandInServer.Call call) throws StandInServer.Refusal {
        String cardNo = call.param("cardNo");
        String code = codes.get(member.mobile);
        if (code == null || !md5(cardNo + code).equals(call.param("code"))) {
            throw new StandInServer.Refusal("1001", "验证码错误");
        }
        double money = amount(call.param("txMoney"));
        Map<String, String> card = cards.get(member.uid);
        if (card != null && !card.get("cardNum").equals(cardNo)) {
            throw new StandInServer.Refusal("1005", "请使用已绑定的银行卡");
        }
        if (card == null) {
            card = new HashMap<>();
            card.put("cardNum", cardNo);
            card.put("cardName", call.param("account"));
            card.put("bankName", call.param("bank"));
            card.put("subBranch", call.param("subBank"));
            card.put("province", call.param("province"));
            card.put("city", call.param("city"));
            for (String value : card.values()) {
                if (value == null || value.trim().isEmpty()) {
                    throw new StandInServer.Refusal("1005", "银行卡信息不完整");
                }
            }
        }
        String orderNum = "W" + nextOrder++;
        Accounts.Entry entry = server.accounts.move(member.uid, -money, "提现", 0, WITHDRAW, orderNum);
        entry.orderType = PENDING;
        codes.remove(member.mobile);
        if (!cards.containsKey(member.uid)) {
            try {
                card.put("logo", bank(cardNo).get("logo").getAsString());
            } catch (StandInServer.Refusal unknownBank) {
                // the bank was typed by hand: no logo
            }
            cards.put(member.uid, card);
        }
        Map<String, Object> request = new HashMap<>();
        request.put("orderNum", orderNum);
        request.put("txMoney", money);
        request.put("orderType", entry.orderType);
        return request;
    }

    /** card/recharge, card/withdraw: the app's own record of a recharge or a withdrawal. */
    synchronized String report(Members.Member member, StandInServer.Call call) {
        JsonObject report = call.params.deepCopy();
        report.addProperty("action", call.action);
        report.addProperty("uid", member.uid);
        reports.add(report);
        return "";
    }

    /** The member's recharges and withdrawals from st to et, rows pageNo (from) to pageSize (to). */
    List<Accounts.Entry> log(Members.Member member, StandInServer.Call call) {
        String st = call.param("st");
        String et = call.param("et");
        List<Accounts.Entry> rows = new ArrayList<>();
        synchronized (server.accounts) {
            for (Accounts.Entry entry : server.accounts.of(member.uid).log) {
                if ((entry.payType == RECHARGE || entry.payType == WITHDRAW || entry.payType == SYSTEM_RECHARGE)
                        && (st == null || entry.addTime.compareTo(st) >= 0)
                        && (et == null || entry.addTime.compareTo(et) <= 0)) {
                    rows.add(entry);
                }
            }
        }
        int from = Math.min(index(call.param("pageNo"), 0), rows.size());
        int to = Math.max(from, Math.min(index(call.param("pageSize"), from + 20), rows.size()));
        return new ArrayList<>(rows.subList(from, to));
    }

    static int index(String text, int absent) {
        return text == null || text.isEmpty() ? absent : Integer.parseInt(text);
    }

    static double amount(String text) throws StandInServer.Refusal {
        try {
            double money = Double.parseDouble(text);
            if (money > 0) {
                return Math.round(money * 100) / 100.0;
            }
        } catch (NullPointerException | NumberFormatException notANumber) {
            // refused below
        }
        throw new StandInServer.Refusal("1004", "请输入正确的金额");
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
