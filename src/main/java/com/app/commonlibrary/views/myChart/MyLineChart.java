/*
 * Extends LineChart with the label x-axis and the limit y-axes, each with its renderer, and
 * overrides the getters to return those types. drawMarkers has two independent paths. One draws a
 * LabelMarkerView, enabled by setMarkerData together with setXLabels, at the selected label's
 * position. The other draws value, percent and time markers for each highlight, with their text
 * taken from markerData's line list at the highlight's x index. onTouchEvent stops the sixth
 * ancestor from intercepting touches.
 */
package com.app.commonlibrary.views.myChart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.myChart.bean.ChartData;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class MyLineChart extends LineChart {

    private ValueMarkerView valueMarker;
    private PercentMarkerView percentMarker;
    private TimeMarkerView timeMarker;
    private ChartData markerData;
    private LabelMarkerView marker;
    private List<String> xLabels;
    private String selectedXLabel;
    private float markerValue;
    private String markerStatus;

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();

        // These replace the axes and renderers super.init() created, and the overridden getters
        // below cast to these types.
        mXAxis = new LabelXAxis();
        mAxisLeft = new LimitYAxis(YAxis.AxisDependency.LEFT);
        // The chart itself is passed in so the renderer can read viewport bounds and
        // isScaleXEnabled().
        mXAxisRenderer = new LabelXAxisRenderer(mViewPortHandler, (LabelXAxis) mXAxis, mLeftAxisTransformer, this);
        mAxisRendererLeft = new LimitYAxisRenderer(mViewPortHandler, (LimitYAxis) mAxisLeft, mLeftAxisTransformer);

        mAxisRight = new LimitYAxis(YAxis.AxisDependency.RIGHT);
        // The right renderer gets the right axis transformer, while the x and left renderers share
        // the left one.
        mAxisRendererRight = new LimitYAxisRenderer(mViewPortHandler, (LimitYAxis) mAxisRight, mRightAxisTransformer);
    }

    /**
     * The cast holds only while mAxisLeft is the LimitYAxis set in init, and a plain YAxis
     * assigned later would throw ClassCastException.
     */
    @Override
    public LimitYAxis getAxisLeft() {
        return (LimitYAxis) super.getAxisLeft();
    }

    @Override
    public LabelXAxis getXAxis() {
        return (LabelXAxis) super.getXAxis();
    }

    @Override
    public LimitYAxis getAxisRight() {
        return (LimitYAxis) super.getAxisRight();
    }

    /**
     * Must be called before any highlight is drawn, since the highlight path of drawMarkers
     * dereferences all four without null checks.
     */
    public void setMarkers(ValueMarkerView valueMarker, PercentMarkerView percentMarker, TimeMarkerView timeMarker, ChartData markerData) {
        this.valueMarker = valueMarker;
        this.percentMarker = percentMarker;
        this.timeMarker = timeMarker;
        this.markerData = markerData;
    }

    /**
     * Any earlier highlights are replaced by this single one. Without data, all highlights are
     * cleared instead.
     */
    public void setHighlightValue(Highlight highlight) {
        // A null array makes valuesToHighlight() false, so the highlight markers stop drawing.
        if (mData == null)
            mIndicesToHighlight = null;
        else {
            mIndicesToHighlight = new Highlight[]{highlight};
        }
        invalidate();
    }

    /**
     * @param selectedXLabel 要显示值的x的标签
     * @param xLabels        x的标签
     */
    public void setXLabels(String selectedXLabel, List<String> xLabels) {
        // drawMarkers iterates xLabels whenever a marker is set, so it must be non-null by then.
        this.xLabels = xLabels;
        this.selectedXLabel = selectedXLabel;
    }

    /**
     * 传入参数实体
     */
    public void setMarkerData(float value, String status, LabelMarkerView marker) {
        // A non-null marker turns on the label-marker path in drawMarkers.
        this.marker = marker;
        this.markerValue = value;
        this.markerStatus = status;
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        if (marker != null) {
            // Stays 0 when no label matches, and with duplicates the last match wins. Example: a
            // match at position 2 gives an x value of 3.
            int index = 0;
            for (int i = 0; i < xLabels.size(); i++) {
                if (xLabels.get(i).equals(selectedXLabel)) {
                    index = i + 1;// x值比标签下标大1
                }
            }
            marker.setValue(markerValue, markerStatus);
            float[] pts = new float[2];
            // The point is given in chart values, x as the index and y as markerValue, and
            // converted to pixels by the x renderer's transformer.
            pts[0] = index;
            pts[1] = markerValue;
            getRendererXAxis().getTransformer().pointValuesToPixel(pts);//获取画布坐标系x对应的点
            // Shifted left by one label width, then clamped. Example: width 20, chart width 400
            // and pixel x 390 gives 370, and since 400 - 370 = 30 is less than 80, x becomes 320.
            // Pixel x 30 gives 10, which is below 20, so x goes back to 30.
            pts[0] -= marker.getMarkerLalberWidth();
            if (pts[0] - marker.getMarkerLalberWidth() < 0) {
                pts[0] = pts[0] + marker.getMarkerLalberWidth();
            } else if (getWidth() - pts[0] < marker.getMarkerLalberWidth() * 4) {
                pts[0] = getWidth() - marker.getMarkerLalberWidth() * 4;
            } else {
                pts[0] = pts[0];
            }
            // The marker sits 8 px below the point if its bottom stays within the chart height,
            // and otherwise ends 8 px above it. Example: height 30, chart 300 and y 280 give 18,
            // which is not below 0, so y becomes 242.
            if (pts[1] + marker.getHeight() + 8 - getHeight() < 0) {
                pts[1] = pts[1] + 8;
            } else {
                pts[1] = pts[1] - marker.getHeight() - 8;
            }
            marker.draw(canvas, pts[0], pts[1]);
        }

        //不启用虚拟highlight
        if (!mDrawMarkerViews || !valuesToHighlight()) {
            // Everything below needs valueMarker, percentMarker, timeMarker and markerData set.
            return;
        }

        for (int i = 0; i < mIndicesToHighlight.length; i++) {
            Highlight high = mIndicesToHighlight[i];
            int xIndex = mIndicesToHighlight[i].getXIndex();
            float xline;
            if (mXAxis != null) {
                xline = mXAxis.mAxisRange;
            } else {
                xline = (mData == null ? 0 : mData.getXValCount()) - 1;
            }
            // Indexes past the animated share of the axis are skipped. Example: xline 20 and a
            // phase of 0.25 let only indexes up to 5 through.
            if (xIndex <= xline && xIndex <= xline * mAnimator.getPhaseX()) {
                Entry entry = mData.getEntryForHighlight(high);
                // A highlight whose entry lies at another x index draws nothing.
                if (entry == null || entry.getXIndex() != mIndicesToHighlight[i].getXIndex())
                    continue;
                float[] pts = getMarkerPosition(entry, high);
                if (mViewPortHandler.isInBounds(pts[0], pts[1])) {
                    // The line list must hold an item at the highlight's x index, and value, rate
                    // and time are all read from it rather than from the entry.
                    float value = markerData.getLineList().get(mIndicesToHighlight[i].getXIndex()).value;
                    float percent = markerData.getLineList().get(mIndicesToHighlight[i].getXIndex()).rate;
                    // Passing false makes the value marker round with its "#0" pattern.
                    valueMarker.setValue(false, value);
                    percentMarker.setData(percent);
                    valueMarker.refreshContent(entry, mIndicesToHighlight[i]);
                    percentMarker.refreshContent(entry, mIndicesToHighlight[i]);

                    timeMarker.setTime(markerData.getLineList().get(mIndicesToHighlight[i].getXIndex()).time);
                    timeMarker.refreshContent(entry, mIndicesToHighlight[i]);
                    timeMarker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    timeMarker.layout(0, 0, timeMarker.getMeasuredWidth(), timeMarker.getMeasuredHeight());
                    // The time marker is centred horizontally on the point, with its top 1.5 dp
                    // above the view's top.
                    timeMarker.draw(canvas, pts[0] - timeMarker.getWidth() / 2, 0 - ClickUtil.dp2px(getContext(), 1.5f));

                    // An UNSPECIFIED measure lets each marker take its content size, which
                    // getWidth() and getHeight() then return for placement.
                    valueMarker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    valueMarker.layout(0, 0, valueMarker.getMeasuredWidth(), valueMarker.getMeasuredHeight());
                    percentMarker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    percentMarker.layout(0, 0, percentMarker.getMeasuredWidth(), percentMarker.getMeasuredHeight());

                    // Both markers are centred on the point's y. The value marker's right edge
                    // sits at the content's left edge and the percent marker's at its right edge.
                    valueMarker.draw(canvas, mViewPortHandler.contentLeft() - valueMarker.getWidth(), pts[1] - valueMarker.getHeight() / 2);
                    percentMarker.draw(canvas, mViewPortHandler.contentRight() - percentMarker.getWidth(), pts[1] - percentMarker.getHeight() / 2);
                }
            }
        }
    }

    /**
     * The view must have at least six ancestors, or the chained getParent() calls reach null and
     * throw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //不允许触摸事件拦截
        this.getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
