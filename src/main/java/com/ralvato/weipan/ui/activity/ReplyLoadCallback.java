/*
 * Applies one page of replies to BBSDetailActivity's shared state: replyAdapter, noMoreReplies and
 * emptyLayout. In onStart it also resets the loadingReplies flag and the pull-to-refresh
 * indicator. The caller passes reload to choose between replacing and appending.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;
import android.view.View;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.Toptic;
import com.ralvato.weipan.web.ResponseCallback;

/**
 * One page of replies: a reload replaces them, a later page is added after them.
 */
class ReplyLoadCallback extends ResponseCallback<Toptic> {

    final BBSDetailActivity activity;
    final boolean reload;
    final String replyId;

    ReplyLoadCallback(BBSDetailActivity activity, boolean reload, String replyId) {
        this.activity = activity;
        this.reload = reload;
        this.replyId = replyId;
    }

    @Override
    public void onStart(Context context) {
        // Runs last, after onSuccess or onError.
        activity.loadingReplies = false;
        activity.refreshView.onRefreshComplete();
    }

    @Override
    public void onSuccess(Context context, Toptic result) {
        // Clearing before adding makes the first page replace all earlier pages.
        if (reload) {
            activity.replyAdapter.clear();
        }
        // 一页 20 条，不满一页即已到底
        activity.noMoreReplies = result.topic_reply == null || result.topic_reply.size() < 20;
        // With 20 items, noMoreReplies stays false and the next end-of-list callback asks again.
        // With 7 items or a null list it becomes true, and ReplyLoadMoreListener stops.
        if (result.topic_reply != null) {
            activity.replyAdapter.addItems(result.topic_reply);
        }
        // Counted after adding: an empty page on reload shows the empty layout, while an empty
        // later page keeps the earlier rows visible.
        activity.emptyLayout.setVisibility(activity.replyAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Context context, String msg) {
        ToastUtils.show(msg);
    }
}
