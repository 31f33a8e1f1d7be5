package com.app.commonlibrary.views.myChart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.myChart.bean.ChartData;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;

/**
 * Draws a value marker and a time marker for each highlighted value. The text comes from
 * markerData's combined list at the highlight's x index, not from the chart entry.
 */
public class MyCombindeChart extends CombinedChart {

    private ValueMarkerView valueMarker;
    private TimeMarkerView timeMarker;
    private ChartData markerData;

    public MyCombindeChart(Context context) {
        super(context);
    }

    public MyCombindeChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCombindeChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // These are assigned after super.init(), so they replace the x and left axis renderers
        // super.init() put in place.
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    }

    /**
     * Set all three before a highlight is drawn. The draw path uses them without null checks.
     */
    public void setMarkers(ValueMarkerView valueMarker, TimeMarkerView timeMarker, ChartData markerData) {
        this.valueMarker = valueMarker;
        this.timeMarker = timeMarker;
        this.markerData = markerData;
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        if (mDrawMarkerViews && valuesToHighlight()) {
            for (int i = 0; i < mIndicesToHighlight.length; i++) {
                Highlight high = mIndicesToHighlight[i];
                int xIndex = mIndicesToHighlight[i].getXIndex();
                float xline;
                if (mXAxis != null) {
                    xline = mXAxis.mAxisRange;
                } else {
                    xline = (mData == null ? 0 : mData.getXValCount()) - 1;
                }
                // With mXAxis and mData both null, xline is -1, so no non-negative index passes.
                // Example: xline 10 and a phase of 0.5 let only indexes up to 5 through.
                if (xIndex <= xline && xIndex <= xline * mAnimator.getPhaseX()) {
                    Entry entry = mData.getEntryForHighlight(high);
                    if (entry == null || entry.getXIndex() != mIndicesToHighlight[i].getXIndex())
                        continue;
                    float[] pts = getMarkerPosition(entry, high);
                    if (mViewPortHandler.isInBounds(pts[0], pts[1])) {
                        // The list must hold a CombinedItem at the highlight's x index. Otherwise
                        // get() or the field read throws.
                        float value = markerData.getCombinedList().get(mIndicesToHighlight[i].getXIndex()).value;
                        valueMarker.setValue(true, value);
                        valueMarker.refreshContent(entry, mIndicesToHighlight[i]);
                        // Measure and layout come first so getWidth and getHeight are set before
                        // they are used for placement.
                        valueMarker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        valueMarker.layout(0, 0, valueMarker.getMeasuredWidth(), valueMarker.getMeasuredHeight());
                        // The marker's right edge sits at the content's left edge, centred on the
                        // point. Example: height 20 at pts[1] 100 puts its top at 90.
                        valueMarker.draw(canvas, mViewPortHandler.contentLeft() - valueMarker.getWidth(), pts[1] - valueMarker.getHeight() / 2);
                        timeMarker.setTime(markerData.getCombinedList().get(mIndicesToHighlight[i].getXIndex()).time);
                        timeMarker.refreshContent(entry, mIndicesToHighlight[i]);
                        timeMarker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        timeMarker.layout(0, 0, timeMarker.getMeasuredWidth(), timeMarker.getMeasuredHeight());
                        // The time marker is centred on pts[0] and starts 1.5dp above the canvas
                        // top.
                        timeMarker.draw(canvas, pts[0] - timeMarker.getWidth() / 2, 0 - ClickUtil.dp2px(getContext(), 1.5f));
                    }
                }
            }
        }
    }

    /**
     * This needs at least six ancestors. A shorter chain makes getParent() return null and throws
     * NullPointerException. It runs for every touch event.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //不允许触摸事件拦截
        this.getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
