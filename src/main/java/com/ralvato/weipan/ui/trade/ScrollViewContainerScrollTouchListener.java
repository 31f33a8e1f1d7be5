package com.ralvato.weipan.ui.trade;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ScrollViewContainerScrollTouchListener implements View.OnTouchListener {
    final ScrollViewContainer owner;

    ScrollViewContainerScrollTouchListener(ScrollViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The top page may be dragged only on page 0 once scrollY reaches the child's height minus
        // the view's height. For example, content 1500 high in a view 600 high needs a scrollY of
        // at least 900.
        ScrollView sv = (ScrollView) v;
        // 判断滚动到底部
        if (sv.getScrollY() >= (sv.getChildAt(0).getMeasuredHeight() - sv.getMeasuredHeight()) && this.owner.currentIndex == 0) {
            this.owner.topDraggable = true;
        } else {
            this.owner.topDraggable = false;
        }
        // Returning false lets the ScrollView still handle the touch.
        return false;
    }
}
