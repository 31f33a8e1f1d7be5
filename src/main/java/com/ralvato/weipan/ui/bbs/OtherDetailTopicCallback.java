/*
 * Applies one getTopicList response to OtherDetailActivity. In "pull_down" mode the adapter is
 * cleared before the page is added. The page size sets paging: 20 topics leave noMore false so
 * another page can load, fewer end paging, and a null result or list shows the no-data layout.
 * lastTopicId becomes the last topic's id, so the next "pull_up" starts after it.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Context;
import android.view.View;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.TopicList;
import com.ralvato.weipan.web.ResponseCallback;

class OtherDetailTopicCallback extends ResponseCallback<TopicList> {
    final OtherDetailActivity activity;
    final String mode;

    OtherDetailTopicCallback(OtherDetailActivity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onStart(Context ctx) {
        // Runs last, after onSuccess or onError: loading is cleared when the request ends.
        activity.loading = false;
        // Closing the pull header here covers success and error alike.
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(Context ctx, TopicList result) {
        // A null result or list also ends paging and hides the list, even when earlier pages are
        // still in the adapter.
        if (result == null || result.topicList == null) {
            activity.noMore = true;
            activity.listView.setVisibility(View.GONE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            if (mode.equals("pull_down")) {
                activity.adapter.clear();
            }
            // An empty page ends paging; the list gives way to the no-data layout only when no
            // earlier page is left in it.
            if (result.topicList.size() == 0) {
                activity.noMore = true;
                if (activity.adapter.getCount() == 0) {
                    activity.listView.setVisibility(View.GONE);
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                }

            } else if (result.topicList.size() > 0 && result.topicList.size() < 20) {
                // Example: 7 topics arrive, so the seventh topic_id becomes the cursor and noMore
                // is set; no further page is requested.
                activity.lastTopicId = result.topicList.get(result.topicList.size() - 1).topic_id;
                activity.noMore = true;

                activity.adapter.addItems(result.topicList);

                activity.listView.setVisibility(View.VISIBLE);
                activity.noDataLayout.setVisibility(View.GONE);

            } else if (result.topicList.size() == 20) {
                activity.lastTopicId = result.topicList.get(result.topicList.size() - 1).topic_id;
                activity.noMore = false;

                activity.adapter.addItems(result.topicList);

                activity.listView.setVisibility(View.VISIBLE);
                activity.noDataLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(Context ctx, String error) {
        // On error the adapter and paging state are left as they were; only the message is shown.
        ToastUtils.show(error);
    }
}
