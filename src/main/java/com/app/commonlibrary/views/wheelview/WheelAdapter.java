/*
 * Supplies the item count and the row views to WheelView, which asks for one view per drawn row
 * and passes back that row's last view as convertView.
 */
package com.app.commonlibrary.views.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView 的数据源。
 */
public interface WheelAdapter {

    int getItemsCount();

    /**
     * 第 index 项的视图，convertView 为可复用的旧视图。
     */
    View getView(int index, View convertView, ViewGroup parent);

    /**
     * 首尾之外空位的视图，可为 null。
     */
    View getDropDownView(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
