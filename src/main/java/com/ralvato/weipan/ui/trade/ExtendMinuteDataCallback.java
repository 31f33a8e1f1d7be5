/*
 * Handles the minute data response for an ExtendMinuteLineFragment. The stored close and open
 * prices are read from SharedPrefs, the JSON is parsed into the fragment's data with them, and the
 * chart is drawn from the result.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;
import android.view.View;

import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONObject;

class ExtendMinuteDataCallback extends ResponseCallback<JSONObject> {
    final ExtendMinuteLineFragment owner;

    ExtendMinuteDataCallback(ExtendMinuteLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Context context, JSONObject response) {
        try {
            // Either value is null when it was never stored, and parse receives it as it is.
            String close = SharedPrefs.getString(context, "xag_close", null);
            String open = SharedPrefs.getString(context, "xag_open", null);

            this.owner.data.parse(response, close, open);
            this.owner.drawChart(this.owner.data);
        } catch (Exception e) {
            // Any exception from parsing or drawing lands here. onError has an empty body, so no
            // error is shown.
            onError(context, "");
        }
    }

    @Override
    public void onError(Context context, String error) {

    }

    @Override
    public void onStart(Context context) {
        // The web layer calls onStart last, after onSuccess or onError, so the progress bar is
        // hidden once the request has finished.
        this.owner.loadingProgress.setVisibility(View.GONE);
    }
}
