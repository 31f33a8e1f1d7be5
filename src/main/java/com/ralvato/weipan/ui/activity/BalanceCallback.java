/*
 * Receives the available balance for NetAssetActivity's refresh loop and, when it changes, shows
 * it and posts the refresh task again at once.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;

import com.ralvato.weipan.web.ResponseCallback;

class BalanceCallback extends ResponseCallback<String> {

    final NetAssetActivity activity;

    BalanceCallback(NetAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, String balance) {
        // Redraws and posts a refresh only when the balance string changes, so identical replies do
        // nothing. activity.balance must not be null here.
        if (!activity.balance.equals(balance)) {
            activity.balance = balance;
            // The formatter set up in onCreate prints exactly two decimals with no grouping, e.g.
            // "1234.5" shows as 1234.50.
            activity.balanceView.setText(activity.formatter.format(Double.valueOf(activity.balance)));
            activity.handler.post(activity.refreshRunnable);
        }
    }

    /**
     * Errors are ignored; the one-second loop asks again on its next run.
     */
    @Override
    public void onError(Context context, String msg) {
    }
}
