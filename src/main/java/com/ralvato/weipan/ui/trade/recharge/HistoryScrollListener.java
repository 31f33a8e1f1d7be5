/*
 * Asks the history fragment for the next page when the list comes to rest with its last row
 * visible.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.widget.AbsListView;

class HistoryScrollListener implements AbsListView.OnScrollListener {
    final History_Fragment fragment;

    HistoryScrollListener(History_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停在最后一行（底部的加载布局）时加载下一页
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
            fragment.loadRecords("all");
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // loading is decided when scrolling stops
    }
}
