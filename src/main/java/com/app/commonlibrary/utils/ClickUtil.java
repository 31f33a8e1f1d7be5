/*
 * Static helpers for Android views: throttling clicks through one shared timestamp, reading screen
 * and window sizes, converting dp to pixels, hiding the keyboard and reading the app's version
 * name.
 */
package com.app.commonlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * 防快速点击、屏幕尺寸、dp 转 px、隐藏软键盘、版本名等工具.
 */
public class ClickUtil {

    // 两次点击的最短间隔(毫秒)
    private static final long FAST_CLICK_INTERVAL = 500;

    /**
     * Time of the last accepted click, shared by every caller, so a tap on one button blocks a tap
     * on another within the interval.
     */
    private static long lastClickTime;

    /**
     * 距上次被接受的点击不足 500 毫秒时返回 true(调用方忽略这次点击)
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // Rejected clicks don't move lastClickTime, so taps at 1000, 1300 and 1600 ms give false,
        // true, false, since 1600 - 1000 = 600.
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 物理屏幕高度(含导航栏)
     */
    public static int getRealHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    /**
     * 可见区域底边到屏幕顶端的高度, 即屏幕高度减去下方被遮住的部分
     */
    public static int getVisibleHeight(Context context) {
        // context must be an Activity, or the cast throws ClassCastException.
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.bottom;
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the platform's status_bar_height dimension; an id of 0 means it was not found, and
        // the result is then 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest before truncation: 10 dp at density 2.75 is 27.5, which
        // becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string is returned when the package is not found.
            return "";
        }
    }
}
