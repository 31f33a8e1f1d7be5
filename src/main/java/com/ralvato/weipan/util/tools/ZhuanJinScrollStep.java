/*
 * Middle step of the ZhuanJin chain. If scrollViewContainer is set and at view index 1, it scrolls
 * to top; then after 150 ms it posts ZhuanJinOverlayStep to scroll and show the image.
 */
package com.ralvato.weipan.util.tools;

import android.os.Handler;

class ZhuanJinScrollStep implements Runnable {

    final ZhuanJinScrollTask task;

    ZhuanJinScrollStep(ZhuanJinScrollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.scrollViewContainer != null) {
            if (task.scrollViewContainer.getCurrentViewIndex() == 1) {
                task.scrollViewContainer.scrollToTop();
            }
        }
        new Handler().postDelayed(new ZhuanJinOverlayStep(this), 150);
    }
}
