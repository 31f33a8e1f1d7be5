/*
 * Draws the rows of a WheelAdapter itself rather than as child views: around the current item it
 * lays out and paints one reused view per row slot, shifted by scrollingOffset. Touch moves feed
 * scrollItems, which turns pixel drift into whole item steps and calls setCurrentItem, so
 * listeners fire during the drag and not only on release. The row height comes from measuring item
 * 0 once per adapter, and it also decides the measured height.
 */
package com.app.commonlibrary.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖排显示 visibleItems 项，当前项在中间两条线之间；上下拖动换项，松手停在最近的一项。
 */
public class WheelView extends View {

    /**
     * Rows shown at rest; onMeasure multiplies it by the row height.
     */
    private int visibleItems = 5;
    private int currentItem;
    private WheelAdapter viewAdapter;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /**
     * Pixels the items are dragged off their rest position; stays within half an item.
     */
    private int scrollingOffset;
    private float lastTouchY;
    /**
     * Cached height of item 0; 0 means not measured yet, and setViewAdapter resets it.
     */
    private int itemHeight;

    /**
     * Parent handed to the adapter for inflating; item views are drawn, never attached.
     */
    private LinearLayout itemsLayout;
    /**
     * One view per drawn row slot, kept to hand back to the adapter as convertView.
     */
    private View[] itemViews = new View[0];
    private Paint linePaint;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint = new Paint();
        linePaint.setColor(0xffd0d0d0);
        // At least one pixel wide, otherwise one density unit, e.g. 3px at density 3.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    /**
     * 换数据后回到第一项。
     */
    public void setViewAdapter(WheelAdapter adapter) {
        viewAdapter = adapter;
        // The item is set directly, so change listeners are not told about the jump to 0.
        currentItem = 0;
        scrollingOffset = 0;
        itemHeight = 0;
        // Dropping the old views keeps one adapter's views from being handed to another as
        // convertView.
        itemViews = new View[0];
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // The same index returns at once, with no redraw and no listener call.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Height of the first item; an empty wheel uses 40dp per row.
     */
    private int getItemHeight() {
        if (itemHeight == 0) {
            View view = getItemsCount() > 0 ? getItemView(0, 0) : null;
            if (view != null) {
                view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = view.getMeasuredHeight();
            }
            // The 40dp fallback is not cached, so the next call measures again; at density 2 it is
            // 80px.
            if (itemHeight == 0) {
                return (int) (40 * getResources().getDisplayMetrics().density);
            }
        }
        return itemHeight;
    }

    /**
     * The view of item index drawn in row slot, reusing that slot's last view.
     */
    private View getItemView(int index, int slot) {
        // Slots grow on demand: asking for slot 4 with a 2-long array copies both views into a
        // 5-long one.
        if (itemViews.length <= slot) {
            View[] views = new View[slot + 1];
            System.arraycopy(itemViews, 0, views, 0, itemViews.length);
            itemViews = views;
        }
        if (index < 0 || index >= getItemsCount()) {
            // Positions before the first or after the last item get a new drop-down view with no
            // reuse, and the slot keeps its stored view.
            return viewAdapter.getDropDownView(null, itemsLayout);
        }
        View view = viewAdapter.getView(index, itemViews[slot], itemsLayout);
        // A code-built item has no params, and a TextView with a layout needs them to re-size.
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        itemViews[slot] = view;
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // E.g. 3 rows of 60px plus 10px top and bottom padding asks for 200px, which resolveSize
        // then fits to the parent's spec.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rowHeight = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The centre row is centred in the full view height; with height 180 and rows of 60 it
        // spans 60 to 120.
        int centerTop = (getHeight() - rowHeight) / 2;
        if (viewAdapter != null) {
            // One extra row on each side covers the gap while dragging.
            int half = visibleItems / 2 + 1;
            // For 3 visible items half is 2, so k runs from -2 to 2 over slots 0 to 4, and k = 0
            // is the current item.
            for (int k = -half; k <= half; k++) {
                View view = getItemView(currentItem + k, k + half);
                if (view == null) {
                    continue;
                }
                // Each view is measured and laid out at the row size on every draw, because it is
                // never attached to a parent.
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, rowHeight);
                int saveCount = canvas.save();
                // Row k sits k rows from the centre plus the drag offset; at offset 20 the centre
                // row in the example above draws at 80.
                canvas.translate(getPaddingLeft(), centerTop + k * rowHeight + scrollingOffset);
                view.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + rowHeight, getWidth(), centerTop + rowHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event to others when the wheel is disabled or has no items.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag once it starts
                    // on the wheel.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move scrolls by the distance since the last event, cut to whole pixels.
                scrollItems((int) (event.getY() - lastTouchY));
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The offset is under half a row, so the current item is the nearest one.
                scrollingOffset = 0;
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Dragging down (dy > 0) brings earlier items to the centre.
     */
    private void scrollItems(int dy) {
        // With rows of 60, item 3 and a drag of +40, the offset 40 passes 30, so the item becomes
        // 2 and the offset -20; a drag of -100 from rest steps to item 4 at -40, then to item 5 at
        // +20.
        int rowHeight = getItemHeight();
        int count = getItemsCount();
        int item = currentItem;
        scrollingOffset += dy;
        while (scrollingOffset > rowHeight / 2 && item > 0) {
            item--;
            scrollingOffset -= rowHeight;
        }
        while (scrollingOffset < -rowHeight / 2 && item < count - 1) {
            item++;
            scrollingOffset += rowHeight;
        }
        // No dragging past the first or the last item.
        if ((item == 0 && scrollingOffset > 0) || (item == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        invalidate();
        // The new item is set after the redraw request, so listeners see it mid-drag; an unchanged
        // item fires nothing.
        setCurrentItem(item);
    }
}
