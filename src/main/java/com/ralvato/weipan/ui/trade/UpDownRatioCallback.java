/*
 * Reads the up and fall percentages from the response's result object. It shows them as colored
 * buy-up and buy-down labels and fills the progress bar to the up percentage. A null response
 * changes nothing, and a missing key is printed and skipped.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;
import android.text.Html;

import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UpDownRatioCallback extends ResponseCallback<JSONObject> {
    final TradeNewFragment fragment;

    UpDownRatioCallback(TradeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onSuccess(Context context, JSONObject response) {
        if (response != null) {
            try {
                // Both values arrive as strings under result and are parsed as ints. A
                // JSONException from a missing key skips all the updates below.
                int upRatio = Integer.parseInt(response.getJSONObject("result").getString("up"));
                int downRatio = Integer.parseInt(response.getJSONObject("result").getString("fall"));
                fragment.buyUpText.setText(Html.fromHtml("买涨<font color='#f55151'>" + upRatio + "%</font>"));
                fragment.buyDownText.setText(Html.fromHtml("买跌<font color='#12cf74'>" + downRatio + "%</font>"));
                // A max of 100 makes progress read as a percent, so up 62 fills 62 of 100. The
                // fall value does not affect the bar.
                fragment.progressBar.setMax(100);
                fragment.progressBar.setProgress(upRatio);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onError(Context context, String errorCode) {
    }
}
