/*
 * Caches the XAG1 day high, low, open and previous close in shared preferences as plain decimal
 * strings. The quote callback reads xag_open and xag_close from there to seed its trend and to
 * color the price. A null response writes nothing.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;

import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONObject;

import java.math.BigDecimal;

class XagQuoteCallback extends ResponseCallback<JSONObject> {

    final TradeNewFragment fragment;

    XagQuoteCallback(TradeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onSuccess(Context context, JSONObject obj) {
        if (obj != null) {
            try {
                // A missing XAG1 or field throws into the catch, whose onError does nothing. Any
                // keys written before the failure keep their new values.
                JSONObject xagObject = (JSONObject) obj.get("XAG1");

                // Stored as sent, without trailing zeros: a HIGH of 3512.7 is stored as "3512.7",
                // and 3512 as "3512".
                SharedPrefs.setString(fragment.rootView.getContext(), "xag_high", BigDecimal.valueOf(xagObject.getDouble("HIGH")).stripTrailingZeros().toPlainString());
                SharedPrefs.setString(fragment.rootView.getContext(), "xag_low", BigDecimal.valueOf(xagObject.getDouble("LOW")).stripTrailingZeros().toPlainString());
                SharedPrefs.setString(fragment.rootView.getContext(), "xag_open", BigDecimal.valueOf(xagObject.getDouble("OPEN")).stripTrailingZeros().toPlainString());
                // PRECLOSE, the previous close, is stored under xag_close, the key the quote
                // colors compare against.
                SharedPrefs.setString(fragment.rootView.getContext(), "xag_close", BigDecimal.valueOf(xagObject.getDouble("PRECLOSE")).stripTrailingZeros().toPlainString());
            } catch (Exception e) {
                onError(context, "数据异常");
            }

        }
    }

    @Override
    public void onError(Context context, String errorCode) {
    }
}
