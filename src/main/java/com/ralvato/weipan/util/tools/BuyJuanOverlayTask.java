/*
 * Builds the Juan guide layer after BuyJuanScrollTask has scrolled the page. On a full-screen,
 * semi-transparent black RelativeLayout it adds, in this order: an image at juanImg's window
 * position, an image at zhishaImg's, a white line and an arrow image in the gap between them, a
 * bottom banner chosen by type, and a pulsing hand icon. The layer goes onto the decor view last,
 * and a tap anywhere runs BuyJuanClickListener, which removes it.
 */
package com.ralvato.weipan.util.tools;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.R;

class BuyJuanOverlayTask implements Runnable {

    final BuyJuanScrollTask task;

    BuyJuanOverlayTask(BuyJuanScrollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        View bindView = task.activity.getWindow().getDecorView();
        // Nothing is built unless the decor view is a FrameLayout.
        if (bindView instanceof FrameLayout) {
            FrameLayout decorView = (FrameLayout) bindView;
            RelativeLayout relativeLayout = new RelativeLayout(task.activity);
            relativeLayout.setLayoutParams(
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            relativeLayout.setClickable(true);
            relativeLayout.setBackgroundColor(Color.parseColor("#aa000000"));
            relativeLayout.setOnClickListener(new BuyJuanClickListener(this, decorView, relativeLayout));
            int[] location = new int[2];
            task.juanImg.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            int width = ClickUtil.getScreenWidth(task.activity);
            //1080  389
            int height1 = (int) (width * 389f / 1080);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                    width,
                    height1);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp1.setMargins(x, y, 0, 0);
            ImageView juanImg1 = new ImageView(task.activity);
            juanImg1.setImageResource(R.drawable.juan_decor_1);
            relativeLayout.addView(juanImg1, lp1);

            task.zhishaImg.getLocationInWindow(location);
            int x2 = location[0];
            int y2 = location[1];
            int width2 = ClickUtil.getScreenWidth(task.activity);
            //1080  173
            int height2 = (int) (width2 * 173f / 1080);
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                    width2, height2);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp2.setMargins(x2, y2, 0, 0);
            ImageView zhishaImg2 = new ImageView(task.activity);
            zhishaImg2.setImageResource(R.drawable.juan_decor_2);
            relativeLayout.addView(zhishaImg2, lp2);

            // This is the gap between the first image's bottom and zhishaImg's top, plus 20dp.
            // Because the line starts 8dp up into the first image, it ends 12dp below y2.
            int mLayoutHeight = y2 - y - height1 + ClickUtil.dp2px(task.activity, 20);
            RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(
                    2,
                    mLayoutHeight);
            // The line sits at 90% of screen width, which is 648 px on a 720 px screen.
            lp5.setMargins((int) (width2 * 0.9), y + height1 - ClickUtil.dp2px(task.activity, 8), 0, 0);
            View lineView = new View(task.activity);
            lineView.setBackgroundColor(Color.WHITE);
            relativeLayout.addView(lineView, lp5);

            // The arrow takes the middle 70% of the gap, and the 15% top margin below centres it
            // vertically. A gap of 100 px gives height 70 and width (int)(70*772/153) = 353 at the
            // 772:153 image ratio.
            int jianHeight = (int) ((y2 - y - height1) * 0.70);
            int jianWeight = (int) (jianHeight * 772f / 153);
            RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                    jianWeight,
                    jianHeight);
            lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // With right alignment, the right margin is 10% of width minus 16/772 of the arrow's
            // width, e.g. 72 - 7 = 65 on a 720 px screen with the 353 px arrow. This puts the
            // point 16/772 in from the arrow's right edge on the white line's x.
            lp3.setMargins(0, y + height1 + (int) ((y2 - y - height1) * 0.15),
                    (int) (width2 * 0.1) - (int) (jianWeight * 16f / 772), 0);
            ImageView zhishaImg3 = new ImageView(task.activity);
            zhishaImg3.setImageResource(R.drawable.juan_decor_3);
            relativeLayout.addView(zhishaImg3, lp3);

            // 底图
            int width4 = ClickUtil.getScreenWidth(task.activity);
            //1080  253
            int height4 = (int) (width4 * 253f / 1080);
            RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(
                    width4,
                    height4);
            lp4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ImageView bottomImg4 = new ImageView(task.activity);
            // type must not be null; "2" selects bt_select and any other value selects
            // bt_select_blue.
            if (task.type.equals("2")) {
                bottomImg4.setImageResource(R.drawable.bt_select);
            } else {
                bottomImg4.setImageResource(R.drawable.bt_select_blue);
            }
            relativeLayout.addView(bottomImg4, lp4);

            // 手势动画
            int handSize = ClickUtil.dp2px(task.activity, 40);
            RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(
                    handSize,
                    handSize);
            lp6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The hand is 40dp square and bottom aligned, with its left edge 25dp right of screen
            // centre.
            lp6.setMargins(
                    ClickUtil.getScreenWidth(task.activity) / 2 + ClickUtil
                            .dp2px(task.activity, 25), 0, 0, 0);
            ImageView handImg = new ImageView(task.activity);
            handImg.setImageResource(R.drawable.hand_iv);
            // The animation is set on the view and started before the view is attached, and it
            // repeats for as long as the layer stays.
            Animation scaleAnim = GuideOverlays.createScaleAnimation();
            handImg.setAnimation(scaleAnim);
            scaleAnim.start();
            relativeLayout.addView(handImg, lp6);

            decorView.addView(relativeLayout);
        }
    }
}
