package com.ralvato.weipan.util.tools;

import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.R;

class ZhuanJinOverlayStep implements Runnable {

    final ZhuanJinScrollStep step;

    ZhuanJinOverlayStep(ZhuanJinScrollStep step) {
        this.step = step;
    }

    @Override
    public void run() {
        // Scrolls the StickyScrollView to the bottom at once, without the smooth animation, so that
        // the anchor layout's window position read straight away in this same run is its final one.
        step.task.scrollView.setSmoothScrollingEnabled(false);
        step.task.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        step.task.scrollView.setSmoothScrollingEnabled(true);
        int[] location = new int[2];
        step.task.layout.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        int width = ClickUtil.getScreenWidth(step.task.activity);
        // Height keeps the 530/1080 design ratio: 720 px wide gives 353.
        int height = (int) (width * 530f / 1080);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                width,
                height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.setMargins(x, y, 0, 0);
        // On click the layer is removed first; then the listener marks the guide seen and opens
        // the next one.
        GuideOverlays.addOverlay(step.task.activity,
                R.drawable.iv_zhuanjin, lp,
                new ZhuanJinClickListener(this));
    }
}
