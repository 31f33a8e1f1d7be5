/*
 * Base ListView adapter that keeps its rows in a List and tells the view to refresh after each
 * change; subclasses supply getView.
 */
package com.app.commonlibrary.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单纯 ListView 可使用
 */
public abstract class ListDataAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<T>();

    @Override
    public int getCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions at or past the end return null instead of throwing.
        return (null != items && position < items.size()) ? items.get(position) :  null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so a row's id changes when it moves.
        return position;
    }

    /**
     * 清空数据
     */
    public void clear() {
        if(null != items) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 直接将列表数据设置
     * @param items 列表数据
     */
    public void setItems(List<T> items) {
        if(null != items) {
            // Keeps the caller's list object itself, so later changes the caller makes to it show
            // up after the next refresh. A null argument keeps the current list but still
            // refreshes.
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * 将数据替换为另一个列表
     * @param items 列表数据
     */
    public void replaceItems(List<T> items) {
        if(null != items) {
            // Unlike setItems, this copies the elements into the adapter's own list, so the
            // argument is not shared.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * 增加列表数据
     */
    public void addItems(List<T> items) {
        // Null or empty input changes nothing and skips the refresh.
        if(null != items && !items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }
}
