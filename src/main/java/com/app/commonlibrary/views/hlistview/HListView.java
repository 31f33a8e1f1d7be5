/*
 * Lays out every adapter item at once in a horizontal LinearLayout inside the scroll view,
 * creating views for all items rather than only the visible ones. setAdapter fills the row
 * immediately, and the registered observer refills it on each change.
 */
package com.app.commonlibrary.views.hlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：适配器的每个条目横排在一个可左右滑动的行里，数据变化时跟着刷新。
 */
public class HListView extends HorizontalScrollView {

    LinearLayout itemsLayout;
    ListAdapter adapter;
    private DataSetObserver dataObserver = new HListDataObserver(this);

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(itemsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataObserver);
        fillItems();
    }

    /**
     * 按适配器重排条目，已有的条目视图作为 convertView 复用。
     */
    void fillItems() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Existing children are offered as convertView by position; past the current child
            // count there is none to offer.
            View convertView = i < itemsLayout.getChildCount() ? itemsLayout.getChildAt(i) : null;
            View view = adapter.getView(i, convertView, itemsLayout);
            // A different view replaces the child at i; for a new slot it is appended at i.
            if (view != convertView) {
                if (convertView != null) {
                    itemsLayout.removeViewAt(i);
                }
                itemsLayout.addView(view, i);
            }
        }
        // Rows beyond the new count are dropped.
        while (itemsLayout.getChildCount() > count) {
            itemsLayout.removeViewAt(count);
        }
    }
}
