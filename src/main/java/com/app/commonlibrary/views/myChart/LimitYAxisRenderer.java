package com.app.commonlibrary.views.myChart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LimitYAxisRenderer extends YAxisRenderer {

    protected LimitYAxis axis;

    public LimitYAxisRenderer(ViewPortHandler viewPortHandler, LimitYAxis yAxis,
                              Transformer trans) {
        super(viewPortHandler, yAxis, trans);

        this.axis = yAxis;
    }

    @Override
    protected void computeAxisValues(float min, float max) {

        // When isShowOnlyMinMaxEnabled() is true there are exactly two entries, min and max.
        if (this.axis.isShowOnlyMinMaxEnabled()) {

            this.axis.mEntryCount = 2;
            this.axis.mEntries = new float[2];
            this.axis.mEntries[0] = min;
            this.axis.mEntries[1] = max;

        } else {
            //未设置基准值时使用父类的计算
            if (Float.isNaN(axis.getBaseline())) {
                super.computeAxisValues(min, max);
            } else {
                float baseline = axis.getBaseline();
                float range = baseline - min;

                // There are 2*n+1 entries from min, n being getLabelCount(), step (baseline-min)/n,
                // so baseline is the middle entry and max is unused. Example: min 90, baseline
                // 100, n 5 gives 90, 92, ..., 110.
                int widCount = axis.getLabelCount();
                int heiCount = widCount * 2;
                float width = range / widCount;
                heiCount = heiCount + 1;
                axis.mEntryCount = heiCount;
                axis.mEntries = new float[heiCount];
                for (int i = 0; i < heiCount; i++) {
                    axis.mEntries[i] = min;
                    // Entries are running float sums, not min+i*width.
                    min += width;
                }
            }
        }
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        // The unit branch runs only when a unit is present and isShowOnlyMinMaxEnabled() is true.
        if (TextUtils.isEmpty(this.axis.getUnit()) || !this.axis.isShowOnlyMinMaxEnabled()) {
            for (int i = 0; i < this.axis.mEntryCount; i++) {

                String label = this.axis.getFormattedLabel(i);

                try {
                    // The number before "%" is compared with baseline, and other labels with
                    // threshold. Above is #f55151, below #12cf74, otherwise #444444. A parse
                    // failure keeps the previous colour.
                    if (label.contains("%")) {
                        float baseline = this.axis.getBaseline();
                        float leftValue = Float.valueOf(label.split("%")[0]);
                        if (leftValue > baseline) {
                            mAxisLabelPaint.setColor(Color.parseColor("#f55151"));
                        } else if (leftValue < baseline) {
                            mAxisLabelPaint.setColor(Color.parseColor("#12cf74"));
                        } else {
                            mAxisLabelPaint.setColor(Color.parseColor("#444444"));
                        }
                    } else {
                        float baseline = this.axis.getThreshold();
                        if (Float.valueOf(label) > baseline) {
                            mAxisLabelPaint.setColor(Color.parseColor("#f55151"));
                        } else if (Float.valueOf(label) < baseline) {
                            mAxisLabelPaint.setColor(Color.parseColor("#12cf74"));
                        } else {
                            mAxisLabelPaint.setColor(Color.parseColor("#444444"));
                        }
                    }
                } catch (Exception e) {
                }

                // When isDrawTopYLabelEntryEnabled() is false the last entry is skipped, after its
                // colour was already set.
                if (!this.axis.isDrawTopYLabelEntryEnabled() && i >= this.axis.mEntryCount - 1) {
                    return;
                }
                int textHeight = Utils.calcTextHeight(mAxisLabelPaint, label);

                // positions holds x,y pairs, so entry i's y is at i*2+1.
                float y = positions[i * 2 + 1] + offset;
                // Labels near the contentTop() or contentBottom() edges are moved inside them.
                if (y - textHeight < mViewPortHandler.contentTop()) {
                    y = mViewPortHandler.contentTop() + offset * 2.5f + 3;
                } else if (y + textHeight / 2 > mViewPortHandler.contentBottom()) {
                    y = mViewPortHandler.contentBottom() - 3;
                }
                c.drawText(label, fixedPosition, y, mAxisLabelPaint);
            }
        } else {
            // Only two labels are drawn. Index 0 is replaced by the unit near the bottom, and
            // index 1 goes near the top. With isShowOnlyMinMaxEnabled() true these are min and
            // max.
            for (int i = 0; i < this.axis.mEntryCount; i++) {
                String label = this.axis.getFormattedLabel(i);
                if (i == 0) {
                    label = this.axis.getUnit();
                }
                if (i == 1) {
                    c.drawText(label, fixedPosition, mViewPortHandler.offsetTop() + offset * 2 + 5, mAxisLabelPaint);
                } else if (i == 0) {
                    c.drawText(label, fixedPosition, mViewPortHandler.contentBottom() - 3, mAxisLabelPaint);
                }
            }
        }
    }

}
