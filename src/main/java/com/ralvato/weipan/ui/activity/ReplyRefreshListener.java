/*
 * Connects the pull-to-refresh view to loadReplies(true), the same reload that ReplySubmitCallback
 * runs after a reply is sent.
 */
package com.ralvato.weipan.ui.activity;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;

/**
 * Pull-down reloads the replies from the first page.
 */
class ReplyRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final BBSDetailActivity activity;

    ReplyRefreshListener(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // true makes ReplyLoadCallback clear replyAdapter before adding the first page.
        activity.loadReplies(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 只支持下拉刷新
    }
}
