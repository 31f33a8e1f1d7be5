package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's XAxisRenderer: the x labels, grid lines and axis line. Labels are
 * the chart's x values, every so many so that they do not overlap.
 */
public class XAxisRenderer extends AxisRenderer {

    protected XAxis xAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        this.xAxis = xAxis;
        d.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void renderAxisLabels(Canvas canvas) {
        if (!xAxis.isEnabled() || !xAxis.isDrawLabelsEnabled()) {
            return;
        }
        d.setTextSize(xAxis.getTextSize());
        d.setColor(xAxis.getTextColor());
        float yOffset = Utils.convertDpToPixel(2f);
        if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            a(canvas, m.f() - yOffset, new PointF(0.5f, 0f));
        } else {
            a(canvas, m.i() + yOffset, new PointF(0.5f, 1f));
        }
    }

    /**
     * Draws the labels (drawLabels) with their centre at the x index, their baseline at pos plus
     * the label height times anchor.y.
     */
    protected void a(Canvas canvas, float pos, PointF anchor) {
        List<String> values = xAxis.getValues();
        float height = Utils.b(d, "Q");
        int step = labelStep(values);
        float[] position = new float[2];
        for (int i = 0; i < values.size(); i += step) {
            String text = values.get(i);
            position[0] = i;
            b.a(position);
            if (text == null || !m.c(position[0])) {
                continue;
            }
            float half = Utils.a(d, text) / 2f;
            float x = Math.max(m.g() + half, Math.min(m.h() - half, position[0]));
            canvas.drawText(text, x, pos + height * anchor.y, d);
        }
    }

    /** Draws a vertical grid line at each labelled x index. */
    @Override
    public void a(Canvas canvas) {
        if (!xAxis.isEnabled() || !xAxis.isDrawGridLinesEnabled()) {
            return;
        }
        c.setColor(xAxis.getGridColor());
        c.setStrokeWidth(xAxis.getGridLineWidth());
        c.setPathEffect(xAxis.getGridDashPathEffect());
        List<String> values = xAxis.getValues();
        int step = labelStep(values);
        float[] position = new float[2];
        for (int i = 0; i < values.size(); i += step) {
            position[0] = i;
            b.a(position);
            if (m.c(position[0])) {
                canvas.drawLine(position[0], m.f(), position[0], m.i(), c);
            }
        }
    }

    @Override
    public void renderAxisLine(Canvas canvas) {
        if (!xAxis.isEnabled() || !xAxis.isDrawAxisLineEnabled()) {
            return;
        }
        axisLinePaint.setColor(xAxis.getAxisLineColor());
        float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? m.f() : m.i();
        canvas.drawLine(m.g(), y, m.h(), y, axisLinePaint);
    }

    /** How many x indexes apart the labels are, so that the widest one fits between two. */
    private int labelStep(List<String> values) {
        d.setTextSize(xAxis.getTextSize());
        float widest = 0;
        for (String text : values) {
            if (text != null) {
                widest = Math.max(widest, Utils.a(d, text));
            }
        }
        float[] unit = {0, 0, 1, 0};
        b.a(unit);
        float perIndex = Math.abs(unit[2] - unit[0]);
        if (perIndex <= 0 || widest <= 0) {
            return 1;
        }
        return Math.max(1, (int) Math.ceil((widest + Utils.convertDpToPixel(8f)) / perIndex));
    }
}
