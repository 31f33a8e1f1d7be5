/*
 * Hides the soft keyboard through ClickUtil when the user starts dragging the reply list.
 */
package com.ralvato.weipan.ui.activity;

import android.widget.AbsListView;

import com.app.commonlibrary.utils.ClickUtil;

/**
 * Scrolling the replies puts the keyboard away.
 */
class ReplyScrollListener implements AbsListView.OnScrollListener {

    final BBSDetailActivity activity;

    ReplyScrollListener(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the start of a finger drag counts, so a fling or the return to idle does not call
        // hideSoftKeyboard again.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            ClickUtil.hideSoftKeyboard(activity);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 只关心滚动开始
    }
}
