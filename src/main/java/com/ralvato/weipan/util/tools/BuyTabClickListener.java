/*
 * Runs after the tab guide layer is removed: sets isBuyTabDecor so showBuyTabGuide skips the guide
 * later, then sends the buy-with-Juan local broadcast.
 */
package com.ralvato.weipan.util.tools;

import android.view.View;

class BuyTabClickListener implements View.OnClickListener {

    final BuyTabOverlayTask task;

    BuyTabClickListener(BuyTabOverlayTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        SharedPrefs.setBoolean(task.activity,
                "isBuyTabDecor", true);
        LocalBroadcastHelper.sendBuyWithJuanBroadcast(v.getContext());
    }
}
