/*
 * Reads the XAG1 entry of the daily K-line response and saves its high, low, open and previous
 * close as plain decimal strings in shared preferences.
 */
package com.ralvato.weipan;

import android.content.Context;

import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONObject;

import java.math.BigDecimal;

class XagCallback extends ResponseCallback<JSONObject> {
    final SplashActivity activity;

    XagCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onSuccess(Context context, JSONObject data) {
        if(data != null){
            try{
                // A missing XAG1 key, a non-object value or a non-numeric field throws and ends in
                // onError, which does nothing. Keys written before the failing field keep their
                // new values.
                JSONObject raw = (JSONObject)data.get("XAG1");
                // Stored as sent, without trailing zeros, as the trade tab stores them: 3650.7 is
                // stored as "3650.7". This callback does not write xag_now or xag_direction.
                SharedPrefs.setString(activity, "xag_high", BigDecimal.valueOf(raw.getDouble("HIGH")).stripTrailingZeros().toPlainString());
                // Every field goes through the same conversion. A value of 3650.0 is stored as
                // "3650", because toPlainString drops the exponent form that stripTrailingZeros
                // produces.
                SharedPrefs.setString(activity, "xag_low", BigDecimal.valueOf(raw.getDouble("LOW")).stripTrailingZeros().toPlainString());
                SharedPrefs.setString(activity, "xag_open", BigDecimal.valueOf(raw.getDouble("OPEN")).stripTrailingZeros().toPlainString());
                SharedPrefs.setString(activity, "xag_close", BigDecimal.valueOf(raw.getDouble("PRECLOSE")).stripTrailingZeros().toPlainString());
            }catch (Exception e){
                onError(context, "数据异常");
            }
        }
    }

    @Override
    public void onError(Context context, String error) {

    }
}
