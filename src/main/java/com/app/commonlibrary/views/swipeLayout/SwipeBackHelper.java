/*
 * Owns one Activity's SwipeBackLayout. onActivityCreate creates the layout and onPostCreate moves
 * the activity's content into it, so the two must be called in that order. findViewById searches
 * within the layout and returns null before onActivityCreate has run.
 */
package com.app.commonlibrary.views.swipeLayout;

import android.app.Activity;
import android.view.View;

/**
 * 为 Activity 加上从左边缘滑动关闭: onCreate 中调用 onActivityCreate, onPostCreate 中调用 onPostCreate.
 */
public class SwipeBackHelper {

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void onActivityCreate() {
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public View findViewById(int id) {
        if (swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return null;
    }
}
