/*
 * Applies one page of the user's own topics to the mine fragment. On "pull_down" it clears the
 * adapter, then appends the page, saves its last topic_id as nextCursor and sets isEnd, where
 * exactly 20 items means another page may exist. Instead of swapping views, it attaches emptyView
 * as a list footer when nothing is shown and detaches it once items exist. Every success path
 * hides the loading page, and onStart resets loading and ends the refresh.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Context;

import com.ralvato.weipan.entity.TopicList;
import com.ralvato.weipan.web.ResponseCallback;

class MineTopicCallback extends ResponseCallback<TopicList> {

    final MineFragment fragment;
    final String mode;

    MineTopicCallback(MineFragment fragment, String mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onStart(Context context) {
        // Clearing loading lets MineRefreshListener and MineLoadMoreListener act again.
        fragment.loading = false;
        fragment.refreshListView.onRefreshComplete();
    }

    @Override
    public void onError(Context context, String msg) {
        // Errors go to the fragment's error display, and the list stays as it was.
        fragment.showLoadingError(msg);
    }

    @Override
    public void onSuccess(Context context, TopicList topList) {
        if (topList == null || topList.topicList == null) {
            fragment.isEnd = true;
            // Guarding on the footer count adds emptyView only once, and false keeps the footer
            // row from being selectable.
            if (fragment.listView.getFooterViewsCount() == 0) {
                fragment.listView.addFooterView(fragment.emptyView, null, false);
            }
            fragment.hideLoadingPage();
            return;
        }

        if (mode.equals("pull_down")) {
            // 清空原有数据
            fragment.listAdapter.clear();
        }

        if (topList.topicList.size() == 0) {
            fragment.isEnd = true;
            // An empty page after earlier ones, with the adapter not empty, keeps the list and
            // drops the empty footer.
            if (fragment.listAdapter.getCount() == 0) {
                if (fragment.listView.getFooterViewsCount() == 0) {
                    fragment.listView.addFooterView(fragment.emptyView, null, false);
                }
            } else {
                if (fragment.listView.getFooterViewsCount() != 0) {
                    fragment.listView.removeFooterView(fragment.emptyView);
                }
            }
        } else if (topList.topicList.size() > 0 && topList.topicList.size() < 20) {
            // 提取最后一条的标识号，用于分页加载下一页
            fragment.nextCursor = topList.topicList.get(topList.topicList.size() - 1).topic_id;
            fragment.isEnd = true;
            if (fragment.listView.getFooterViewsCount() != 0) {
                fragment.listView.removeFooterView(fragment.emptyView);
            }

            // 将解析到的topic列表数据给adapter
            fragment.listAdapter.addItems(topList.topicList);
        } else if (topList.topicList.size() == 20) {
            // 提取最后一条的标识号，用于分页加载下一页
            fragment.nextCursor = topList.topicList.get(topList.topicList.size() - 1).topic_id;
            fragment.isEnd = false;
            if (fragment.listView.getFooterViewsCount() != 0) {
                fragment.listView.removeFooterView(fragment.emptyView);
            }

            // 将解析到的topic列表数据给adapter
            fragment.listAdapter.addItems(topList.topicList);
        }

        fragment.hideLoadingPage();
    }

}
