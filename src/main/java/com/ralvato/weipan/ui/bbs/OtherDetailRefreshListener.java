/*
 * Handles a pull down on OtherDetailActivity's list. Unless a load is running, it clears noMore
 * and resets lastTopicId to "0" so paging starts over, then reloads the first page in "pull_down"
 * mode. Pulling up does nothing.
 */
package com.ralvato.weipan.ui.bbs;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;

class OtherDetailRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final OtherDetailActivity activity;

    OtherDetailRefreshListener(OtherDetailActivity activity) {
        this.activity = activity;
    }

    // pull down to refresh
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (!activity.loading) {
            activity.noMore = false;
            activity.lastTopicId = "0";

            activity.loadData("pull_down");
        }
    }

    // pull up to refresh
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }
}
