/*
 * Reloads the analyst plan list when the list is pulled down; pull-up does nothing, which matches
 * the PULL_FROM_START mode the fragment sets.
 */
package com.ralvato.weipan.ui.followplan;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;

class NewFollowPlanRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final NewFollowPlanFragment fragment;

    NewFollowPlanRefreshListener(NewFollowPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.loadPlans();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
