/*
 * Links the scroll view's pull gestures to the fragment: pulling down reloads all plans through
 * loadPlans.
 */
package com.ralvato.weipan.ui.followplan;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.sticky.StickyScrollView;

class FollowPlanRefreshListener implements PullToRefreshBase.OnRefreshListener<StickyScrollView> {
    final FollowPlanFragment fragment;

    FollowPlanRefreshListener(FollowPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {
        fragment.loadPlans();
    }

    /**
     * A pull-up starts no load.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<StickyScrollView> refreshView) {

    }

}
