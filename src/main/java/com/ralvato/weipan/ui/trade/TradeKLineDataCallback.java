package com.ralvato.weipan.ui.trade;

import android.content.Context;
import android.view.View;

import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONObject;

class TradeKLineDataCallback extends ResponseCallback<JSONObject> {
    final TradeKLineFragment owner;

    TradeKLineDataCallback(TradeKLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Context context, JSONObject response) {
        // Unlike the minute callbacks, there is no try here, so anything thrown by parse or
        // drawChart is not caught.
        this.owner.data.parse(response);

        this.owner.drawChart(this.owner.data);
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
