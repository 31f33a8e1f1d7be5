package com.ralvato.weipan.ui.activity;

import com.ralvato.weipan.adapter.BBSAdapter;

/**
 * Near the end of the replies, loads the next page after the last reply.
 */
class ReplyAdapterListener implements BBSAdapter.BBSPageListener {

    final BBSDetailActivity activity;

    ReplyAdapterListener(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(Integer position) {
        activity.loadReplies(false);
    }
}
