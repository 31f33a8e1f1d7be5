/*
 * Handles a tap on the layer built by BuyJuanOverlayTask. It removes the layer from the decor view
 * and sets isBuyWithJuanDecor, which showBuyJuanGuide checks so the guide is not offered again; no
 * further guide follows.
 */
package com.ralvato.weipan.util.tools;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

class BuyJuanClickListener implements View.OnClickListener {

    final BuyJuanOverlayTask task;
    final FrameLayout decorView;
    final RelativeLayout relativeLayout;

    BuyJuanClickListener(BuyJuanOverlayTask task, FrameLayout decorView,
            RelativeLayout relativeLayout) {
        this.task = task;
        this.decorView = decorView;
        this.relativeLayout = relativeLayout;
    }

    @Override
    public void onClick(View v) {
        decorView.removeView(relativeLayout);
        SharedPrefs
                .setBoolean(task.task.activity,
                        "isBuyWithJuanDecor", true);
    }
}
