/*
 * Wheel adapter over a fixed array that shows each element's text in the base class's default
 * code-built TextView row.
 */
package com.app.commonlibrary.views.wheelview;

import android.content.Context;

public class ArrayWheelAdapter<T>extends AbstractWheelAdapter{

    private T items[];

    /**
     * 构造函数
     * @param context
     * @param items
     */
    public ArrayWheelAdapter(Context context,T items[]) {
        super(context);
        this.items = items;
    }
    @Override
    public CharSequence getItemText(int position) {
        // Out-of-range positions give null; CharSequence elements are shown as they are, and
        // others through toString.
        if (position >= 0 && position < items.length) {
            T item = items[position];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
