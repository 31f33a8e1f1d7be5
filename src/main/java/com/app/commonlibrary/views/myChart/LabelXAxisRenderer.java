package com.app.commonlibrary.views.myChart;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LabelXAxisRenderer extends XAxisRenderer {

    protected LabelXAxis xAxis;
    private final BarLineChartBase<?> chart;

    public LabelXAxisRenderer(ViewPortHandler viewPortHandler, LabelXAxis xAxis,
                              Transformer trans, BarLineChartBase<?> chart) {
        super(viewPortHandler, xAxis, trans);
        this.xAxis = xAxis;
        this.chart = chart;
    }

    @Override
    protected void a(Canvas c, float y, PointF anchor) {
        float[] position = new float[]{0, 0};
        if (xAxis != null && xAxis.getLabels() != null) {
            int size = xAxis.getLabels().size();
            for (int i = 0; i < size; i++) {
                position[0] = xAxis.getLabels().keyAt(i);
                // b.a overwrites position[0], so it is reloaded from the key on every pass.
                b.a(position);
                if (m.c(position[0])) {
                    String text = xAxis.getLabels().valueAt(i);
                    int width = Utils.a(d, text);
                    // The text centre is clamped so half its width stays within g()..h(). Example:
                    // width 40, h() 300, x 290 gives 280. Odd widths halve down.
                    if (position[0] + width / 2 > chart.getViewPortHandler().h()) {
                        position[0] = chart.getViewPortHandler().h() - width / 2;
                    } else if (position[0] - width / 2 < chart.getViewPortHandler().g()) {
                        position[0] = chart.getViewPortHandler().g() + width / 2;
                    }
                    c.drawText(text, position[0], y + Utils.b(chart
                            .getViewPortHandler().e()), d);
                }
            }
        }
    }

    @Override
    public void a(Canvas canvas) {
        // xAxis.getLabels() must be non-null here.
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {

            float[] position = new float[]{0, 0};
            c.setColor(xAxis.getGridColor());
            c.setStrokeWidth(xAxis.getGridLineWidth());
            c.setPathEffect(xAxis.getGridDashPathEffect());
            int size = xAxis.getLabels().size();
            // When chart.m() is false the last key gets no line. For example, 5 labels give 4
            // lines.
            if (!chart.m()) {
                size -= 1;
            }
            for (int i = 0; i < size; i++) {
                position[0] = xAxis.getLabels().keyAt(i);
                b.a(position);
                canvas.drawLine(position[0], m.d(), position[0], m.i(), c);
            }
        }
    }
}
