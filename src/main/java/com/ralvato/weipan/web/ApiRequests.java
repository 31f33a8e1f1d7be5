/*
 * Builds the request body for each server call the app makes and passes it, with an action path
 * and a callback, to one of three WebRequest entry points: requestApi, requestBase, or
 * requestWithMode with true. Most bodies come from HttpUtil.buildJson over key/value pairs, while
 * saveTopic and saveCardWithdraw build a JSONObject by hand. Session values are shared through
 * SharedPrefs: user_token, user_id and activate_id are read at call time, so a value saved after
 * login is used by the next call without extra wiring. Calls that take no callback of their own
 * use the package callbacks, and of those only AppStartCallback acts on the reply.
 */
package com.ralvato.weipan.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import cn.jpush.android.api.JPushInterface;

import com.app.commonlibrary.codec.CodeEncoder;
import com.ralvato.weipan.entity.Account;
import com.ralvato.weipan.entity.AllPlanEntity;
import com.ralvato.weipan.entity.AnalystStrategyResult;
import com.ralvato.weipan.entity.AppStart;
import com.ralvato.weipan.entity.ArticleResult;
import com.ralvato.weipan.entity.CardBindInfo;
import com.ralvato.weipan.entity.CreateOrderEntity;
import com.ralvato.weipan.entity.Gainer;
import com.ralvato.weipan.entity.GetFriends;
import com.ralvato.weipan.entity.HotTopicEntity;
import com.ralvato.weipan.entity.InvestmentScrool;
import com.ralvato.weipan.entity.JuanNumberEntity;
import com.ralvato.weipan.entity.NetAsset;
import com.ralvato.weipan.entity.NewPlanEntity;
import com.ralvato.weipan.entity.OrderDetailEntity;
import com.ralvato.weipan.entity.OrderEntity;
import com.ralvato.weipan.entity.QuanDetails;
import com.ralvato.weipan.entity.QuoteEntity;
import com.ralvato.weipan.entity.RegistEntity;
import com.ralvato.weipan.entity.Silver;
import com.ralvato.weipan.entity.TopicList;
import com.ralvato.weipan.entity.Toptic;
import com.ralvato.weipan.entity.User;
import com.ralvato.weipan.util.tools.DeviceIdUtils;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.util.update.entity.UpdateEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * API请求列表
 */
public class ApiRequests {

    ///////////////////////////////////////////////////////////////////////////
    // 注册&登录
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 激活用户
     */
    public static void activateUser(Context context, ResponseCallback<String> callback) {
        // No fields are built here, so the body is the empty string and only the caller's callback
        // sees the String reply.
        String action = "member/activeUser";
        String params = "";
        WebRequest.requestApi(context, action, params, callback);
    }

    /**
     * 绑定极光推送信息
     */
    public static void setPushInfo(Context context) {
        // The JPush registration id is paired with the device id as alias and with the saved
        // activate_id; if activate_id has not been stored yet, the empty default is sent in its
        // place.
        String action = "member/setPushInfo";
        String params = HttpUtil.buildJson(
                Pair.create("registration_id", JPushInterface.getRegistrationID(context)),
                Pair.create("alias", DeviceIdUtils.getDeviceId(context)),
                Pair.create("active_id", SharedPrefs.getString(context, "activate_id", ""))
        );
        // There is no caller callback here, so the outcome of this push binding is never reported
        // back to the code that started it.
        WebRequest.requestApi(context, action, params, new PushInfoCallback());
    }

    /**
     * 发送 短信语音验证码
     */
    public static void sendVoiceCode(Context context, String mobile, ResponseCallback<String> callback) {
        // The mobile number goes out exactly as passed, with no format check in this method.
        String action = "mobile/sendVoice";
        String params = HttpUtil.buildJson(Pair.create("mobile", mobile));
        WebRequest.requestApi(context, action, params, callback);
    }

    /**
     * 注册或登录
     */
    public static void getRegLoginUrl(Context context, String mobile, String code,
                                      ResponseCallback<RegistEntity> callback) {
        // One action covers both sign-up and login: the mobile, the verification code and the
        // saved activate_id are sent together, and the RegistEntity result goes to the caller.
        String action = "member/getRegLoginUrl";
        String params = HttpUtil.buildJson(
                Pair.create("mobile", mobile),
                Pair.create("code", code),
                Pair.create("active_id", SharedPrefs.getString(context, "activate_id", ""))
        );
        WebRequest.requestApi(context, action, params, callback);
    }

