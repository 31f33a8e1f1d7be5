/*
 * Keeps a string result for TradeNewFragment in that fragment's cardNo field, replacing the
 * previous value. A later success overwrites an earlier one.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;
import android.text.TextUtils;

import com.ralvato.weipan.web.ResponseCallback;

/**
 * Stores the returned status string in cardNo, whatever its value. Start and error are ignored.
 */
class CardBindStatusCallback extends ResponseCallback<String> {
    final TradeNewFragment fragment;

    CardBindStatusCallback(TradeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onSuccess(Context context, String status) {
        if (status.equals("1") || TextUtils.isEmpty(status) || status.equals("1")) {
            // no action is taken for this status
        }

        // A null status throws at equals before reaching this assignment. An empty one is stored
        // as is.
        fragment.cardNo = status;
    }

    /**
     * An error leaves cardNo at its previous value.
     */
    @Override
    public void onError(Context context, String errorCode) {
    }
}
