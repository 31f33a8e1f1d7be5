package com.ralvato.weipan.ui.trade;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import com.ralvato.weipan.web.ResponseCallback;

class KLineDataCallback extends ResponseCallback<JSONObject> {

    final ExtendKLineFragment fragment;

    KLineDataCallback(ExtendKLineFragment argFragment) {
        fragment = argFragment;
    }

    @Override
    public void onSuccess(Context context, JSONObject response) {
        // Parse first, then prepare, then draw; populateChart receives data that prepare has
        // already run on.
        fragment.klineData.parse(response);
        fragment.klineData.prepare();
        fragment.populateChart(fragment.klineData);
    }

    @Override
    public void onStart(Context context) {
        // The web layer calls onStart last, after onSuccess or onError, so the progress bar is
        // hidden once the request has finished.
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Context context, String message) {

    }
}