    /**
     * 将用户凭证与用户id绑定
     */
    public static void setUserToken(Context context, String id, String token) {
        // uid and token come from the arguments rather than SharedPrefs, so this call does not
        // depend on the token having been stored locally first.
        String action = "member/setUserToken";
        String params = HttpUtil.buildJson(Pair.create("uid", id), Pair.create("token", token));
        WebRequest.requestApi(context, action, params, new UserTokenCallback());
    }

    ///////////////////////////////////////////////////////////////////////////
    // 更新
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 检查更新
     */
    public static void checkUpdate(Context context, String ua, ResponseCallback<UpdateEntity> callback) {
        // Only the ua string is sent, and the reply reaches the caller as an UpdateEntity.
        String action = "system/update";
        String params = HttpUtil.buildJson(Pair.create("ua", ua));
        WebRequest.requestApi(context, action, params, callback);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 交易
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 创建普通买单
     *
     * @param context
     * @param productId  产品id
     * @param type       方向
     * @param sl         手数
     * @param toplimit   止盈比率
     * @param bottomlimit 止损比率
     * @param callback
     */
    public static void createBuyOrder(Context context, String productId,
                                      String type, String sl, String toplimit, String bottomlimit,
                                      ResponseCallback<CreateOrderEntity> callback) {
        // This is the plain order: isJuan is fixed to "0" and no coupon fields are sent.
        // createJuanOrder uses the same action path and differs only by isJuan "1" plus mobile,
        // juanno and couponId.
        String action = "api/appBuy/createOrder.do";
        String params = HttpUtil.buildJson(
                Pair.create("token", SharedPrefs.getString(context, "user_token", "")),
                Pair.create("productId", productId),
                Pair.create("type", type),
                Pair.create("isJuan", "0"),
                Pair.create("toplimit", toplimit),
                Pair.create("bottomlimit", bottomlimit),
                Pair.create("sl", sl));
        // This goes through requestBase, while createOrderWithDetails sends order data to a
        // different action through requestApi.
        WebRequest.requestBase(context, action, params, callback);
    }

    /**
     * 创建抵用卷买单
     *
     * @param context
     * @param mobile    手机号
     * @param productId 产品id
     * @param type      方向
     * @param sl        手数
     * @param juanNo    卷号
     * @param couponId  卷id
     * @param callback
     */
    public static void createJuanOrder(Context context, String mobile, String productId,
                                       String type, String sl, String juanNo, String couponId, String toplimit,
                                       String bottomlimit, ResponseCallback<CreateOrderEntity> callback) {
        // Same action path as createBuyOrder; the coupon number and coupon id travel as juanno and
        // couponId, alongside the usual direction, lot count and limit ratios.
        String action = "api/appBuy/createOrder.do";
        String params = HttpUtil.buildJson(
                Pair.create("token", SharedPrefs.getString(context, "user_token", "")),
                Pair.create("mobile", mobile),
                Pair.create("juanno", juanNo),
                Pair.create("couponId", couponId),
                Pair.create("productId", productId),
                Pair.create("type", type),
                Pair.create("isJuan", "1"),
                Pair.create("toplimit", toplimit),
                Pair.create("bottomlimit", bottomlimit),
                Pair.create("sl", sl));
        WebRequest.requestBase(context, action, params, callback);
    }

    /**
     * Sends a placed order's full details, including buyPrice, orderId and addTime, to
     * Order/createOrder with the stored token. isJuan chooses the field set and must be non-null,
     * because equals is called on it.
     */
    public static void createOrderWithDetails(Context context, String mobile, String productId,
                                              String type, String
                                                      isJuan, String sl,
                                              String juanNo, String couponId, String toplimit,
                                              String bottomlimit, String buyPrice,String orderId,String addTime,
                                              ResponseCallback<CreateOrderEntity> callback) {
        String action = "Order/createOrder";
        String token = SharedPrefs.getString(context, "user_token", "");
        String params;
        // Only the exact string "1" takes the coupon branch. Any other value, for example "0" or
        // "true", takes the plain branch, which forces isJuan to "0" and leaves out juanno and
        // couponId.
        if (isJuan.equals("1")) {
            params = HttpUtil.buildJson(
                    Pair.create("token", token),
                    Pair.create("mobile", mobile),
                    Pair.create("juanno", juanNo),
                    Pair.create("couponId", couponId),
                    Pair.create("productId", productId),
                    Pair.create("type", type),
                    Pair.create("isJuan", "1"),
                    Pair.create("toplimit", toplimit),
                    Pair.create("bottomlimit", bottomlimit),
                    Pair.create("sl", sl),
                    Pair.create("buyPrice", buyPrice),
                    Pair.create("orderId", orderId),
                    Pair.create("addTime", addTime),
                    Pair.create("mobile", mobile)
            );
        } else {
            // Unlike createBuyOrder, the plain branch here still sends mobile.
            params = HttpUtil.buildJson(
                    Pair.create("token", token),
                    Pair.create("productId", productId),
                    Pair.create("type", type),
                    Pair.create("isJuan", "0"),
                    Pair.create("toplimit", toplimit),
                    Pair.create("bottomlimit", bottomlimit),
                    Pair.create("sl", sl),
                    Pair.create("buyPrice", buyPrice),
                    Pair.create("orderId", orderId),
                    Pair.create("addTime", addTime),
                    Pair.create("mobile", mobile));
        }
        WebRequest.requestApi(context, action, params, callback);
    }

    /**
     * The body is built with JSONObject because images must be sent as a JSON array of the picture
     * URLs, kept in list order, next to the token, content and hid.
     */
    public static void saveTopic(Context context, String content, String hid, final List<String> pics, final ResponseCallback<Object> callback) {
        String action = "topic/saveTopic";
        JSONObject json = new JSONObject();
        try {
            JSONArray images = new JSONArray();
            // pics must be non-null. The loop runs first inside the try, so a null list ends the
            // block before any field is put, and the request is sent as an empty object.
            for (String url:pics)
            {
                images.put(url);
            }
            json.put("token", SharedPrefs.getString(context, "user_token", ""));
            json.put("content", content);
            json.put("hid", hid);
            json.put("images", images);
        } catch (Exception e) {
        }
        WebRequest.requestApi(context, action, json.toString(), callback);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 红包
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 查询 未使用红包、已失效红包、已使用红包的数量
     */
    public static void queryJuanCounts(Context context, ResponseCallback<List<JuanNumberEntity>> callback) {
        // The stored token is the only field; the caller receives a List<JuanNumberEntity>.
        String action = "api/appConvertible/queryCounts.do";
        String params = HttpUtil.buildJson(Pair.create("token", SharedPrefs.getString(context, "user_token", "")));
        WebRequest.requestBase(context, action, params, callback);
    }

    /**
     * 获取 红包详情
     */
    public static void queryJuanDetails(Context context, String pageNo, String pageSize, String couponId,
                                        ResponseCallback<List<QuanDetails>> callback) {
        // pageNo and pageSize are strings sent unchanged, so converting and bounding them is up to
        // the caller, as is passing a valid couponId.
        String action = "api/appConvertible/querydetail.do";
        String params = HttpUtil.buildJson(
                Pair.create("token", SharedPrefs.getString(context, "user_token", "")),
                Pair.create("pageNo", pageNo),
                Pair.create("pageSize", pageSize),
                Pair.create("couponId", couponId));
        WebRequest.requestBase(context, action, params, callback);
    }

    /**
     * 查询已过期和已使用的红卷列表
     * token
     * st=2016-01-01
     * et 结束时间
     */
    public static void queryOutTimeAndUsedList(Context context, String endTime,
                                               ResponseCallback<JSONObject> callback) {
        // st is a fixed constant, so only the end bound et changes between calls. et should follow
        // the same year-month-day form as st.
        String action = "api/appConvertible/queryOutTimeAndUsedetailList.do";
        String params = HttpUtil.buildJson(
                Pair.create("token", SharedPrefs.getString(context, "user_token", "")),
                Pair.create("st", "2016-01-01"),
                Pair.create("et", endTime));
        WebRequest.requestBase(context, action, params, callback);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 订单
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 更新普通买单
     * toplimit 止盈比率
     * bottomlimit 止损比率
     * orderId 订单id
     */
    public static void updateBuyOrder(Context context, String toplimit,
                                      String bottomlimit, String orderId,
                                      ResponseCallback<String> callback) {
        // Changes the take-profit and stop-loss ratios of an existing order through requestBase
        // and reports back to the caller. Note the argument order: toplimit, bottomlimit, then
        // orderId.
        String action = "api/appBuy/updateOrder.do";
        String params = HttpUtil.buildJson(
                Pair.create("token", SharedPrefs.getString(context, "user_token", "")),
                Pair.create("toplimit", toplimit),
                Pair.create("bottomlimit", bottomlimit),
                Pair.create("orderId", orderId));
        WebRequest.requestBase(context, action, params, callback);
    }
    /**
     * 修改止盈止损
     */
    public static void updateOrder(Context context, String orderId, String toplimit, String bottomlimit) {
        // Unlike updateBuyOrder, no token is put into the body, and the arguments come in a
        // different order (orderId first). Callers get no result because OrderUpdateCallback is
        // used.
        String params = HttpUtil.buildJson(
                Pair.create("toplimit", toplimit),
                Pair.create("bottomlimit", bottomlimit),
                Pair.create("orderId", orderId));
        WebRequest.requestApi(context, "order/updateOrder", params, new OrderUpdateCallback());
    }

    /**
     * 查询 资金流水 历史
     * type 类型
     * pageNo 页号
     * pageSize 每页数据量
     * st start time
     * et end time
     */
    public static void queryOrderLogList(Context context, String type, String pageNo,
                                         String pageSize, String st, String et,
                                         ResponseCallback<List<NetAsset>> callback) {
        // Takes the same parameters as queryRechargeWithdrawalLogList, but goes through
        // requestBase rather than requestWithMode with true.
        String action = "api/tradingFundsLog/queryOrderLogList.do";
        // st and et bound the period and are sent as given, together with the type filter and
        // paging values.
        String params = HttpUtil.buildJson(
                Pair.create("token", SharedPrefs.getString(context, "user_token", "")),
                Pair.create("type", type),
                Pair.create("pageNo", pageNo),
                Pair.create("pageSize", pageSize),
                Pair.create("st", st),
                Pair.create("et", et));
        WebRequest.requestBase(context, action, params, callback);
    }

    /**
     * 查询 入金出金 历史
     */
    public static void queryRechargeWithdrawalLogList(Context context, String type,
                                                      String pageNo, String pageSize,
                                                      String st, String et,
                                                      ResponseCallback<List<Account>> callback) {
        String action = "api/tradingFundsLog/queryRechargeWithdrawalLogList.do";
        String params = HttpUtil.buildJson(
                Pair.create("token", SharedPrefs.getString(context, "user_token", "")),
                Pair.create("type", type),
                Pair.create("pageNo", pageNo),
                Pair.create("pageSize", pageSize),
                Pair.create("st", st),
                Pair.create("et", et));
        // requestWithMode with true is also used by getCodeByMid, isCardBound, queryCardBind and
        // userRecharge.
        WebRequest.requestWithMode(context, true, action, params, callback);
    }

    /**
     * 查询订单列表
     * token
     */
    public static void queryMyBuyList(Context context,
                                      ResponseCallback<List<OrderEntity>> callback) {
        // A token-only query; the stored user's orders come back as List<OrderEntity>.
        String action = "api/appUser/queryMyBuyList.do";
        String params = HttpUtil.buildJson(Pair.create("token", SharedPrefs.getString(context, "user_token", "")));
        WebRequest.requestBase(context, action, params, callback);
    }

    public static void queryOrderDetail(Context context, String orderId,
                                        ResponseCallback<OrderDetailEntity> callback) {
        // Looks up one order by orderId, scoped by the stored token, and returns an
        // OrderDetailEntity.
        String action = "api/appBuy/queryOrderDetail.do";
        String params = HttpUtil.buildJson(
                Pair.create("token", SharedPrefs.getString(context, "user_token", "")),
                Pair.create("orderId", orderId));
        WebRequest.requestBase(context, action, params, callback);
    }

    /**
     * 买单平仓
     */
    public static void closeBuyOrder(Context context, String orderId,
                                     ResponseCallback<JSONObject> callback) {
        // Closes a position through requestBase and hands the raw JSONObject reply to the caller.
        // closeOrder is the requestApi form, which takes a prebuilt body.
        String action = "api/appUser/closeOrder.do";
        String params = HttpUtil.buildJson(
                Pair.create("token", SharedPrefs.getString(context, "user_token", "")),
                Pair.create("orderId", orderId));
        WebRequest.requestBase(context, action, params, callback);
    }

    /**
     * 平仓
     *
     * @param params
     */
    public static void closeOrder(Context context, String params) {
        // params must already be the complete body, because nothing is added here, not even the
        // token. The reply goes to OrderCloseCallback and no caller sees it.
        WebRequest.requestApi(context, "order/closeOrder", params, new OrderCloseCallback());
    }

    public static void getComparison(Context context, ResponseCallback<JSONObject> callback)
    {
        // Empty body; the reply reaches the caller as a JSONObject.
        WebRequest.requestApi(context,"order/comparison","",callback);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 行情
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 查询实时报价
     */
    public static void queryQuote(Context context, ResponseCallback<QuoteEntity> callback) {
        // No token or other field is sent, so the call does not depend on login state.
        String action = "api/appQuote/queryQuote.do";
        String params = "";
        WebRequest.requestBase(context, action, params, callback);
    }

    /**
     * 分时图
     */
    public static void getTodayKLine(Context context, ResponseCallback<JSONObject> callback) {
        // Like queryQuote, this sends an empty body through requestBase, but the caller receives
        // the raw JSONObject.
        String action = "api/KLineByPMEC/getTodayKLine.do";
        String params = "";
        WebRequest.requestBase(context, action, params, callback);
    }

    /**
     * 获取产品 code
     */
    public static void getCodeByMid(Context context, String me, ResponseCallback<String> callback) {
        // mid is a fixed constant, so only me varies between calls.
        String action = "api/code/getCodeByMid.do";
        String params = HttpUtil.buildJson(
                Pair.create("me", me),
                Pair.create("mid", "625"));
        WebRequest.requestWithMode(context, true, action, params, callback);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 银行卡
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 判断用户是否符合本次提现
     *
     * @param context
     * @param callback
     */
    public static void isAllowWithdraw(Context context, ResponseCallback<String> callback) {
        // Empty body with no token field; the String reply goes to the caller.
        String action = "member/isAllowWithdraw";
        String params = "";
        WebRequest.requestApi(context, action, params, callback);
    }

    /**
     * 用户提现申请
     * token txMoney(提现金额) province(省份) city(城市) bank(银行) subBank(支行) cardNo(银行卡号)
     * code: 由银行卡号和交易密码生成
     */
    public static void userWithdrawRequest(Context context, String txMoney, CardBindInfo info, String pwd,
                                           ResponseCallback<JSONObject> callback) {
        // info must be non-null, because each card field is read from it directly. txMoney is sent
        // as a string with no numeric check here.
        String action = "api/newWithdraw/userWithdrawRequest.do";
        // code is CodeEncoder.encode applied to the card number with the password appended. For
        // example, card "6222" and password "1234" give the input "62221234". The password itself
        // is not put into any field.
        String params = HttpUtil.buildJson(
                Pair.create("txMoney", txMoney),
                Pair.create("province", info.province),
                Pair.create("city", info.city),
                Pair.create("bank", info.bankName),
                Pair.create("subBank", info.subBranch),
                Pair.create("cardNo", info.cardNum),
                Pair.create("account", info.cardName),
                Pair.create("code", CodeEncoder.encode(info.cardNum+pwd)),
                Pair.create("token", SharedPrefs.getString(context, "user_token", ""))
        );
        WebRequest.requestBase(context, action, params, callback);
    }

    /**
     * Sends withdrawal data with bankPwd placed under code as given, with no encoding in this
     * method, and mds placed under msg.
     */
    public static void saveCardWithdraw(Context context, String txMoney, CardBindInfo info,
                                        String bankPwd, String mds, String res) {
        String params = "";
        try {
            JSONObject json = new JSONObject();
            json.put("txMoney", txMoney);
            json.put("province", info.province);
            json.put("city", info.city);
            json.put("bank", info.bankName);
            json.put("subBank", info.subBranch);
            json.put("cardNo", info.cardNum);
            json.put("account", info.cardName);
            json.put("code", bankPwd);
            json.put("msg", mds);
            // res must be JSON object text. If parsing it or any put throws, params keeps the
            // empty string set before the try, and the request is still sent to card/withdraw.
            json.put("result", new JSONObject(res));
            params = json.toString();
        } catch (Exception e) {
        }
        // No caller callback is taken; CardWithdrawCallback receives the reply.
        WebRequest.requestApi(context, "card/withdraw", params, new CardWithdrawCallback());
    }

    /**
     * 判断用户是否绑定银行卡 新版接口
     */
    public static void isCardBound(Context context, ResponseCallback<String> callback) {
        // A token-only check; the String reply goes to the caller.
        String action = "api/appCardBind/isCardBinded.do";
        String params = HttpUtil.buildJson(Pair.create("token", SharedPrefs.getString(context, "user_token", "")));
        WebRequest.requestWithMode(context, true, action, params, callback);
    }

    /** 查询银行卡信息 新版接口 */
    public static void queryCardBind(Context context, String mobile, ResponseCallback<CardBindInfo> callback) {
        // The mobile argument is sent under the key type, next to the stored token.
        String action = "api/appCardBind/queryCardBind.do";
        String params = HttpUtil.buildJson(
                Pair.create("token", SharedPrefs.getString(context, "user_token", "")),
                Pair.create("type", mobile));
        WebRequest.requestWithMode(context, true, action, params, callback);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 充值
    ///////////////////////////////////////////////////////////////////////////

    /** 通过银行卡号查询银行 */
    public static void getBankByCardNo(Context context, String cardNo,
                                       ResponseCallback<JSONObject> callback) {
        // The card number goes under card_no, unlike the cardNo key used by the recharge and
        // withdraw calls, and no token is sent.
        String action = "Card/getBankByCardNo";
        String params = HttpUtil.buildJson(Pair.create("card_no", cardNo));
        WebRequest.requestApi(context, action, params, callback);
    }

    /** 关于我们 */
    public static void getAboutUs(Context context, ResponseCallback<JSONObject> callback) {
        // Empty body; the JSONObject reply goes straight to the caller.
        String action = "system/aboutUs";
        String params = "";
        WebRequest.requestApi(context, action, params, callback);
    }

    /**
     * 用户充值申请
     */
    public static void userRecharge(Context context, String cardNo, String money, String ck,
                                    ResponseCallback<JSONObject> callback) {
        // ck, the card number and the amount are passed through unchanged, with the stored token
        // added.
        String action = "api/recharge/userRecharge.do";
        String params = HttpUtil.buildJson(
                Pair.create("cardNo", cardNo),
                Pair.create("money", money),
                Pair.create("ck", ck),
                Pair.create("token", SharedPrefs.getString(context, "user_token", ""))
        );
        WebRequest.requestWithMode(context, true, action, params, callback);
    }

    /** 将用户钱包,充值信息存入数据库 */
    public static void cardRecharge(Context context, String cardNo, String money) {
        // The stored user_id, not the token, is sent under the key type. The reply goes to
        // CardRechargeCallback, so the caller gets nothing back.
        String params = HttpUtil.buildJson(
                Pair.create("type", SharedPrefs.getString(context, "user_id", "")),
                Pair.create("cardNo", cardNo),
                Pair.create("money", money));
        WebRequest.requestApi(context, "card/recharge", params, new CardRechargeCallback());
    }

    ///////////////////////////////////////////////////////////////////////////
    // 其他
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 查询资金情况
     */
    public static void queryBalancesByWid(Context context, String token,
                                          ResponseCallback<String> callback) {
        // The token argument is only the fallback default. If "a" is stored and "b" is passed, "a"
        // is sent; with nothing stored, "b" is sent.
        String action = "api/appUser/queryBalancesByWid.do";
        String params = HttpUtil.buildJson(Pair.create("token", SharedPrefs.getString(context, "user_token", token)));
        WebRequest.requestBase(context, action, params, callback);
    }

    public static void getNewKLine(Context context, String type, ResponseCallback<JSONObject> callback) {
        // type is the only field sent, with no token.
        String action = "Market/getNewKLine";
        String params = HttpUtil.buildJson(Pair.create("type", type));
        WebRequest.requestApi(context, action, params, callback);
    }

    public static void getSilver(Context context, ResponseCallback<Silver> callback) {
        // Empty body; the reply reaches the caller typed as Silver.
        String action = "Market/getSilver";
        String params = "";
        WebRequest.requestApi(context, action, params, callback);
    }

    public static void getAppStart(Context context, ResponseCallback<AppStart> callback) {
        // Same action as requestAppStart, but only the caller's callback gets the AppStart.
        // AppStartHolder and ApiConfig.baseUrl change only through requestAppStart's
        // AppStartCallback.
        WebRequest.requestApi(context, "system/appStart", "", callback);
    }

    public static void requestAppStart(Context context) {
        // Use this form when the app-wide start data and base URL should be refreshed rather than
        // handed to a caller.
        WebRequest.requestApi(context, "system/appStart", "", new AppStartCallback());
    }

    public static void getFriendList(Context context, String type, String fid, String tid,
                                     ResponseCallback<GetFriends> callback) {
        String action = "topic/getFriendList";
        // type, fid and tid are sent under their own names, with no token.
        String params = HttpUtil.buildJson(
                Pair.create("type", type),
                Pair.create("fid", fid),
                Pair.create("tid", tid));
        WebRequest.requestApi(context, action, params, callback);
    }

    public static void followUser(Context context, String type, String uid,
                                  ResponseCallback<JSONObject> callback) {
        String action = "topicApply/follow";
        // type and uid are the only fields, with no token added here.
        String params = HttpUtil.buildJson(
                Pair.create("type", type),
                Pair.create("uid", uid));
        WebRequest.requestApi(context, action, params, callback);
    }

    public static void getGainer(Context context, ResponseCallback<List<Gainer>> callback) {
        // Empty body; the caller receives a List<Gainer>.
        String action = "Market/getGainer";
        WebRequest.requestApi(context, action, "", callback);
    }

    public static void getArticleList(Context context, String type, int page, String date,
                                      ResponseCallback<ArticleResult> callback) {
        String action = "page/getArticleList";
        String params;
        // date is included only when it is neither null nor empty. page becomes text by
        // concatenation, so 3 becomes "3" under the key pages.
        if(!TextUtils.isEmpty(date)){
            params = HttpUtil.buildJson(
                    Pair.create("type", type),
                    Pair.create("pages", "" + page),
                    Pair.create("date", date));
        }else {
            params = HttpUtil.buildJson(
                    Pair.create("type", type),
                    Pair.create("pages", "" + page));
        }
        WebRequest.requestApi(context, action, params, callback);
    }

    public static void getTopicList(Context context, String sxhy, String fid, String type,
                                    String order, ResponseCallback<TopicList> callback) {
        String action = "Topic/topicList";
        // Arguments map to keys by position, not by name: sxhy goes to type, fid to topic_id, type
        // to fid, and order to hid.
        String params = HttpUtil.buildJson(
                Pair.create("type", sxhy),
                Pair.create("topic_id", fid),
                Pair.create("fid", type),
                Pair.create("hid", order));
        WebRequest.requestApi(context, action, params, callback);
    }

    public static void getHotTopicList(Context context, String sxhy, String fid, String type,
                                       String order, ResponseCallback<HotTopicEntity> callback) {
        String action = "Topic/topicList";
        // Uses the same action and the same positional key mapping as getTopicList; only the
        // result type differs, HotTopicEntity instead of TopicList.
        String params = HttpUtil.buildJson(
                Pair.create("type", sxhy),
                Pair.create("topic_id",fid),
                Pair.create("fid",type),
                Pair.create("hid",order));
        WebRequest.requestApi(context, action, params, callback);
    }

    public static void declareForTopic(Context context, String type, String topic_id,
                                       ResponseCallback<String> callback) {
        String action = "topic/declareForTopic";
        // type and topic_id are the only fields, with no token.
        String params = HttpUtil.buildJson(
                Pair.create("type", type),
                Pair.create("topic_id", topic_id));
        WebRequest.requestApi(context, action, params, callback);
    }

    public static void getFriendsInfo(Context context, ResponseCallback<ArrayList<String>> callback) {
        // Empty body; the caller receives an ArrayList<String>.
        WebRequest.requestApi(context, "topic/getFriendsInfo", "", callback);
    }

    public static void getReplyList(Context context, String topic_id, String replyId,
                                    ResponseCallback<Toptic> callback) {
        String action = "topicApply/replyList";
        String userToken = SharedPrefs.getString(context, "user_token", "");
        String params;
        // reply_id is added only when replyId is non-empty. With null or "", only token and
        // topic_id are sent.
        if(!TextUtils.isEmpty(replyId)) {
            params = HttpUtil.buildJson(
                    Pair.create("token", userToken),
                    Pair.create("topic_id", topic_id),
                    Pair.create("reply_id",replyId));
        }else {
            params = HttpUtil.buildJson(
                    Pair.create("token", userToken),
                    Pair.create("topic_id", topic_id));
        }
        WebRequest.requestApi(context, action, params, callback);
    }

    public static void replyToTopic(Context context, String topicId, String replyUid, String content,
                                    ResponseCallback<Object> callback) {
        String action = "topicApply/reply";
        // The token is read from SharedPrefs; topic_id, reply_uid and content come straight from
        // the arguments.
        String params = HttpUtil.buildJson(
                Pair.create("token", SharedPrefs.getString(context, "user_token", "")),
                Pair.create("topic_id", topicId),
                Pair.create("reply_uid", replyUid),
                Pair.create("content", content));
        WebRequest.requestApi(context, action, params, callback);
    }

    public static void getMemberInfo(Context context, ResponseCallback<User> callback) {
        String action = "Member/getMemberInfo";
        // Identifies the member by the stored user_id under u_uid rather than by token. If no id
        // is stored, the empty default is sent.
        String params = HttpUtil.buildJson(Pair.create("u_uid", SharedPrefs.getString(context, "user_id", "")));
        WebRequest.requestApi(context, action, params, callback);
    }

    public static void saveUserName(Context context, String name, ResponseCallback<String> callback) {
        String action = "Member/saveUserName";
        // The stored token and the new name are the only fields.
        String params = HttpUtil.buildJson(
                Pair.create("token", SharedPrefs.getString(context, "user_token", "")),
                Pair.create("name", name));
        WebRequest.requestApi(context, action, params, callback);
    }

    public static void getAllPlans(Context context, ResponseCallback<AllPlanEntity>callback){
        // Empty body; the reply reaches the caller as an AllPlanEntity.
        String action = "AnalystPlan/index";
        String params ="";
        WebRequest.requestApi(context, action,params,callback);
    }

    public static void getAnalystPlanList(Context context,ResponseCallback<NewPlanEntity>callback){
        // Empty body; the reply reaches the caller as a NewPlanEntity.
        String action = "AnalystPlan/analystPlanList";
        String params ="";
        WebRequest.requestApi(context, action,params,callback);
    }/*----------------------------------------------------------------投资学校-----------------------------------------------------------*/
    public static void getInvestmentSchoolList(Context context, ResponseCallback<List<InvestmentScrool>> callback) {
        // Empty body; the caller receives a List<InvestmentScrool>.
        String action = "Page/getInvestmentSchoolList";
        WebRequest.requestApi(context, action, "", callback);
    }

    /*----------------------------------------------------------------分析师策略-----------------------------------------------------------*/
    public static void getStrategyList(Context context, ResponseCallback<List<AnalystStrategyResult>> callback) {
        // Empty body; the caller receives a List<AnalystStrategyResult>.
        String action = "Page/getStrategyList";
        WebRequest.requestApi(context, action, "", callback);
    }

    public interface RequestMarker {
    }
    /*************************************价格提醒****************************************************/
    /**
     * 新增价格提醒
     */
    public static void addOrUpdateRemind(Context context, String price, ResponseCallback<Object> callback) {
        String action = "PriceRemind/addOrUpdRemind";
        // The price string is the only field, and no token is put into the body.
        String params = HttpUtil.buildJson(Pair.create("price", price));
        WebRequest.requestApi(context, action, params, callback);
    }
    /**
     * 取消提醒
     */
    public static void cancelRemind(Context context,  ResponseCallback<Object> callback) {
        String action = "PriceRemind/cancelRemind";
        // Empty body; the Object reply goes to the caller.
        String params = "";
        WebRequest.requestApi(context, action, params, callback);
    }

    /**
     * 价格提醒列表
     */
    public static void getLastRemind(Context context,  ResponseCallback<String> callback) {
        String action = "PriceRemind/getLastRemind";
        // Empty body; the reply reaches the caller as a String.
        String params = "";
        WebRequest.requestApi(context, action, params, callback);
    }
}
