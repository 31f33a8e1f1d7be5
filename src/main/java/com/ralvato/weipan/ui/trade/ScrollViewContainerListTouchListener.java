package com.ralvato.weipan.ui.trade;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

class ScrollViewContainerListTouchListener implements View.OnTouchListener {
    final ScrollViewContainer owner;

    ScrollViewContainerListTouchListener(ScrollViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ListView listView = (ListView) v;
        // The bottom page may be dragged when the list is at its top (its first item shown with
        // its top at 0) on page 1. An empty list is always draggable, whatever the index.
        if (listView.getChildAt(0) != null) {
            // 判断滚动到顶部
            if (listView.getFirstVisiblePosition() == 0 && (listView.getChildAt(0).getTop() == 0) && this.owner.currentIndex == 1) {
                this.owner.bottomDraggable = true;
            } else {
                this.owner.bottomDraggable = false;
            }
        } else {
            this.owner.bottomDraggable = true;
        }
        return false;
    }
}
