package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's axis renderer base: the view port, the transformer and the paints
 * an axis is drawn with.
 */
public abstract class AxisRenderer {

    /** The view port. */
    protected ViewPortHandler m;
    /** The transformer. */
    protected Transformer b;
    /** The grid line paint. */
    protected Paint c;
    /** The label paint. */
    protected Paint d;
    protected Paint axisLinePaint;

    AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans) {
        m = viewPortHandler;
        b = trans;
        c = new Paint(Paint.ANTI_ALIAS_FLAG);
        c.setStyle(Paint.Style.STROKE);
        d = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** The transformer (getTransformer). */
    public Transformer b() {
        return b;
    }

    /** Draws the grid lines (renderGridLines). */
    public abstract void a(Canvas canvas);

    public abstract void renderAxisLabels(Canvas canvas);

    public abstract void renderAxisLine(Canvas canvas);
}
