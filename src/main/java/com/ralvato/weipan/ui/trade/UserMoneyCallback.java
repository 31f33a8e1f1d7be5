/*
 * Keeps the fragment's usable money, its formatted text and the user_money preference in step. All
 * three are written only when the value returned differs from the current one.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;

import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ResponseCallback;

class UserMoneyCallback extends ResponseCallback<String> {

    final TradeNewFragment fragment;

    UserMoneyCallback(TradeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onSuccess(Context context, String usableMoney) {

        // userMoney must be non-null before the first call. An equal value skips the reformatting
        // and the preference write.
        if (!fragment.userMoney.equals(usableMoney)) {
            fragment.userMoney = usableMoney;
            // userMoneyText is what the quote callback shows in onStart, so new funds appear from
            // the next quote.
            fragment.userMoneyText = fragment.numberFormat.format(Double.valueOf(fragment.userMoney));
            SharedPrefs.setString(context, "user_money", usableMoney);
        }
    }

    @Override
    public void onError(Context context, String errorMessage) {
    }
}
