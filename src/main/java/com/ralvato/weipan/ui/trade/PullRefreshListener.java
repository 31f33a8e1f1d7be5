/*
 * Connects the pull-to-refresh scroll view to two fragment loads, market info then page info,
 * called one after the other.
 */
package com.ralvato.weipan.ui.trade;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.sticky.StickyScrollView;

/**
 * 下拉刷新：重新取当天行情和启动配置（轮播图、图标）；PageInfoCallback 结束时收起刷新头。
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<StickyScrollView> {
    final TradeNewFragment fragment;

    PullRefreshListener(TradeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
        // Only PageInfoCallback touches the refresh header; nothing on the market-info path does.
        fragment.loadMarketInfo();
        fragment.loadPageInfo();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
        // 只支持下拉刷新
    }
}
