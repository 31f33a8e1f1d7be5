/*
 * Receives the coupon list that TwoHundredFragment requests and shows it there, writing straight
 * into the fragment's package-private adapter, listView and emptyLayout, which initViews sets
 * before the request is sent.
 */
package com.ralvato.weipan.ui.usercenter.xagquan;

import android.content.Context;
import android.view.View;

import com.ralvato.weipan.entity.QuanDetails;
import com.ralvato.weipan.web.ResponseCallback;

import java.util.List;

class TwoHundredCallback extends ResponseCallback<List<QuanDetails>> {
    final TwoHundredFragment fragment;

    TwoHundredCallback(TwoHundredFragment twoHundredFragment) {
        this.fragment = twoHundredFragment;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, List<QuanDetails> data) {
        // The data must not be null. Only one of the list and the empty layout is shown.
        if (data.size() != 0) {
            // Items are replaced before the adapter is attached again, so each successful response
            // redraws the list with only the new data.
            this.fragment.adapter.setItems(data);
            this.fragment.listView.setAdapter(this.fragment.adapter);
            this.fragment.listView.setVisibility(View.VISIBLE);
            this.fragment.emptyLayout.setVisibility(View.GONE);
            return;
        }
        this.fragment.emptyLayout.setVisibility(View.VISIBLE);
        this.fragment.listView.setVisibility(View.GONE);
    }

    /**
     * A failed request changes no visibility, so both views stay as they were.
     */
    @Override
    public void onError(Context context, String error) {
    }
}
