package com.github.mikephil.charting.utils;

import com.github.mikephil.charting.g.h;

/**
 * Stand-in for MPAndroidChart's ViewPortHandler as the chart hands it out: the bounds of the x zoom.
 */
public class ViewPortHandler extends h {

    /** The smallest x zoom; the view zooms in to it at once. */
    public void a(float minScaleX) {
        this.minScaleX = Math.max(1f, minScaleX);
        limit();
    }

    /** The largest x zoom. */
    public void b(float maxScaleX) {
        this.maxScaleX = Math.max(1f, maxScaleX);
        limit();
    }
}
