/*
 * A GridView that replaces the parent's height spec, so it always measures to the summed height of
 * its rows. Inside a scroll container it therefore shows every row without scrolling itself.
 */
package com.app.commonlibrary.views.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可放进可滚动容器的 GridView：按全部行的总高度测量，自己不滚动。
 */
public class ScrollableGridView extends GridView {

    public ScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a spec holds makes GridView measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
