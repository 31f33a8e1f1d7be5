package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/**
 * Stand-in for MPAndroidChart's ViewPortHandler: the chart's size, the content rectangle inside its
 * offsets, and the zoom and pan of the values drawn in it, within the bounds of the x zoom.
 */
public class ViewPortHandler {

    protected final RectF content = new RectF();
    protected float chartWidth;
    protected float chartHeight;
    protected float scaleX = 1f;
    protected float scaleY = 1f;
    protected float transX;
    protected float transY;
    protected float minScaleX = 1f;
    protected float maxScaleX = Float.MAX_VALUE;

    /**
     * This only stores the size, so the content rectangle does not follow it. MPAndroidChart's
     * setChartDimens also re-fits the content rectangle to the new size, keeping the current
     * offsets.
     */
    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
    }

    /** Places the content rectangle inside the given offsets. */
    public void restrainViewPort(float left, float top, float right, float bottom) {
        content.set(left, top, chartWidth - right, chartHeight - bottom);
        limit();
    }

    public float contentWidth() {
        return content.width();
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /** The smallest x zoom; the view zooms in to it at once. */
    public void setMinimumScaleX(float minScaleX) {
        this.minScaleX = Math.max(1f, minScaleX);
        limit();
    }

    /** The largest x zoom. */
    public void setMaximumScaleX(float maxScaleX) {
        this.maxScaleX = Math.max(1f, maxScaleX);
        limit();
    }

    /** Zooms x to the scale, keeping the value under focusX in place. */
    public void zoomX(float scale, float focusX) {
        float old = scaleX;
        scaleX = Math.max(minScaleX, Math.min(maxScaleX, scale));
        float f = focusX - content.left;
        transX = f - (f - transX) * scaleX / old;
        limit();
    }

    /** Zooms y to the scale, keeping the value under focusY in place. */
    public void zoomY(float scale, float focusY) {
        float old = scaleY;
        scaleY = Math.max(1f, scale);
        float f = focusY - content.top;
        transY = f - (f - transY) * scaleY / old;
        limit();
    }

    public void translate(float dx, float dy) {
        transX += dx;
        transY += dy;
        limit();
    }

    /** Keeps the scales within their bounds and the content filled. */
    protected void limit() {
        scaleX = Math.max(minScaleX, Math.min(maxScaleX, scaleX));
        transX = Math.min(0, Math.max(-content.width() * (scaleX - 1), transX));
        transY = Math.min(0, Math.max(-content.height() * (scaleY - 1), transY));
    }

    /** Whether the point lies in the content. */
    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && y >= content.top - 1 && y <= content.bottom + 1;
    }

    /** Whether x lies in the content. */
    public boolean isInBoundsX(float x) {
        return x >= content.left - 1 && x <= content.right + 1;
    }

    public float offsetTop() {
        return content.top;
    }

    public float offsetBottom() {
        return chartHeight - content.bottom;
    }

    public float contentTop() {
        return content.top;
    }

    public float contentLeft() {
        return content.left;
    }

    public float contentRight() {
        return content.right;
    }

    public float contentBottom() {
        return content.bottom;
    }
}
