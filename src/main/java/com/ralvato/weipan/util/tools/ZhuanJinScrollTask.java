/*
 * Holds the views and activity shared by the ZhuanJin guide chain and starts it. Posted by
 * showZhuanJinGuide, it only posts ZhuanJinScrollStep 100 ms later. The later steps reach these
 * fields through step.task, and ZhuanJinClickListener passes tabGroup and contentLayout on to
 * showMaiZhangGuide.
 */
package com.ralvato.weipan.util.tools;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.app.commonlibrary.views.sticky.StickyScrollView;
import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.ralvato.weipan.ui.trade.ScrollViewContainer;

final class ZhuanJinScrollTask implements Runnable {

    /**
     * May be null, in which case ZhuanJinScrollStep skips the container scroll.
     */
    final ScrollViewContainer scrollViewContainer;
    final StickyScrollView scrollView;
    final LinearLayout layout;
    final FragmentActivity activity;
    final FragmentHostTabGroup tabGroup;
    final LinearLayout contentLayout;

    ZhuanJinScrollTask(ScrollViewContainer scrollViewContainer, StickyScrollView scrollView, LinearLayout layout, FragmentActivity activity,
            FragmentHostTabGroup tabGroup, LinearLayout contentLayout) {
        this.scrollViewContainer = scrollViewContainer;
        this.scrollView = scrollView;
        this.layout = layout;
        this.activity = activity;
        this.tabGroup = tabGroup;
        this.contentLayout = contentLayout;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new ZhuanJinScrollStep(this), 100);
    }
}
