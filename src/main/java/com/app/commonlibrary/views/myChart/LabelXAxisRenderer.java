/*
 * Draws x-axis labels and grid lines only at the keys of the LabelXAxis's sparse label map. Each
 * key is an x value turned into a pixel x through the axis transformer. Labels outside the
 * viewport's x bounds are skipped, and the rest are clamped inside the content area. The chart is
 * kept to read its viewport bounds and its scale-x flag.
 */
package com.app.commonlibrary.views.myChart;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LabelXAxisRenderer extends XAxisRenderer {

    /**
     * Typed as LabelXAxis so getLabels() is reachable without casting the base axis field.
     */
    protected LabelXAxis xAxis;
    private final BarLineChartBase<?> chart;

    public LabelXAxisRenderer(ViewPortHandler viewPortHandler, LabelXAxis xAxis,
                              Transformer trans, BarLineChartBase<?> chart) {
        super(viewPortHandler, xAxis, trans);
        this.xAxis = xAxis;
        this.chart = chart;
    }

    @Override
    protected void drawLabels(Canvas c, float y, PointF anchor) {
        // Only index 0 is used, and index 1 stays 0 because y is irrelevant for x placement.
        float[] position = new float[]{0, 0};
        // With no label map set, no x labels are drawn at all.
        if (xAxis != null && xAxis.getLabels() != null) {
            int size = xAxis.getLabels().size();
            for (int i = 0; i < size; i++) {
                position[0] = xAxis.getLabels().keyAt(i);
                // pointValuesToPixel overwrites position[0], so it is reloaded from the key on
                // every pass.
                mTrans.pointValuesToPixel(position);
                if (mViewPortHandler.isInBoundsX(position[0])) {
                    String text = xAxis.getLabels().valueAt(i);
                    int width = Utils.calcTextWidth(mAxisLabelPaint, text);
                    // The text centre is clamped so half its width stays within
                    // contentLeft()..contentRight(). Example: width 40, contentRight() 300, x 290
                    // gives 280. Odd widths halve down.
                    if (position[0] + width / 2 > chart.getViewPortHandler().contentRight()) {
                        position[0] = chart.getViewPortHandler().contentRight() - width / 2;
                    } else if (position[0] - width / 2 < chart.getViewPortHandler().contentLeft()) {
                        position[0] = chart.getViewPortHandler().contentLeft() + width / 2;
                    }
                    // The baseline y is pushed down by the chart's bottom offset, converted from
                    // pixels to dp.
                    c.drawText(text, position[0], y + Utils.convertPixelsToDp(chart
                            .getViewPortHandler().offsetBottom()), mAxisLabelPaint);
                }
            }
        }
    }

    @Override
    public void renderGridLines(Canvas canvas) {
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {

            float[] position = new float[]{0, 0};
            mGridPaint.setColor(xAxis.getGridColor());
            mGridPaint.setStrokeWidth(xAxis.getGridLineWidth());
            mGridPaint.setPathEffect(xAxis.getGridDashPathEffect());
            // getLabels() must be non-null here whenever grid lines are enabled, since size() is
            // called on it directly.
            int size = xAxis.getLabels().size();
            // When x scaling is off the last key gets no line. For example, 5 labels give 4
            // lines.
            if (!chart.isScaleXEnabled()) {
                size -= 1;
            }
            for (int i = 0; i < size; i++) {
                position[0] = xAxis.getLabels().keyAt(i);
                mTrans.pointValuesToPixel(position);
                // Each line runs vertically from the viewport's top offset to the bottom of the
                // content area.
                canvas.drawLine(position[0], mViewPortHandler.offsetTop(), position[0],
                        mViewPortHandler.contentBottom(), mGridPaint);
            }
        }
    }
}
