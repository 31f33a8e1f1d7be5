/*
 * Loads the next page once scrolling comes to rest with the last row visible.
 */
package com.ralvato.weipan.ui.activity;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    final NetAssetActivity activity;

    LoadMoreScrollListener(NetAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // For example, with 20 rows, last visible position 19 equals 20-1 and triggers loadPage;
        // scrolling that stops earlier does nothing.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            activity.loadPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
