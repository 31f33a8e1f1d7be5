/*
 * Applies one getTopicList response to WeiNewestFragment: hot topics on a first-page load,
 * recommendations whenever present, then the topic page. In "pull_down" mode the adapter is
 * cleared before the page is added. A full page of 20 keeps paging open, fewer topics end it
 * through noMore, and with no topics left emptyView is shown as a footer. lastTopicId takes the
 * last topic's id, so the next "pull_up" continues after it.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Context;
import android.view.View;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.TopicList;
import com.ralvato.weipan.web.ResponseCallback;

class WeiNewestTopicCallback extends ResponseCallback<TopicList> {
    final WeiNewestFragment fragment;
    final String mode;

    WeiNewestTopicCallback(WeiNewestFragment fragment, String mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onStart(Context ctx) {
        // Runs last, after onSuccess or onError: loading drops and the loading page hides.
        fragment.loading = false;

        fragment.hideLoadingPage();

    }

    @Override
    public void onSuccess(Context ctx, TopicList result) {
        if (mode.equals("pull_down")) {
            // Hot topics are read only on a first-page load. With none, all three rows hide;
            // otherwise showHotTopics fills one row per entry.
            if (result.hotTopic == null || result.hotTopic.size() == 0) {
                fragment.firstHotLayout.setVisibility(View.GONE);
                fragment.secondHotLayout.setVisibility(View.GONE);
                fragment.thirdHotLayout.setVisibility(View.GONE);
            } else {
                fragment.showHotTopics(result.hotTopic.size(), result.hotTopic);
                // Stored together with the rows, so a row tap reads the matching hot_id.
                fragment.hotTopics = result.hotTopic;
            }
        }

        if (result.recommend != null && result.recommend.size() != 0) {
            // A new pool restarts the rotation at its first entry, in either mode.
            fragment.recommendIndex = 0;
            fragment.recommendPool = result.recommend;

            fragment.showRecommends(result.recommend);
        }

        if (result.topicList == null) {
            fragment.noMore = true;
            // The footer count check keeps emptyView from being added twice; it goes in as not
            // selectable.
            if (fragment.innerListView.getFooterViewsCount() == 0) {
                fragment.innerListView.addFooterView(fragment.emptyView, null, false);
            }
        } else {
            if (mode.equals("pull_down")) {
                fragment.adapter.clear();

            }

            if (result.topicList.size() == 0) {
                fragment.noMore = true;
                // Example: a "pull_down" with 0 topics clears the adapter, finds 0 items and shows
                // emptyView. A "pull_up" with 0 topics keeps the earlier pages and removes the
                // footer.
                if (fragment.adapter.getCount() == 0) {
                    if (fragment.innerListView.getFooterViewsCount() == 0) {
                        fragment.innerListView.addFooterView(fragment.emptyView, null, false);
                    }
                } else if (fragment.innerListView.getFooterViewsCount() != 0) {
                    fragment.innerListView.removeFooterView(fragment.emptyView);
                }

            } else if (result.topicList.size() > 0 && result.topicList.size() < 20) {
                // Example: a page of 12 topics sets the cursor to the twelfth topic_id and ends
                // paging.
                fragment.lastTopicId = result.topicList.get(result.topicList.size() - 1).topic_id;

                fragment.noMore = true;

                if (fragment.innerListView.getFooterViewsCount() != 0) {
                    fragment.innerListView.removeFooterView(fragment.emptyView);
                }

                fragment.adapter.addItems(result.topicList);
            } else if (result.topicList.size() == 20) {
                fragment.lastTopicId = result.topicList.get(result.topicList.size() - 1).topic_id;

                fragment.noMore = false;

                if (fragment.innerListView.getFooterViewsCount() != 0) {
                    fragment.innerListView.removeFooterView(fragment.emptyView);
                }

                fragment.adapter.addItems(result.topicList);
            }
        }

        // onStart leaves the pull header open, so it is closed here after the update, and in
        // onError.
        fragment.listView.onRefreshComplete();
    }

    @Override
    public void onError(Context ctx, String error) {
        // The refresh header closes, so the list can be pulled again, and the error is shown.
        fragment.listView.onRefreshComplete();
        ToastUtils.show(error);
    }
}
