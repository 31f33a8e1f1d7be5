/*
 * Callback for one hot-topic request in HotTopicActivity; state tells whether it was a pull-down
 * refresh, which replaces the list, or a load that appends to it.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;

import com.ralvato.weipan.entity.HotTopicEntity;
import com.ralvato.weipan.web.ResponseCallback;

/**
 * Fills the hot topic's header and one page of its topics. A page shorter than 20 is the last one.
 */
class HotTopicInfoCallback extends ResponseCallback<HotTopicEntity> {

    final HotTopicActivity activity;
    final String state;

    HotTopicInfoCallback(HotTopicActivity activity, String state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onStart(Context context) {
        // Runs last, after onSuccess or onError.
        activity.loading = false;
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onSuccess(Context context, HotTopicEntity result) {
        // A reply without topic_hot keeps the header and subject set earlier.
        if (result.topic_hot != null) {
            activity.titleText.setText(result.topic_hot.title);
            activity.introText.setText(result.topic_hot.intro);
            activity.followCountText.setText(result.topic_hot.num_follow);
            // The publish bar passes this as the "title" extra.
            activity.subject = result.topic_hot.title;
        }
        // Only pull_down clears, and only once a reply has arrived, so a failed refresh keeps the
        // old rows.
        if (state.equals("pull_down")) {
            activity.topicAdapter.clear();
        }
        if (result.topicList != null && result.topicList.size() > 0) {
            // The last topic's topic_id is remembered in lastPage; an empty or missing list leaves
            // it unchanged.
            activity.lastPage = result.topicList.get(result.topicList.size() - 1).topic_id;
            activity.topicAdapter.addItems(result.topicList);
        }
        // E.g. 20 topics leave noMore false; 7, an empty list or no list set it true.
        activity.noMore = result.topicList == null || result.topicList.size() < 20;
        activity.hideLoadingPage();
    }

    @Override
    public void onError(Context context, String msg) {
        activity.showLoadingError(msg);
    }
}
