/*
 * Forwards BBSAdapter's end-of-list callback to BBSDetailActivity.loadReplies(false), gated by
 * noMoreReplies, which ReplyLoadCallback sets from each page's size.
 */
package com.ralvato.weipan.ui.activity;

import com.ralvato.weipan.adapter.BBSAdapter;

/**
 * Near the end of the replies, loads the next page after the last reply, until a page comes short.
 */
class ReplyLoadMoreListener implements BBSAdapter.BBSPageListener {

    final BBSDetailActivity activity;

    ReplyLoadMoreListener(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(Integer position) {
        // 每次绑定到末尾都会回调，已无更多时不再请求
        if (!activity.noMoreReplies) {
            // false means the page is appended after the existing rows.
            activity.loadReplies(false);
        }
    }
}
