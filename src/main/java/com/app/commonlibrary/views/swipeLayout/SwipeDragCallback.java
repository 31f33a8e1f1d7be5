/*
 * Sets the drag policy for SwipeBackLayout: only a left-edge drag captures the content, which may
 * then move between 0 and its own width. Each move updates the layout's contentLeft and tells the
 * listeners the fraction swiped. On release the content settles fully out or back. Once the helper
 * goes idle with the content fully out, the listeners get onFinished and the activity finishes.
 */
package com.app.commonlibrary.views.swipeLayout;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class SwipeDragCallback extends ViewDragHelper.Callback {

    final SwipeBackLayout layout;

    SwipeDragCallback(SwipeBackLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // 只在从左边缘开始拖动时捕获(见 onEdgeDragStarted)
        return false;
    }

    @Override
    public void onEdgeDragStarted(int edgeFlags, int pointerId) {
        if (layout.contentView != null) {
            // captureChildView bypasses tryCaptureView, so this is the only path by which the
            // content is captured.
            layout.dragHelper.captureChildView(layout.contentView, pointerId);
        }
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return layout.getWidth();
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // For width 1080, left −20 becomes 0 and 1200 becomes 1080.
        return Math.min(child.getWidth(), Math.max(left, 0));
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        layout.contentLeft = left;
        // This is the fraction of the layout width already swiped: left 540 of 1080 gives 0.5.
        float offset = (float) left / layout.getWidth();
        for (SwipeBackLayout.SwipeListener listener : layout.listeners) {
            listener.onScrolled(left, offset);
        }
        layout.invalidate();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // 滑过三分之一宽度或向右快速甩动时滑出, 否则回到原位
        int width = releasedChild.getWidth();
        // With width 1080, a release past 360 px slides the content out to 1080. So does a release
        // with any rightward velocity, however small.
        int finalLeft = xvel > 0 || releasedChild.getLeft() > width / 3 ? width : 0;
        layout.dragHelper.settleCapturedViewAt(finalLeft, 0);
        layout.invalidate();
    }

    @Override
    public void onViewDragStateChanged(int state) {
        for (SwipeBackLayout.SwipeListener listener : layout.listeners) {
            listener.onScrollStateChanged(state);
        }
        // contentLeft > 0 rules out a zero width, and the isFinishing check keeps onFinished and
        // finish from running twice.
        if (state == ViewDragHelper.STATE_IDLE && layout.contentLeft > 0
                && layout.contentLeft >= layout.getWidth()
                && !layout.activity.isFinishing()) {
            for (SwipeBackLayout.SwipeListener listener : layout.listeners) {
                listener.onFinished();
            }
            layout.activity.finish();
        }
    }
}
