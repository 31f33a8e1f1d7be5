/*
 * Stacks a zero-height header TextView above a content view that subclasses create, and drives
 * pull-to-refresh from touch handling alone. onInterceptTouchEvent takes over a gesture once it
 * moves down past the touch slop while isReadyForPullStart holds. onTouchEvent then sizes the
 * header to half the drag and, on release, either starts refreshing or collapses the header. The
 * two handlers share downY, which every down sets, and pulling; refreshing blocks new pulls until
 * onRefreshComplete. All header changes go through setHeaderHeight, which also picks the header
 * text.
 */
package com.app.commonlibrary.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.R;

/**
 * 下拉刷新：内容视图在顶部时下拉，拉过头部高度后松开即进入刷新状态并通知监听，
 * 调用 onRefreshComplete 结束刷新、收起头部。布局里写在本视图内的子视图放进内容视图。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /**
         * Pull-up at the end; PULL_FROM_START, the only mode, never raises it.
         */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    final T refreshableView;
    final TextView headerView;
    final int touchSlop;
    /**
     * Pulled this far (px), a release refreshes; the header keeps this height while refreshing.
     */
    final int refreshHeight;

    Mode mode = Mode.PULL_FROM_START;
    OnRefreshListener<T> refreshListener;
    boolean refreshing = false;
    boolean pulling = false;
    /**
     * Y of the last ACTION_DOWN either handler saw; the header height counts from here, touch slop
     * included.
     */
    float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 56 dp in pixels, e.g. 168 px at density 3. Since the header moves at half speed, that
        // needs a 336 px drag.
        refreshHeight = (int) (56 * getResources().getDisplayMetrics().density);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setText(R.string.pull_to_refresh_pull);
        // super.addView skips the override below, which would route the header into the content
        // view.
        super.addView(headerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        // This runs from the base constructor, so a subclass's createRefreshableView runs before
        // that subclass's own field initializers.
        refreshableView = createRefreshableView(context);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    /**
     * True when the content shows its very top, so a downward drag is a pull.
     */
    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.refreshListener = listener;
    }

    /**
     * Ends the refreshing state and hides the header.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // 布局中的子视图属于内容视图
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Re-checked on every move until it holds; returning true then cancels the
                // content's touch and sends the rest of the gesture to onTouchEvent.
                pulling = canStartPull(event);
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The content did not take the touch (e.g. an empty area): follow it from here.
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    pulling = canStartPull(event);
                }
                if (pulling) {
                    // The header follows the finger at half its speed.
                    setHeaderHeight((int) ((event.getY() - downY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // The header height is half the drag, so this tests whether the finger
                    // travelled at least twice refreshHeight.
                    if (headerView.getLayoutParams().height >= refreshHeight) {
                        startRefreshing();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean canStartPull(MotionEvent event) {
        // A pull starts only when the drag goes more than touchSlop below downY. An upward or tiny
        // move never starts one, and no move does while refreshing.
        return !refreshing && mode == Mode.PULL_FROM_START
                && event.getY() - downY > touchSlop && isReadyForPullStart();
    }

    private void startRefreshing() {
        refreshing = true;
        // Setting the height first picks the release text, so the refreshing text is set
        // afterwards to be the one that stays shown.
        setHeaderHeight(refreshHeight);
        headerView.setText(R.string.pull_to_refresh_refreshing);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    private void setHeaderHeight(int height) {
        // A negative height (finger back above downY) clamps to 0. The layout params are edited in
        // place, so requestLayout is what applies the change.
        headerView.getLayoutParams().height = Math.max(height, 0);
        headerView.setText(height >= refreshHeight ? R.string.pull_to_refresh_release : R.string.pull_to_refresh_pull);
        headerView.requestLayout();
    }
}
