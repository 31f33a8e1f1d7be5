/*
 * Applies a card-number bank lookup to the withdrawal bind form. The bank-name field and the
 * fragment's logoUrl are set from the reply's result, or both are cleared on error.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.content.Context;

import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONObject;

/**
 * 按卡号查到的银行填进银行一栏，图标地址随绑卡信息带走；查不到时清空，由用户自己填。
 */
class WithdrawBankInfoCallback extends ResponseCallback<JSONObject> {
    final Out1_Fragment fragment;

    WithdrawBankInfoCallback(Out1_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Context context) {
        // nothing to finish
    }

    @Override
    public void onSuccess(Context context, JSONObject body) {
        JSONObject bank = body.optJSONObject("result");
        fragment.bankNameEdit.setText(bank.optString("bank_name"));
        fragment.logoUrl = bank.optString("logo");
    }

    @Override
    public void onError(Context context, String msg) {
        // Clearing on error removes the name and logo left by an earlier successful lookup, so
        // they are not kept for a number whose lookup failed.
        fragment.bankNameEdit.setText("");
        fragment.logoUrl = null;
    }
}
