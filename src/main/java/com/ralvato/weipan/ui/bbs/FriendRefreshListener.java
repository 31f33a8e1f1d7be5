/*
 * Restarts the friend list on pull-down: it resets the cursor to "0" and clears isEnd before
 * asking for a fresh "pull_down" page. Pull-up does nothing here.
 */
package com.ralvato.weipan.ui.bbs;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;

class FriendRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final FriendToMyFragment fragment;

    FriendRefreshListener(FriendToMyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A pull-down during a load is ignored, so two requests do not overlap.
        if (fragment.loading) {
            return;
        }

        fragment.nextCursor = "0";
        fragment.isEnd = false;
        fragment.loadData("pull_down");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

}
