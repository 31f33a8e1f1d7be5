/*
 * Handles a tap on the dimmed layer built by BuyCaptonOverlayTask. It removes that layer from the
 * decor view, sets the isBuyWithCapton flag and then starts the Zhiying guide, so the two guides
 * run one after the other.
 */
package com.ralvato.weipan.util.tools;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

class BuyCaptonClickListener implements View.OnClickListener {

    final BuyCaptonOverlayTask task;
    final FrameLayout decorView;
    final RelativeLayout relativeLayout;

    BuyCaptonClickListener(BuyCaptonOverlayTask task, FrameLayout decorView,
            RelativeLayout relativeLayout) {
        this.task = task;
        this.decorView = decorView;
        this.relativeLayout = relativeLayout;
    }

    @Override
    public void onClick(View v) {
        decorView.removeView(relativeLayout);
        // showBuyCaptonGuide skips the guide once this flag is true.
        SharedPrefs
                .setBoolean(task.task.activity,
                        "isBuyWithCapton", true);
        GuideOverlays
                .showZhiyingGuide(task.task.activity, task.task.bottomImg);
    }
}
