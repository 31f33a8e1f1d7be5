package com.ralvato.weipan.ui.activity;

import android.content.Context;

import com.ralvato.weipan.web.ResponseCallback;

class PriceUpdateCallback extends ResponseCallback<String> {

    final NetAssetActivity activity;

    PriceUpdateCallback(NetAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, String currentPrice) {
        // Redraws and posts a refresh only when the price string changes, so identical replies do
        // nothing. activity.currentPrice must not be null here.
        if (!activity.currentPrice.equals(currentPrice)) {
            activity.currentPrice = currentPrice;
            activity.priceView.setText(activity.formatter.format(Double.valueOf(activity.currentPrice)));
            activity.handler.post(activity.refreshRunnable);
        }
    }

    @Override
    public void onError(Context context, String msg) {
    }
}
