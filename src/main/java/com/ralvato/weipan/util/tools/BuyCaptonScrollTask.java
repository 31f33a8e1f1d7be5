/*
 * First step of the capton guide, posted by GuideOverlays.showBuyCaptonGuide. It scrolls the
 * ScrollView to its bottom and then posts BuyCaptonOverlayTask, which reads all these fields to
 * place the overlay.
 */
package com.ralvato.weipan.util.tools;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

final class BuyCaptonScrollTask implements Runnable {

    final ScrollView scrollView;
    final Handler handler;
    final FragmentActivity activity;
    final LinearLayout bottomImg;
    final View jianView;
    final View zhishaImg;

    BuyCaptonScrollTask(ScrollView scrollView, Handler handler,
            FragmentActivity activity, LinearLayout bottomImg, View jianView,
            View zhishaImg) {
        this.scrollView = scrollView;
        this.handler = handler;
        this.activity = activity;
        this.bottomImg = bottomImg;
        this.jianView = jianView;
        this.zhishaImg = zhishaImg;
    }

    @Override
    public void run() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        // The 200 ms delay on the same handler lets the overlay measure view positions after the
        // scroll rather than before it.
        handler.postDelayed(new BuyCaptonOverlayTask(this), 200);
    }

}
