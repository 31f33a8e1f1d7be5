package com.ralvato.weipan.ui.trade;

import android.content.Context;

import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONObject;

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
                // A missing key, a non-object XAG1 or a non-numeric field goes to onError. Values
                // saved before the failure stay stored.
                JSONObject xagObject = (JSONObject) obj.get("XAG1");

                // getInt truncates decimals, e.g. a HIGH of 3512.7 is stored as "3512".
                SharedPrefs.setString(fragment.rootView.getContext(), "xag_high", String.valueOf(xagObject.getInt("HIGH")));
                SharedPrefs.setString(fragment.rootView.getContext(), "xag_low", String.valueOf(xagObject.getInt("LOW")));
                SharedPrefs.setString(fragment.rootView.getContext(), "xag_open", String.valueOf(xagObject.getInt("OPEN")));
                // PRECLOSE is saved as xag_close, the reference QuoteUpdateCallback uses for the
                // price colour.
                SharedPrefs.setString(fragment.rootView.getContext(), "xag_close", String.valueOf(xagObject.getInt("PRECLOSE")));
            } catch (Exception e) {
                onError(context, "数据异常");
            }

        }
    }

    @Override
    public void onError(Context context, String errorCode) {
    }
}
