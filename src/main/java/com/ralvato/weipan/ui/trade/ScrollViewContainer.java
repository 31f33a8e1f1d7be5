/*
 * Stacks two children, a top scrolling view and a bottom panel, and slides both vertically by
 * offsetY. offsetY runs from 0, where the top is fully shown, to -scrollRange, where the bottom is
 * shown. dispatchTouchEvent moves offsetY while a drag is allowed and calls requestLayout;
 * onLayout then places both children from it. On release it starts ScrollTimer ticks to the
 * handler and picks snapState from position or fling speed. currentIndex records which view is
 * current, and indexListener is told whenever currentIndex is assigned by a drag or by the scroll
 * methods.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshScrollView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.manager.ForumListenerManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 揭露容器
 */
public class ScrollViewContainer extends RelativeLayout {
    /**
     * Reset to 0 on each ACTION_DOWN. Any other value blocks dragging for the rest of the gesture:
     * it is counted up by moves that could not drag and set to -1 by a second pointer.
     */
    private int ignoredMoves;
    private float lastY;
    private int width;
    private View topView, bottomView;
    private boolean measured = false;
    boolean topDraggable;     // 是否可被拖动
    boolean bottomDraggable;
    float offsetY;          // y方向偏移量
    int currentIndex = 0;
    int scrollRange;        // y方向范围

    /**
     * 0 when a release picks the bottom side and 1 otherwise; scrollToBottom and scrollToTop set
     * 2.
     */
    int snapState = 2;

    /**
     * Called without a null check, so it must be set through setIndexChangeCallBack before any
     * drag or scroll method changes the index.
     */
    OnIndexChangeListener indexListener;

    public interface OnIndexChangeListener {
        void onIndexChanged(int index);
    }

