/*
 * Applies one page of topic results to the attention fragment. It stores recommended topics,
 * clears the list on a "pull_down" refresh, appends the page, saves the last topic_id as
 * nextCursor and sets isEnd. A page of exactly 20 means another page may follow, while fewer or
 * none ends paging. It also switches between the empty view and the list and hides the loading
 * page, and onStart resets the loading flag and ends the pull-to-refresh animation.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Context;
import android.view.View;

import com.ralvato.weipan.entity.TopicList;
import com.ralvato.weipan.web.ResponseCallback;

class AttentionTopicCallback extends ResponseCallback<TopicList> {

    final AttentionFragment fragment;
    final String mode;

    AttentionTopicCallback(AttentionFragment fragment, String mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onStart(Context context) {
        // Clearing the flag lets the refresh and load-more listeners start another request.
        fragment.loading = false;
        // Runs last, after onSuccess or onError: the refresh bar closes when the request ends.
        fragment.refreshListView.onRefreshComplete();
    }

    @Override
    public void onError(Context context, String msg) {
        fragment.showLoadingError(msg);
    }

    @Override
    public void onSuccess(Context context, TopicList topList) {
        // Recommendations are replaced only when the response carries a non-empty list, so an
        // empty one keeps the earlier pool.
        if (topList.recommend != null && topList.recommend.size() != 0) {
            fragment.recommendPool = topList.recommend;
            AttentionFragment.appendRecommendsTo(fragment, fragment.recommendPool);
        }

        // A null topic list ends paging with nothing to show, so the empty view takes the list's
        // place.
        if (topList.topicList == null) {
            fragment.isEnd = true;
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.refreshListView.setVisibility(View.GONE);
            fragment.hideLoadingPage();
            return;
        }

        if (mode.equals("pull_down")) {
            // 清空原有数据
            fragment.listAdapter.clear();
        }

        if (topList.topicList.size() == 0) {
            fragment.isEnd = true;
            // An empty page shows the empty view only when no earlier items remain, for example
            // after a pull_down has cleared the adapter.
            if (fragment.listAdapter.getCount() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.refreshListView.setVisibility(View.GONE);
            } else {
                fragment.emptyView.setVisibility(View.GONE);
                fragment.refreshListView.setVisibility(View.VISIBLE);
            }
        } else if (topList.topicList.size() > 0 && topList.topicList.size() < 20) {
            // 提取最后一条的标识号，用于分页加载下一页
            fragment.nextCursor = topList.topicList.get(topList.topicList.size() - 1).topic_id;
            // A short page, for example 7 topics, is taken as the last one: the cursor is still
            // saved, but isEnd stops further loads.
            fragment.isEnd = true;

            fragment.emptyView.setVisibility(View.GONE);
            fragment.refreshListView.setVisibility(View.VISIBLE);
            // 将解析到的topic列表数据给adapter
            fragment.listAdapter.addItems(topList.topicList);
        } else if (topList.topicList.size() == 20) {
            // 提取最后一条的标识号，用于分页加载下一页
            fragment.nextCursor = topList.topicList.get(topList.topicList.size() - 1).topic_id;
            fragment.isEnd = false;

            fragment.emptyView.setVisibility(View.GONE);
            fragment.refreshListView.setVisibility(View.VISIBLE);
            // 将解析到的topic列表数据给adapter
            fragment.listAdapter.addItems(topList.topicList);
        }

        fragment.hideLoadingPage();
    }
}
