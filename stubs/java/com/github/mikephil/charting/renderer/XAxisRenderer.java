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

    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void renderAxisLabels(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        float yOffset = Utils.convertDpToPixel(2f);
        if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            drawLabels(canvas, mViewPortHandler.contentTop() - yOffset, new PointF(0.5f, 0f));
        } else {
            drawLabels(canvas, mViewPortHandler.contentBottom() + yOffset, new PointF(0.5f, 1f));
        }
    }

    /**
     * Draws the labels with their centre at the x index, their baseline at pos plus the label
     * height times anchor.y.
     */
    protected void drawLabels(Canvas canvas, float pos, PointF anchor) {
        List<String> values = mXAxis.getValues();
        float height = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        // The chart does not supply this step here; it is worked out from the label widths,
        // whereas MPAndroidChart has the chart compute the axis label modulus.
        int step = labelStep(values);
        float[] position = new float[2];
        for (int i = 0; i < values.size(); i += step) {
            String text = values.get(i);
            position[0] = i;
            mTrans.pointValuesToPixel(position);
            if (text == null || !mViewPortHandler.isInBoundsX(position[0])) {
                continue;
            }
            float half = Utils.calcTextWidth(mAxisLabelPaint, text) / 2f;
            // Every label is pulled inside the content edges here, whereas MPAndroidChart shifts
            // only the first and last labels, and only when clipping avoidance is on.
            float x = Math.max(mViewPortHandler.contentLeft() + half,
                    Math.min(mViewPortHandler.contentRight() - half, position[0]));
            canvas.drawText(text, x, pos + height * anchor.y, mAxisLabelPaint);
        }
    }

    /** Draws a vertical grid line at each labelled x index. */
    @Override
    public void renderGridLines(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
        List<String> values = mXAxis.getValues();
        int step = labelStep(values);
        float[] position = new float[2];
        for (int i = 0; i < values.size(); i += step) {
            position[0] = i;
            mTrans.pointValuesToPixel(position);
            if (mViewPortHandler.isInBoundsX(position[0])) {
                canvas.drawLine(position[0], mViewPortHandler.contentTop(), position[0], mViewPortHandler.contentBottom(),
                        mGridPaint);
            }
        }
    }

    @Override
    public void renderAxisLine(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mViewPortHandler.contentTop()
                : mViewPortHandler.contentBottom();
        canvas.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    /** How many x indexes apart the labels are, so that the widest one fits between two. */
    private int labelStep(List<String> values) {
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        float widest = 0;
        for (String text : values) {
            if (text != null) {
                widest = Math.max(widest, Utils.calcTextWidth(mAxisLabelPaint, text));
            }
        }
        float[] unit = {0, 0, 1, 0};
        mTrans.pointValuesToPixel(unit);
        float perIndex = Math.abs(unit[2] - unit[0]);
        if (perIndex <= 0 || widest <= 0) {
            return 1;
        }
        // For example, a widest label of 40 px plus 8 dp at density 2 (16 px) over 10 px per index
        // gives ceil(56 / 10) = 6, so every sixth x value gets a label and a grid line.
        return Math.max(1, (int) Math.ceil((widest + Utils.convertDpToPixel(8f)) / perIndex));
    }
}
