/*
 * A ListView that replaces the parent's height spec, so it always measures to the summed height of
 * its rows. In a scroll container it therefore shows every row and never scrolls itself.
 */
package com.app.commonlibrary.views.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部条目的 ListView，放在 ScrollView 或列表条目里时按所有行的总高度测量，自己不滚动。
 */
public class AllListView extends ListView {

    public AllListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a spec holds makes ListView measure every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
