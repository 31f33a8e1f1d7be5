/*
 * Saves the fields of the Silver response to shared preferences under the xag_* keys. Its start
 * hook launches the daily quote request.
 */
package com.ralvato.weipan;

import android.content.Context;

import com.ralvato.weipan.entity.Silver;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ResponseCallback;

class SilverCallback extends ResponseCallback<Silver> {
    final SplashActivity activity;

    SilverCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Context context) {
        activity.requestXagQuote();
    }

    @Override
    public void onSuccess(Context context, Silver silver) {
        // XagCallback writes the same high, low, open and close keys, so whichever response
        // arrives last sets them. The previous close (prec) is stored as xag_close.
        SharedPrefs.setString(activity, "xag_high", silver.high);
        SharedPrefs.setString(activity, "xag_low", silver.low);
        SharedPrefs.setString(activity, "xag_open", silver.open);
        SharedPrefs.setString(activity, "xag_close", silver.prec);
        SharedPrefs.setString(activity, "xag_now", silver.silver);
        SharedPrefs.setString(activity, "xag_direction", silver.direction);
    }

    @Override
    public void onError(Context context, String error) {

    }
}
