/*
 * Builds the capton guide layer after BuyCaptonScrollTask has scrolled the page. The layer is a
 * full-screen, semi-transparent black RelativeLayout holding two images pinned at the window
 * positions of jianView and zhishaImg, and a thin white line joining them. It is added on top of
 * the activity's decor view, and a tap anywhere on it runs BuyCaptonClickListener, which removes
 * it.
 */
package com.ralvato.weipan.util.tools;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.R;

class BuyCaptonOverlayTask implements Runnable {

    final BuyCaptonScrollTask task;

    BuyCaptonOverlayTask(BuyCaptonScrollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        View bindView = task.activity.getWindow().getDecorView();
        // If the decor view is not a FrameLayout nothing is shown, and since no listener is
        // created, the isBuyWithCapton flag stays unset.
        if (bindView instanceof FrameLayout) {
            FrameLayout decorView = (FrameLayout) bindView;
            RelativeLayout relativeLayout = new RelativeLayout(task.activity);
            relativeLayout.setLayoutParams(
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            relativeLayout.setClickable(true);
            relativeLayout.setBackgroundColor(Color.parseColor("#aa000000"));
            relativeLayout.setOnClickListener(new BuyCaptonClickListener(this, decorView, relativeLayout));
            int[] location = new int[2];
            // Window coordinates serve directly as top and left margins because the layer fills
            // the decor view; the same location array is reused below for zhishaImg.
            task.jianView.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            int width = ClickUtil.getScreenWidth(task.activity);
            //1080  548
            int height1 = (int) (width * 548f / 1080);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                    width,
                    height1);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp1.setMargins(x, y, 0, 0);
            ImageView juanImg1 = new ImageView(task.activity);
            juanImg1.setImageResource(R.drawable.chuangcang_iv);
            relativeLayout.addView(juanImg1, lp1);

            task.zhishaImg.getLocationInWindow(location);
            int x2 = location[0];
            int y2 = location[1];
            int width2 = ClickUtil.getScreenWidth(task.activity);
            //1080  481
            int height2 = (int) (width2 * 481f / 1080);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                    width2, height2);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp2.setMargins(x2, y2, 0, 0);
            ImageView zhishaImg2 = new ImageView(task.activity);
            zhishaImg2.setImageResource(R.drawable.chuangcang_33);
            relativeLayout.addView(zhishaImg2, lp2);

            // The line runs from 8dp above the first image's bottom edge to 12dp past zhishaImg's
            // top; e.g. y=300, height1=365, y2=900 gives 235 px plus 20dp.
            int mLayoutHeight = y2 - y - height1 + ClickUtil.dp2px(task.activity, 20);
            RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
                    2,
                    mLayoutHeight);
            // The 2 px wide line is placed at 85/1080 of screen width, which is 56 px on a 720 px
            // screen.
            lp5.setMargins((int) (width2 * 85f / 1080), y + height1 - ClickUtil.dp2px(task.activity, 8), 0, 0);
            View lineView = new View(task.activity);
            lineView.setBackgroundColor(Color.WHITE);
            relativeLayout.addView(lineView, lp5);


            // Adding the layer last puts it above all current decor content.
            decorView.addView(relativeLayout);
        }
    }
}
