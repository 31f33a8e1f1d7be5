/*
 * Bridges a broadcast to GuideOverlays.showBuyJuanGuide for one BuyWithJuanFragment. It has no
 * no-argument constructor, so it can only be registered in code.
 */
package com.ralvato.weipan.ui.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvato.weipan.util.tools.GuideOverlays;

/**
 * Shows the coupon purchase guide over the fragment's scroll view and two decoration views,
 * passing buyType. It does this for any broadcast it receives, and the intent is not read.
 */
class BuyJuanGuideReceiver extends BroadcastReceiver {
    final BuyWithJuanFragment fragment;

    BuyJuanGuideReceiver(BuyWithJuanFragment buyWithJuanFragment) {
        this.fragment = buyWithJuanFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The fragment's views and buyType are read when the broadcast arrives, so their current
        // values are used, not those at construction.
        GuideOverlays.showBuyJuanGuide(this.fragment.getActivity(), this.fragment.scrollView, this.fragment.juanDecor1, this.fragment.juanDecor2, this.fragment.buyType);
    }
}
