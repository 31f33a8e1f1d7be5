/*
 * Handles pull-to-refresh for an AttentionFragment. A pull down, unless a load is already running,
 * resets the fragment's end flag, cursor and recommendation index, then reloads with "pull_down".
 * Pulling up does nothing.
 */
package com.ralvato.weipan.ui.bbs;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;

class AttentionRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final AttentionFragment fragment;

    AttentionRefreshListener(AttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (fragment.loading) {
            return;
        }
        fragment.isEnd = false;
        fragment.nextCursor = "0";
        fragment.recommendIndex = 0;
        fragment.loadData("pull_down");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

}
