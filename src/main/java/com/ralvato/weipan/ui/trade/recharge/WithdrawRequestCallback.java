/*
 * Handles an accepted withdrawal request. It shows a toast, records the request through
 * ApiRequests.saveCardWithdraw and broadcasts a tab change. A failure only shows the error
 * message.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.util.tools.LocalBroadcastHelper;
import com.ralvato.weipan.web.ApiRequests;
import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONObject;

/**
 * 提现申请已受理（审核中）：记到自己的服务器，切到资金明细。
 */
class WithdrawRequestCallback extends ResponseCallback<JSONObject> {
    final Out2_Fragment fragment;
    final String money;
    final String code;

    WithdrawRequestCallback(Out2_Fragment fragment, String money, String code) {
        this.fragment = fragment;
        this.money = money;
        this.code = code;
    }

    @Override
    public void onStart(Context context) {
        // nothing to finish
    }

    @Override
    public void onSuccess(Context context, JSONObject body) {
        ToastUtils.show("提现申请已提交");
        // The record combines the amount and code from submit time, the card from the fragment,
        // the reply's msg and its result object as text. String.valueOf turns a missing result
        // into "null" instead of throwing.
        ApiRequests.saveCardWithdraw(context, money, fragment.bindInfo, code, body.optString("msg"),
                String.valueOf(body.optJSONObject("result")));
        LocalBroadcastHelper.sendChangeTabBroadcast(context);
    }

    @Override
    public void onError(Context context, String msg) {
        ToastUtils.show(msg);
    }
}
