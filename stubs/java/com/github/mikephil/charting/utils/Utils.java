package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Stand-in for MPAndroidChart's Utils: text measures and dp/pixel conversion.
 */
public class Utils {

    /**
     * Before init, the system density applies here. MPAndroidChart's convertDpToPixel logs an
     * error and returns dp unchanged until init has run.
     */
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    /** Takes the screen density of the chart's context. */
    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static float convertDpToPixel(float dp) {
        return dp * density;
    }

    /** Width of the text in the paint. */
    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text == null ? "" : text);
    }

    /** Height of the text in the paint. */
    public static int calcTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        String measured = text == null || text.isEmpty() ? "0" : text;
        paint.getTextBounds(measured, 0, measured.length(), bounds);
        return bounds.height();
    }

    /** Pixels to dp. */
    public static float convertPixelsToDp(float px) {
        return px / density;
    }
}
