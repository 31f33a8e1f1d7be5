/*
 * First step of the Juan guide, posted by GuideOverlays.showBuyJuanGuide. It scrolls the
 * ScrollView to its bottom, then after 200 ms on the same handler posts BuyJuanOverlayTask, which
 * reads these fields, type included, to build the layer.
 */
package com.ralvato.weipan.util.tools;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ScrollView;

final class BuyJuanScrollTask implements Runnable {

    final ScrollView scrollView;
    final Handler handler;
    final FragmentActivity activity;
    final View juanImg;
    final View zhishaImg;
    final String type;

    BuyJuanScrollTask(ScrollView scrollView, Handler handler,
            FragmentActivity activity, View juanImg, View zhishaImg, String type) {
        this.scrollView = scrollView;
        this.handler = handler;
        this.activity = activity;
        this.juanImg = juanImg;
        this.zhishaImg = zhishaImg;
        this.type = type;
    }

    @Override
    public void run() {
        scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        handler.postDelayed(new BuyJuanOverlayTask(this), 200);
    }
}
