/*
 * Stores the balance string returned by the balance query on the fragment and shows it, formatted,
 * as available funds. It then posts the fragment's refreshTask on its handler.
 */
package com.ralvato.weipan.ui.usercenter;

import android.content.Context;
import android.graphics.Color;

import com.ralvato.weipan.web.ResponseCallback;

class BalanceCallback extends ResponseCallback<String> {
    final UserCenterFragment fragment;

    BalanceCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Context context, String s) {
        // This must be set before the post below, because OrderProfitCallback parses
        // fragment.balance. A non-numeric string makes Double.valueOf throw.
        fragment.balance = s;
        fragment.canUseText.setText(fragment.numberFormat.format(Double.valueOf(fragment.balance)));
        // Only a positive balance recolours netAssetText to #f55151. Zero or a negative balance
        // leaves the colour it already had.
        if(Double.valueOf(s)>0){
            fragment.netAssetText.setTextColor(Color.parseColor("#f55151"));
        }
        fragment.handler.post(fragment.refreshTask);
    }

    @Override
    public void onError(Context context, String error) {

    }

    @Override
    public void onStart(Context context) {

    }
}
