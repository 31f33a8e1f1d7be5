/*
 * Handles a pull down on WeiNewestFragment's list. Unless a load is running, it clears noMore,
 * resets lastTopicId and the recommendation index, then reloads the first page. Pulling up does
 * nothing.
 */
package com.ralvato.weipan.ui.bbs;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;

class WeiNewestRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final WeiNewestFragment fragment;

    WeiNewestRefreshListener(WeiNewestFragment fragment) {
        this.fragment = fragment;
    }

    // pull down to refresh
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!fragment.loading) {
            fragment.noMore = false;
            fragment.lastTopicId = "0";
            fragment.recommendIndex = 0;

            fragment.loadData("pull_down");
        }
    }

    // pull up to refresh
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
