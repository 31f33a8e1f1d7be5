/*
 * Supplies Banner's pages. With two or more items the pager sees LOOP_ROUNDS copies of the list,
 * and each position maps back to an item by remainder; a fresh view is created and bound for every
 * page.
 */
package com.app.commonlibrary.views.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner 的页面适配器：子类建页面视图、给标题、绑定数据。两条以上数据时页面首尾循环。
 */
public abstract class AutoFlingPagerAdapter<T> extends PagerAdapter {

    /**
     * The pager holds this many rounds of the data, and Banner starts in the middle of them.
     */
    static final int LOOP_ROUNDS = 100;

    private List<T> data = new ArrayList<>();

    public abstract View createView(Context context);

    /**
     * 空字符串表示该页没有标题。
     */
    public abstract String getTitle(int position);

    public abstract void bindView(T item, View view, int position);

    public void setData(List<T> data) {
        // Keeps the caller's list itself and notifies observers such as Banner's data observer.
        this.data = data;
        notifyDataSetChanged();
    }

    int getDataCount() {
        return data.size();
    }

    @Override
    public int getCount() {
        // Three items give 300 pages, while one item gives 1 and an empty list gives 0, so a
        // single page never loops.
        return data.size() > 1 ? data.size() * LOOP_ROUNDS : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With three items, position 151 shows item 1.
        int index = position % data.size();
        View view = createView(container.getContext());
        bindView(data.get(index), view, index);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Every page is rebuilt after setData.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
