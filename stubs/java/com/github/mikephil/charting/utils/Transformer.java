package com.github.mikephil.charting.utils;

/**
 * Stand-in for MPAndroidChart's Transformer: turns values (x index, y value) into pixels of the
 * view port, under its zoom and pan.
 */
public class Transformer {

    private final ViewPortHandler viewPort;
    private float xMin;
    private float deltaX = 1f;
    private float yMin;
    private float deltaY = 1f;

    public Transformer(ViewPortHandler viewPort) {
        this.viewPort = viewPort;
    }

    /** The value ranges the content rectangle shows when not zoomed. */
    public void prepareMatrix(float xMin, float deltaX, float yMin, float deltaY) {
        this.xMin = xMin;
        this.deltaX = deltaX > 0 ? deltaX : 1f;
        this.yMin = yMin;
        this.deltaY = deltaY > 0 ? deltaY : 1f;
    }

    /** Values to pixels in place: pts holds x,y pairs. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = viewPort.content.left + (pts[i] - xMin) / deltaX * viewPort.content.width() * viewPort.scaleX
                    + viewPort.transX;
            pts[i + 1] = viewPort.content.top + viewPort.content.height() * viewPort.scaleY
                    * (1 - (pts[i + 1] - yMin) / deltaY) + viewPort.transY;
        }
    }

    /** The x value at a pixel column. */
    public float pixelToXValue(float x) {
        return xMin + (x - viewPort.content.left - viewPort.transX) / (viewPort.content.width() * viewPort.scaleX) * deltaX;
    }
}
