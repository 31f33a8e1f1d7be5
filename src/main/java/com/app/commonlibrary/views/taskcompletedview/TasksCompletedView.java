/*
 * Adds no behaviour of its own: the layout-inflation constructor hands context and attributes
 * straight to CircleProgressBar, which does all the work.
 */
package com.app.commonlibrary.views.taskcompletedview;

import android.content.Context;
import android.util.AttributeSet;

import com.app.commonlibrary.views.cricleprogress.CircleProgressBar;

/**
 * 环形的完成进度（0~100）：红色圆弧，中间写百分数，即没有提示文字的 CircleProgressBar。
 */
public class TasksCompletedView extends CircleProgressBar {

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
