/*
 * Posted by showBuyTabGuide, this task places one guide image at the window position of tabsImg.
 * It shows the image through GuideOverlays.addOverlay with BuyTabClickListener, which reads
 * activity from this task.
 */
package com.ralvato.weipan.util.tools;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.R;

final class BuyTabOverlayTask implements Runnable {

    final ImageView tabsImg;
    final FragmentActivity activity;
    final String type;

    BuyTabOverlayTask(ImageView tabsImg, FragmentActivity activity, String type) {
        this.tabsImg = tabsImg;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        tabsImg.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int width = ClickUtil.getScreenWidth(activity);
        //750 , 310
        int height = (int) (width * 310f / 750);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                width,
                height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.setMargins(x, y, 0, 0);
        int drawable;
        // type must be non-null; "2" picks buy_tab and anything else picks buy_tab_blue.
        if (type.equals("2")) {
            drawable = R.drawable.buy_tab;
        } else {
            drawable = R.drawable.buy_tab_blue;
        }
        GuideOverlays
                .addOverlay(activity, drawable, lp,
                        new BuyTabClickListener(this));
    }
}
