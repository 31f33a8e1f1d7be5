/*
 * Wraps the window's content once attached and lets ViewDragHelper move it sideways. Touches reach
 * the helper through onInterceptTouchEvent and onTouchEvent. SwipeDragCallback decides capture,
 * clamps the position, records it in contentLeft and notifies the listeners, while computeScroll
 * drives the release animation frame by frame. contentView is null until attachToActivity, so no
 * drag is captured before then.
 */
package com.app.commonlibrary.views.swipeLayout;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 包住 Activity 的内容, 从左边缘向右滑动可拖走内容并关闭 Activity.
 */
public class SwipeBackLayout extends FrameLayout {

    final Activity activity;
    final ViewDragHelper dragHelper;
    final List<SwipeListener> listeners = new ArrayList<SwipeListener>();

    // 被拖动的内容及其当前左边位置
    View contentView;
    int contentLeft;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
        // Only drags that start at the left edge reach the callback's onEdgeDragStarted.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /**
     * 把 DecorView 的第一个子 View 移入本布局, 再把本布局放进 DecorView
     */
    void attachToActivity() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The decor's first child is the window's whole content. It becomes this layout's only
        // child, and this layout is added to the decor in its stead.
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Always true, so the helper keeps getting the whole gesture once it has begun.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 拖动中重新布局时保持内容的位置
        if (contentView != null && contentLeft != 0) {
            // A layout pass puts the content back at its laid-out left. Shifting it by contentLeft
            // − getLeft restores the dragged position, e.g. 300 px.
            contentView.offsetLeftAndRight(contentLeft - contentView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        // While settling after a release, each frame moves the content one step and schedules the
        // next until the helper reports it is done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public interface SwipeListener {

        /**
         * @param state ViewDragHelper.STATE_IDLE / STATE_DRAGGING / STATE_SETTLING
         */
        void onScrollStateChanged(int state);

        /**
         * @param position       内容左边的位置(px)
         * @param positionOffset 已滑过的宽度比例 0..1
         */
        void onScrolled(int position, float positionOffset);

        /**
         * 内容已滑出屏幕, Activity 即将关闭
         */
        void onFinished();
    }
}
