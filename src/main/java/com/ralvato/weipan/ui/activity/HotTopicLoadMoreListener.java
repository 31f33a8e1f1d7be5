/*
 * Asks the hot topic screen for the next page when its list nears the end, skipping the request
 * while one is already loading.
 */
package com.ralvato.weipan.ui.activity;

import com.ralvato.weipan.adapter.BbsListAdapter;

class HotTopicLoadMoreListener implements BbsListAdapter.ListEndListener{

    final HotTopicActivity activity;

    HotTopicLoadMoreListener(HotTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNearEnd(Integer position) {
        if (!activity.loading)
            activity.loadTopics("pull_up");
    }
}
