package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Stand-in for MPAndroidChart's YAxisRenderer: computes the label values of a y axis from its
 * range and draws its labels, grid lines, limit lines and axis line.
 */
public class YAxisRenderer extends AxisRenderer {

    protected YAxis yAxis;
    private final Paint limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans);
        this.yAxis = yAxis;
        limitLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Computes the label values for the axis range (computeAxis). */
    public void computeAxis(float min, float max) {
        a(min, max);
    }

    /**
     * Fills the axis' label values (computeAxisValues): with forced labels that many from min to
     * max, else round steps within the range.
     */
    protected void a(float min, float max) {
        int count = yAxis.getLabelCount();
        float range = Math.abs(max - min);
        if (count <= 0 || range == 0 || Float.isInfinite(range) || Float.isNaN(range)) {
            yAxis.mEntries = new float[0];
            yAxis.mEntryCount = 0;
            return;
        }
        if (yAxis.isForceLabelsEnabled()) {
            float step = range / (count - 1);
            yAxis.mEntryCount = count;
            yAxis.mEntries = new float[count];
            for (int i = 0; i < count; i++) {
                yAxis.mEntries[i] = min + step * i;
            }
            return;
        }
        double raw = range / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double interval = raw / magnitude > 5 ? 10 * magnitude : raw / magnitude > 2 ? 5 * magnitude
                : raw / magnitude > 1 ? 2 * magnitude : magnitude;
        double first = Math.ceil(min / interval) * interval;
        int n = 0;
        for (double v = first; v <= max + interval * 1e-6; v += interval) {
            n++;
        }
        yAxis.mEntryCount = n;
        yAxis.mEntries = new float[n];
        for (int i = 0; i < n; i++) {
            yAxis.mEntries[i] = (float) (first + interval * i);
        }
    }

    /** The widest label, to make room for labels drawn outside the content. */
    public float getRequiredWidth() {
        d.setTextSize(yAxis.getTextSize());
        float widest = 0;
        for (int i = 0; i < yAxis.mEntryCount; i++) {
            widest = Math.max(widest, Utils.a(d, yAxis.getFormattedLabel(i)));
        }
        return widest + 2 * Utils.convertDpToPixel(5f);
    }

    @Override
    public void renderAxisLabels(Canvas canvas) {
        if (!yAxis.isEnabled() || !yAxis.isDrawLabelsEnabled()) {
            return;
        }
        float[] positions = positions();
        d.setTextSize(yAxis.getTextSize());
        d.setColor(yAxis.getTextColor());
        float xOffset = Utils.convertDpToPixel(5f);
        boolean outside = yAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float x;
        if (yAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            d.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? m.g() - xOffset : m.g() + xOffset;
        } else {
            d.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? m.h() + xOffset : m.h() - xOffset;
        }
        a(canvas, x, positions, Utils.b(d, "A") / 2.5f);
    }

    /**
     * Draws the labels (drawYLabels) at fixedPosition; the y of label i is positions[i * 2 + 1],
     * its baseline offset lower.
     */
    protected void a(Canvas canvas, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < yAxis.mEntryCount; i++) {
            if (!yAxis.isDrawTopYLabelEntryEnabled() && i >= yAxis.mEntryCount - 1) {
                return;
            }
            canvas.drawText(yAxis.getFormattedLabel(i), fixedPosition, positions[i * 2 + 1] + offset, d);
        }
    }

    /** Draws a horizontal grid line at each label value. */
    @Override
    public void a(Canvas canvas) {
        if (!yAxis.isEnabled() || !yAxis.isDrawGridLinesEnabled()) {
            return;
        }
        c.setColor(yAxis.getGridColor());
        c.setStrokeWidth(yAxis.getGridLineWidth());
        c.setPathEffect(yAxis.getGridDashPathEffect());
        float[] positions = positions();
        for (int i = 1; i < positions.length; i += 2) {
            canvas.drawLine(m.g(), positions[i], m.h(), positions[i], c);
        }
    }

    public void renderLimitLines(Canvas canvas) {
        float[] pts = new float[2];
        Path path = new Path();
        for (LimitLine line : yAxis.getLimitLines()) {
            pts[1] = line.getLimit();
            b.a(pts);
            limitLinePaint.setColor(line.getLineColor());
            limitLinePaint.setStrokeWidth(line.getLineWidth());
            limitLinePaint.setPathEffect(line.getDashPathEffect());
            path.reset();
            path.moveTo(m.g(), pts[1]);
            path.lineTo(m.h(), pts[1]);
            canvas.drawPath(path, limitLinePaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas canvas) {
        if (!yAxis.isEnabled() || !yAxis.isDrawAxisLineEnabled()) {
            return;
        }
        axisLinePaint.setColor(yAxis.getAxisLineColor());
        float x = yAxis.getAxisDependency() == YAxis.AxisDependency.LEFT ? m.g() : m.h();
        canvas.drawLine(x, m.f(), x, m.i(), axisLinePaint);
    }

    /** The label values as x,y pixel pairs. */
    private float[] positions() {
        float[] positions = new float[yAxis.mEntryCount * 2];
        for (int i = 0; i < yAxis.mEntryCount; i++) {
            positions[i * 2 + 1] = yAxis.mEntries[i];
        }
        b.a(positions);
        return positions;
    }
}
