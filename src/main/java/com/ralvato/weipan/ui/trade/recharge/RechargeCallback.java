/*
 * Handles the reply to a recharge submission. It opens the reply's result string as the url extra
 * in BankWebActivity, then reports the card number and the fragment's selectedAmount through
 * ApiRequests.cardRecharge. A failure only shows the message.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.ui.activity.BankWebActivity;
import com.ralvato.weipan.web.ApiRequests;
import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONObject;

/**
 * 充值申请的结果是银行支付页（HTML），在 BankWebActivity 里打开，并把这笔充值记到自己的服务器。
 */
class RechargeCallback extends ResponseCallback<JSONObject> {
    final In_Fragment fragment;
    final String cardNumber;
    final Dialog progressDialog;

    RechargeCallback(In_Fragment fragment, String cardNumber, Dialog progressDialog) {
        this.fragment = fragment;
        this.cardNumber = cardNumber;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onStart(Context context) {
        // The progress dialog shown for the submission is closed here, so neither onSuccess nor
        // onError has to close it.
        progressDialog.dismiss();
    }

    @Override
    public void onSuccess(Context context, JSONObject body) {
        Intent intent = new Intent(fragment.context, BankWebActivity.class);
        intent.putExtra("url", body.optString("result"));
        fragment.context.startActivity(intent);
        // The recharge is recorded after the payment page is launched. It uses the card number
        // captured when the request was built and the fragment's current selectedAmount.
        ApiRequests.cardRecharge(context, cardNumber, fragment.selectedAmount);
    }

    @Override
    public void onError(Context context, String msg) {
        ToastUtils.show(msg);
    }
}
