/*
 * Handles the discover page's pull-down: reloads page 1 of whichever tab is showing, then requests
 * fresh start data for the banners.
 */
package com.ralvato.weipan.ui.discovery;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.sticky.StickyScrollView;

class DiscoverRefreshListener implements PullToRefreshBase.OnRefreshListener<StickyScrollView> {
    final DiscoverFragment fragment;

    DiscoverRefreshListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
        // Any exception thrown while finding or reloading the current tab is swallowed, so
        // loadAppStart below still runs. A current fragment of any other type reloads nothing.
        try {
            android.support.v4.app.Fragment currentFragment = fragment.tabGroup.getCurrentFragment();
            if (currentFragment instanceof ImportMessageFragment) {
                ((ImportMessageFragment) currentFragment).loadData(true);
            } else if (currentFragment instanceof EconomicCalendarFragment) {
                ((EconomicCalendarFragment) currentFragment).loadData(refreshView.getContext(), true);
            }
        } catch (Exception e) {
        }
        //加载开机启动页面信息
        fragment.loadAppStart();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
        // 只支持下拉刷新
    }
}
