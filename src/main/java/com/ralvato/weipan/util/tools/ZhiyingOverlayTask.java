/*
 * Posted by showZhiyingGuide, this task places the zhiyingzhisuo image at the window position of
 * zhiYingLayout. It shows the image through addOverlay, with ZhiyingClickListener reading activity
 * from this task.
 */
package com.ralvato.weipan.util.tools;

import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.R;

final class ZhiyingOverlayTask implements Runnable {

    final LinearLayout zhiYingLayout;
    final FragmentActivity activity;

    ZhiyingOverlayTask(LinearLayout zhiYingLayout, FragmentActivity activity) {
        this.zhiYingLayout = zhiYingLayout;
        this.activity = activity;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        // The position is read when this task runs, 150 ms after it was posted.
        zhiYingLayout.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int width = ClickUtil.getScreenWidth(activity);
        //1080  596
        int height = (int) (width * 596f / 1080);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                width,
                height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.setMargins(x, y, 0, 0);

        GuideOverlays.addOverlay(activity,
                R.drawable.zhiyingzhisuo, lp,
                new ZhiyingClickListener(this));

    }
}
