/*
 * WheelView calls it synchronously from setCurrentItem, with the previous and the new index.
 */
package com.app.commonlibrary.views.wheelview;

/**
 * 滚轮的当前项变了。
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