    public ScrollViewContainer(Context context) {
        super(context);
        init();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // 当前是第几个view
    public int getCurrentViewIndex() {
        return currentIndex;
    }

    // 滚动到底部视图
    public void scrollToBottom() {
        // Only acts while the top view is current and jumps straight to the end offset. Neither
        // scroll method requests a layout, so the new offset is drawn on the next layout pass.
        if (currentIndex == 0) {
            offsetY = offsetY - 25;
            offsetY = -scrollRange;
            snapState = 2;
            currentIndex = 1;
            indexListener.onIndexChanged(currentIndex);
        }
    }

    // 滚动到顶部视图
    public void scrollToTop() {
        if (currentIndex == 1) {
            offsetY = 0;
            snapState = 2;
            currentIndex = 0;
            indexListener.onIndexChanged(currentIndex);
        }
    }

    private VelocityTracker velocityTracker;
    ScrollTimer scroller;
    /**
     * The field initialiser runs before the constructor body, so handler is set when init() hands
     * it to ScrollTimer.
     */
    private Handler handler = new ScrollViewContainerHandler(this);

    private void init() {
        scroller = new ScrollTimer(handler);
    }

    /**
     * 手势分发 拦截方法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // One tracker is reused across gestures until ACTION_UP recycles it.
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                lastY = ev.getY();
                velocityTracker.addMovement(ev);

                ignoredMoves = 0;
                break;

            // 抬起后启动定时滚动
            case MotionEvent.ACTION_UP:
                lastY = ev.getY();

                velocityTracker.addMovement(ev);
                // Velocity is in pixels per second; a negative value means the finger moved up.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityY = velocityTracker.getYVelocity();

                scroller.start(2);

                velocityTracker.clear();
                velocityTracker.recycle();
                velocityTracker = null;

                // Only a release between the two ends picks a side. Under 500 px/s the position
                // decides: with scrollRange 1000, offset -600 gives 0 and -400 gives 1. A faster
                // fling decides by direction alone.
                if (offsetY != 0 && offsetY != -scrollRange) {
                    if (Math.abs(velocityY) < 500) {

                        if (offsetY <= (-scrollRange / 2))
                            snapState = 0;
                        else if (offsetY > (-scrollRange / 2))
                            snapState = 1;
                    } else {
                        if (velocityY < 0)
                            snapState = 0;
                        else
                            snapState = 1;
                    }

                    try {
                        velocityTracker.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(ev);

                // 顶部视图上拉
                if (topDraggable && currentIndex == 0 && ignoredMoves == 0) {
                    offsetY += (ev.getY() - lastY);

                    if (offsetY > 0) {
                        offsetY = 0;
                        currentIndex = 0;
                        indexListener.onIndexChanged(currentIndex);
                    } else if (offsetY < -scrollRange) {
                        offsetY = -scrollRange;
                        currentIndex = 1;
                        indexListener.onIndexChanged(currentIndex);
                    }

                    // After more than 8 px of pull the children receive ACTION_CANCEL instead of
                    // the move, so they stop handling the gesture.
                    if (offsetY < -8) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else if (bottomDraggable && currentIndex == 1 && ignoredMoves == 0) {    // 底部视图下拉
                    offsetY += (ev.getY() - lastY);

                    if (offsetY < -scrollRange) {
                        offsetY = -scrollRange;
                        currentIndex = 1;
                        indexListener.onIndexChanged(currentIndex);
                    } else if (offsetY > 0) {
                        offsetY = 0;
                        currentIndex = 0;
                        indexListener.onIndexChanged(currentIndex);
                    }

                    // Same as the top case, mirrored: cancel once the bottom view has been pulled
                    // more than 8 px down from its end.
                    if (offsetY > 8 - scrollRange) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }

                } else {
                    ignoredMoves++;
                }
                // Updated on every move, even ignored ones, so each delta is measured from the
                // previous event only.
                lastY = ev.getY();
                requestLayout();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger stops the drag until the next ACTION_DOWN.
                ignoredMoves = -1;
                break;
        }
        // Children still get every event, possibly rewritten to ACTION_CANCEL, but the container
        // always reports it as consumed.
        super.dispatchTouchEvent(ev);
        return true;
    }


    // 布局窗口
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Both children follow offsetY. The bottom starts 40dp above the top's lower edge, so they
        // overlap: with top height 1500, offset -200 and 40dp = 120 px, the bottom's top is 1180.
        topView.layout(0, (int) offsetY, width, (int) offsetY + topView.getMeasuredHeight());

        // bottomView上移40dp
        int topHeight = topView.getMeasuredHeight() + (int) offsetY - ClickUtil.dp2px(getContext(), 40f);
        bottomView.layout(0, topHeight, width, (int) offsetY + topView.getMeasuredHeight() + bottomView.getMeasuredHeight());

        // 滚动条不渐隐
        bottomView.setScrollbarFadingEnabled(false);
    }

    // onMeasure窗口初始化 手势与滚动事件拦截
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!measured) {
            measured = true;

            // Computed only on the first measure and kept after later size changes; at 1800 px
            // measured, 136dp = 408 and status bar 72, scrollRange is 1320.
            scrollRange = getMeasuredHeight() - ClickUtil.dp2px(getContext(), 136f) - ClickUtil.getStatusBarHeight(getContext());
            width = getMeasuredWidth();

            // Expects exactly this child order. The bottom child must contain
            // trade_bottom_tabgroup holding expandable_listview, because these lookups have no
            // null check.
            topView = getChildAt(0);
            bottomView = getChildAt(1);

            FrameLayout frameLayout = (FrameLayout) bottomView
                    .findViewById(R.id.trade_bottom_tabgroup);

            // 底部listview触摸监听
            ListView listView = (ListView) frameLayout.findViewById(R.id.expandable_listview);

            listView.setOnTouchListener(innerTouchListener);

            ForumListenerManager.getInstance().setToggleListener(new ScrollViewContainerScrollListener(this));

            // If the top child is not a PullToRefreshScrollView the cast throws and its inner
            // ScrollView gets no touch listener.
            try {
                // 顶部ScrollView触摸监听
                PullToRefreshScrollView topScrollView = (PullToRefreshScrollView) topView;
                ScrollView scrollView = topScrollView.getRefreshableView();
                scrollView.setOnTouchListener(outerTouchListener);
            } catch (Exception e) {
                // IGNORE
            }

        }
    }

    public void setIndexChangeCallBack(OnIndexChangeListener listener) {
        this.indexListener = listener;
    }

    private OnTouchListener outerTouchListener = new ScrollViewContainerScrollTouchListener(this);
    private OnTouchListener innerTouchListener = new ScrollViewContainerListTouchListener(this);

    /**
     * Owns one Timer thread per container. start cancels any running task first, so at most one
     * TickTask is scheduled at a time.
     */
    class ScrollTimer {
        private Timer timer;
        private TickTask task;
        private Handler handler;

        public ScrollTimer(Handler handler) {
            this.handler = handler;
            timer = new Timer();
        }

        public void start(long period) {
            if (task != null) {
                task.cancel();
                task = null;
            }
            task = new TickTask(handler);
            // The first tick fires at once, then one every period milliseconds; dispatchTouchEvent
            // uses 2.
            timer.schedule(task, 0, period);
        }

        public void stop() {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        class TickTask extends TimerTask {
            private Handler handler;

            public TickTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // Runs on the timer thread and hands an empty message to the handler's thread.
                this.handler.obtainMessage().sendToTarget();
            }
        }

    }
}
