/*
 * On pull-down, clears noMore and resets lastTopicId to "0" before asking NewestFragment for a
 * "pull_down" load. It does nothing while a request is in flight, and pull-up is ignored.
 */
package com.ralvato.weipan.ui.bbs;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;

class NewestRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final NewestFragment fragment;

    NewestRefreshListener(NewestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (fragment.loading) {
            return;
        }
        fragment.noMore = false;
        fragment.lastTopicId = "0";
        fragment.loadData("pull_down");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {

    }

}
