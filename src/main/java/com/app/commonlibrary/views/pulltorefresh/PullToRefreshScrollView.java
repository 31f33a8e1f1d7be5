/*
 * Uses a StickyScrollView as content and allows a pull only when it is scrolled fully to the top.
 */
package com.app.commonlibrary.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.app.commonlibrary.views.sticky.StickyScrollView;

/**
 * 下拉刷新滚动视图
 */
public class PullToRefreshScrollView extends PullToRefreshBase<StickyScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StickyScrollView createRefreshableView(Context context) {
        return new StickyScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Any scroll offset, even one pixel, blocks the pull.
        return getRefreshableView().getScrollY() == 0;
    }
}
