/*
 * Handles pull-down on the friends list by resetting the cursor to "0", clearing isEnd and setting
 * recommendIndex back to 0 before loading a "pull_down" page. Pull-up does nothing.
 */
package com.ralvato.weipan.ui.bbs;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;

class MyToFriendRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final MyToFriendFragment fragment;

    MyToFriendRefreshListener(MyToFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (fragment.loading) {
            return;
        }

        fragment.nextCursor = "0";
        fragment.isEnd = false;
        fragment.recommendIndex = 0;
        fragment.loadData("pull_down");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

}
