/*
 * Replaces BuyWithOutJuanFragment's balance and its label with the usable amount the server
 * returns.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;

import com.ralvato.weipan.web.ResponseCallback;

/**
 * The usable balance as the server has it now, in place of the cached one the buy screen opened
 * with; the purchase check reads it.
 */
class BuyBalanceCallback extends ResponseCallback<String> {

    final BuyWithOutJuanFragment fragment;

    BuyBalanceCallback(BuyWithOutJuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onSuccess(Context context, String usableMoney) {
        // balance is assigned before parsing, so a non-numeric string is still stored even though
        // Double.valueOf then throws before the label changes.
        fragment.balance = usableMoney;
        // For example, "1234.5" is parsed, formatted by moneyFormat and shown with 元 appended.
        fragment.userMoneyText.setText(fragment.moneyFormat.format(Double.valueOf(usableMoney)) + "元");
    }

    /**
     * On error the previous balance and label remain.
     */
    @Override
    public void onError(Context context, String errorMessage) {
    }
}
