/*
 * Result handler created by CloseConfirmListener. It owns the close dialog from then on and
 * dismisses it in both outcomes.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;
import android.content.DialogInterface;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.web.ApiRequests;
import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONObject;

/**
 * 平仓结果：成功后关掉对话框，把平仓结果转给 order/closeOrder，重取持有单（没有了则卡片回到无持仓）和余额；失败时提示原因。
 */
class CloseOrderCallback extends ResponseCallback<JSONObject> {
    final TradeNewFragment fragment;
    final DialogInterface dialog;

    CloseOrderCallback(TradeNewFragment fragment, DialogInterface dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, JSONObject response) {
        dialog.dismiss();
        ToastUtils.showSuccess("平仓成功");
        // optString gives an empty string when "result" is missing, and that empty value is still
        // forwarded.
        ApiRequests.closeOrder(context, response.optString("result"));
        // Clearing orderList first means the quote poll reads no order until loadOrderList refills
        // it, so the closed order is not priced again.
        fragment.orderList.clear();
        fragment.loadOrderList();
        fragment.loadBalance();
    }

    @Override
    public void onError(Context context, String msg) {
        // Unlike the alarm dialog, this one closes on failure too, so retrying means reopening it.
        dialog.dismiss();
        ToastUtils.show(msg);
    }
}
