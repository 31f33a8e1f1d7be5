package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Stand-in for MPAndroidChart's chart with x and y axes (BarLineChartBase, with its Chart base): it
 * keeps the data, axes and renderers its subclasses may replace in init(), lays out the content
 * inside room for the labels, draws grid, limit lines, lines and candles, highlights and markers,
 * and turns a tap or drag into the highlight of the nearest x index, reported to the
 * OnChartValueSelectedListener. Zoomed charts pan by dragging and zoom x by pinching.
 */
public abstract class BarLineChartBase<T extends ChartData> extends ViewGroup {

    /** The x axis. */
    protected XAxis mXAxis;
    /** The left y axis. */
    protected YAxis mAxisLeft;
    /** The right y axis. */
    protected YAxis mAxisRight;
    /** The left y axis renderer. */
    protected YAxisRenderer mAxisRendererLeft;
    /** The right y axis renderer. */
    protected YAxisRenderer mAxisRendererRight;
    /** The x axis renderer. */
    protected XAxisRenderer mXAxisRenderer;
    /** The left axis transformer. */
    protected Transformer mLeftAxisTransformer;
    /** The right axis transformer. */
    protected Transformer mRightAxisTransformer;
    /** The view port. */
    protected ViewPortHandler mViewPortHandler;
    /** The data. */
    protected T mData;
    /** The highlighted values. */
    protected Highlight[] mIndicesToHighlight;
    /** Whether markers are drawn for the highlights. */
    protected boolean mDrawMarkerViews = true;
    /** The animator. */
    protected ChartAnimator mAnimator;

    private Legend legend;
    private String description = "";
    private boolean drawBorders;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean dragDecelerationEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean autoScaleMinMaxEnabled;
    private OnChartValueSelectedListener selectionListener;
    private float pendingMoveX = Float.NaN;

    private float touchStartX;
    private float touchStartY;
    private float lastTouchX;
    private float lastTouchY;
    private boolean moved;
    private boolean zooming;
    private float zoomStartDistX;
    private float zoomStartDistY;
    private float zoomStartScaleX;
    private float zoomStartScaleY;
    private VelocityTracker velocityTracker;
    private float decelerationVelocityX;
    private float decelerationVelocityY;
    private long decelerationLastTime;

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Creates the axes, view port, transformers and renderers; subclasses may replace them. */
    protected void init() {
        setWillNotDraw(false);
        Utils.init(getContext());
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        legend = new Legend();
        mXAxis = new XAxis();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    public void setData(T data) {
        mData = data;
        notifyDataSetChanged();
        invalidate();
    }

    /** Takes the data's x values and range again. */
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mData.notifyDataChanged();
        mXAxis.setValues(mData.getXVals());
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** The border width in dp. */
    public void setBorderWidth(float width) {
        borderPaint.setStrokeWidth(Utils.convertDpToPixel(width));
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        dragDecelerationEnabled = enabled;
    }

    /** How much of its speed a fling keeps from frame to frame, 0..1. */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    /** Whether the y range follows the values in view rather than all values. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        autoScaleMinMaxEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Moves the view so that the x index is at its left edge, as far as the data reaches. */
    public void moveViewToX(float xIndex) {
        pendingMoveX = xIndex;
        if (prepare()) {
            invalidate();
        }
    }

    /** Highlights the values without telling the listener; null clears. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 || highs[0] == null ? null : highs;
        invalidate();
    }

    /** Highlights one value without telling the listener; null clears. */
    public void highlightValue(Highlight high) {
        highlightValues(high == null ? null : new Highlight[]{high});
    }

    /** Whether values are highlighted. */
    protected boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /** The pixel position {x, y} of the entry. */
    public float[] getMarkerPosition(Entry e, Highlight highlight) {
        float[] pts = {e.getXIndex(), e.getVal()};
        transformerFor(highlight.getDataSetIndex()).pointValuesToPixel(pts);
        return pts;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - l, bottom - t);
        }
    }

    /**
     * Lays out the content for the current size and data: axis ranges and labels, room for the
     * labels, transformers, and a pending move. False while the chart has no size or no data.
     */
    private boolean prepare() {
        if (getWidth() == 0 || getHeight() == 0 || mData == null) {
            return false;
        }
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        float xMin = -0.5f;
        float deltaX = Math.max(1, mData.getXValCount());
        int from = Integer.MIN_VALUE;
        int to = Integer.MAX_VALUE;
        if (autoScaleMinMaxEnabled && mViewPortHandler.contentWidth() > 0) {
            mLeftAxisTransformer.prepareMatrix(xMin, deltaX, 0, 1);
            from = (int) Math.floor(mLeftAxisTransformer.pixelToXValue(mViewPortHandler.contentLeft()));
            to = (int) Math.ceil(mLeftAxisTransformer.pixelToXValue(mViewPortHandler.contentRight()));
        }
        float[] left = autoScaleMinMaxEnabled ? mData.getMinMax(YAxis.AxisDependency.LEFT, from, to)
                : mData.getRange(YAxis.AxisDependency.LEFT);
        float[] right = autoScaleMinMaxEnabled ? mData.getMinMax(YAxis.AxisDependency.RIGHT, from, to)
                : mData.getRange(YAxis.AxisDependency.RIGHT);
        if (Float.isInfinite(right[0]) && Float.isInfinite(right[1])) {
            right = left;
        }
        if (Float.isInfinite(left[0]) && Float.isInfinite(left[1])) {
            left = right;
        }
        mAxisLeft.calculate(left[0], left[1]);
        mAxisRight.calculate(right[0], right[1]);
        mAxisRendererLeft.computeAxis(mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum());
        mAxisRendererRight.computeAxis(mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum());

        float minOffset = Utils.convertDpToPixel(10f);
        float offLeft = minOffset;
        float offRight = minOffset;
        if (mAxisLeft.isDrawLabelsEnabled() && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            offLeft = Math.max(offLeft, mAxisRendererLeft.getRequiredWidth());
        }
        if (mAxisRight.isDrawLabelsEnabled() && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            offRight = Math.max(offRight, mAxisRendererRight.getRequiredWidth());
        }
        float offTop = minOffset;
        float offBottom = minOffset;
        if (mXAxis.isDrawLabelsEnabled()) {
            textPaint.setTextSize(mXAxis.getTextSize());
            float labels = Utils.calcTextHeight(textPaint, "Q") * 2 + Utils.convertDpToPixel(4f);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                offTop = Math.max(offTop, labels);
            } else {
                offBottom = Math.max(offBottom, labels);
            }
        }
        // The legend gets no room here, so it is drawn over the bottom margin; MPAndroidChart adds
        // the legend's size to these offsets when the legend is enabled.
        mViewPortHandler.restrainViewPort(offLeft, offTop, offRight, offBottom);
        mLeftAxisTransformer.prepareMatrix(xMin, deltaX, mAxisLeft.getAxisMinimum(),
                mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum());
        mRightAxisTransformer.prepareMatrix(xMin, deltaX, mAxisRight.getAxisMinimum(),
                mAxisRight.getAxisMaximum() - mAxisRight.getAxisMinimum());

        if (!Float.isNaN(pendingMoveX)) {
            float[] pts = {pendingMoveX, 0};
            mLeftAxisTransformer.pointValuesToPixel(pts);
            pendingMoveX = Float.NaN;
            mViewPortHandler.translate(mViewPortHandler.contentLeft() - pts[0], 0);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!prepare()) {
            return;
        }
        if (drawBorders) {
            canvas.drawRect(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(), mViewPortHandler.contentRight(),
                    mViewPortHandler.contentBottom(), borderPaint);
        }
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererRight.renderLimitLines(canvas);

        canvas.save();
        canvas.clipRect(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop(), mViewPortHandler.contentRight(),
                mViewPortHandler.contentBottom());
        // Only line and candle sets are drawn, and sets of any other type are skipped. In
        // MPAndroidChart, each chart subclass's data renderer draws its own chart type.
        for (int i = 0; i < mData.getDataSets().size(); i++) {
            DataSet<? extends Entry> set = mData.getDataSets().get(i);
            if (set instanceof LineDataSet) {
                drawLine(canvas, (LineDataSet) set, transformerFor(i));
            } else if (set instanceof CandleDataSet) {
                drawCandles(canvas, (CandleDataSet) set, transformerFor(i));
            }
        }
        drawHighlights(canvas);
        canvas.restore();

        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        drawDescriptionAndLegend(canvas);
        drawMarkers(canvas);
    }

    /**
     * Draws a marker for each highlighted value: here its value above the point; subclasses draw
     * their marker views.
     */
    protected void drawMarkers(Canvas canvas) {
        if (!mDrawMarkerViews || !valuesToHighlight()) {
            return;
        }
        textPaint.setTextSize(Utils.convertDpToPixel(10f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (Highlight high : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(high);
            if (e == null) {
                continue;
            }
            float[] pts = getMarkerPosition(e, high);
            if (mViewPortHandler.isInBounds(pts[0], pts[1])) {
                textPaint.setColor(mData.getDataSets().get(high.getDataSetIndex()).getHighlightColor());
                canvas.drawText(new DecimalFormat("#0.##").format(e.getVal()), pts[0], pts[1] - textPaint.getTextSize() / 2, textPaint);
            }
        }
    }

    private Transformer transformerFor(int dataSetIndex) {
        if (mData != null && dataSetIndex >= 0 && dataSetIndex < mData.getDataSets().size()
                && mData.getDataSets().get(dataSetIndex).getAxisDependency() == YAxis.AxisDependency.RIGHT) {
            return mRightAxisTransformer;
        }
        return mLeftAxisTransformer;
    }

    /** The line through the entries; a NaN value leaves a gap. Filled sets are filled down to the content bottom. */
    private void drawLine(Canvas canvas, LineDataSet set, Transformer trans) {
        Path line = new Path();
        Path fill = new Path();
        float[] pt = new float[2];
        float segmentStartX = 0;
        float lastX = 0;
        boolean inSegment = false;
        renderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        for (Entry e : set.getEntries()) {
            if (Float.isNaN(e.getVal())) {
                if (inSegment) {
                    closeFill(fill, segmentStartX, lastX);
                }
                inSegment = false;
                continue;
            }
            pt[0] = e.getXIndex();
            pt[1] = e.getVal();
            trans.pointValuesToPixel(pt);
            if (!inSegment) {
                line.moveTo(pt[0], pt[1]);
                fill.moveTo(pt[0], pt[1]);
                segmentStartX = pt[0];
                inSegment = true;
            } else {
                line.lineTo(pt[0], pt[1]);
                fill.lineTo(pt[0], pt[1]);
            }
            lastX = pt[0];
        }
        if (inSegment) {
            closeFill(fill, segmentStartX, lastX);
        }
        if (set.isDrawFilledEnabled()) {
            renderPaint.setStyle(Paint.Style.FILL);
            renderPaint.setColor(set.getColor());
            renderPaint.setAlpha(85);
            canvas.drawPath(fill, renderPaint);
        }
        renderPaint.setStyle(Paint.Style.STROKE);
        renderPaint.setColor(set.getColor());
        canvas.drawPath(line, renderPaint);
        if (set.getCircleRadius() > 0 || set.isDrawValuesEnabled()) {
            renderPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextSize(set.getValueTextSize());
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(set.getColor());
            for (Entry e : set.getEntries()) {
                pt[0] = e.getXIndex();
                pt[1] = e.getVal();
                trans.pointValuesToPixel(pt);
                if (Float.isNaN(pt[1]) || !mViewPortHandler.isInBoundsX(pt[0])) {
                    continue;
                }
                if (set.getCircleRadius() > 0) {
                    canvas.drawCircle(pt[0], pt[1], set.getCircleRadius(), renderPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(new DecimalFormat("#0.##").format(e.getVal()), pt[0], pt[1] - set.getCircleRadius() - 4, textPaint);
                }
            }
        }
    }

    private void closeFill(Path fill, float startX, float endX) {
        // Fills down to the content bottom. MPAndroidChart's default fill formatter instead fills
        // to a y value, zero or the edge of the axis range.
        fill.lineTo(endX, mViewPortHandler.contentBottom());
        fill.lineTo(startX, mViewPortHandler.contentBottom());
        fill.close();
    }

    /** Each candle: a shadow from high to low, and a body from open to close 80% of an x step wide. */
    private void drawCandles(Canvas canvas, CandleDataSet set, Transformer trans) {
        float[] unit = {0, 0, 1, 0};
        trans.pointValuesToPixel(unit);
        float halfBody = Math.abs(unit[2] - unit[0]) * 0.4f;
        float[] pts = new float[8];
        textPaint.setTextSize(set.getValueTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (CandleEntry e : set.getEntries()) {
            pts[0] = e.getXIndex();
            pts[1] = e.getHigh();
            pts[2] = e.getXIndex();
            pts[3] = e.getLow();
            pts[4] = e.getXIndex();
            pts[5] = e.getOpen();
            pts[6] = e.getXIndex();
            pts[7] = e.getClose();
            trans.pointValuesToPixel(pts);
            if (pts[0] + halfBody < mViewPortHandler.contentLeft() || pts[0] - halfBody > mViewPortHandler.contentRight()) {
                continue;
            }
            renderPaint.setStyle(Paint.Style.STROKE);
            renderPaint.setStrokeWidth(set.getShadowWidth());
            renderPaint.setColor(set.getShadowColor(e));
            canvas.drawLine(pts[0], pts[1], pts[2], pts[3], renderPaint);
            renderPaint.setStyle(Paint.Style.FILL);
            renderPaint.setColor(set.getCandleColor(e));
            float top = Math.min(pts[5], pts[7]);
            float bottom = Math.max(pts[5], pts[7]);
            canvas.drawRect(pts[0] - halfBody, top, pts[0] + halfBody, Math.max(bottom, top + 1), renderPaint);
            if (set.isDrawValuesEnabled()) {
                textPaint.setColor(set.getCandleColor(e));
                canvas.drawText(new DecimalFormat("#0.##").format(e.getClose()), pts[0], pts[1] - 4, textPaint);
            }
        }
    }

    /** A vertical line through each highlighted value, and a horizontal one where its set draws it. */
    private void drawHighlights(Canvas canvas) {
        if (!valuesToHighlight()) {
            return;
        }
        renderPaint.setStyle(Paint.Style.STROKE);
        renderPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        for (Highlight high : mIndicesToHighlight) {
            if (high == null || high.getDataSetIndex() < 0 || high.getDataSetIndex() >= mData.getDataSets().size()) {
                continue;
            }
            DataSet<? extends Entry> set = mData.getDataSets().get(high.getDataSetIndex());
            Entry e = mData.getEntryForHighlight(high);
            if (!set.isHighlightEnabled() || e == null) {
                continue;
            }
            float[] pts = getMarkerPosition(e, high);
            renderPaint.setColor(set.getHighlightColor());
            canvas.drawLine(pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), renderPaint);
            boolean horizontal = !(set instanceof CandleDataSet) || ((CandleDataSet) set).isHorizontalHighlightIndicatorEnabled();
            if (horizontal && !Float.isNaN(pts[1])) {
                canvas.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], renderPaint);
            }
        }
    }

    private void drawDescriptionAndLegend(Canvas canvas) {
        textPaint.setTextSize(Utils.convertDpToPixel(9f));
        textPaint.setColor(Color.BLACK);
        if (description != null && !description.isEmpty()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - Utils.convertDpToPixel(2f),
                    getHeight() - Utils.convertDpToPixel(2f), textPaint);
        }
        // Drawn as one row of squares and labels at the bottom left, whatever the Legend's
        // settings. MPAndroidChart places and shapes the legend by those settings.
        if (legend.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            float size = textPaint.getTextSize();
            float x = mViewPortHandler.contentLeft();
            float y = getHeight() - Utils.convertDpToPixel(2f);
            renderPaint.setStyle(Paint.Style.FILL);
            for (DataSet<? extends Entry> set : mData.getDataSets()) {
                renderPaint.setColor(set.getColor());
                canvas.drawRect(x, y - size, x + size, y, renderPaint);
                x += size * 1.5f;
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x, y, textPaint);
                x += textPaint.measureText(label) + size;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!prepare()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // There is no double-tap zoom here; MPAndroidChart zooms in on a double tap by default.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                decelerationVelocityX = 0;
                decelerationVelocityY = 0;
                touchStartX = lastTouchX = event.getX();
                touchStartY = lastTouchY = event.getY();
                moved = false;
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && (scaleXEnabled || scaleYEnabled)) {
                    zooming = true;
                    moved = true;
                    zoomStartDistX = Math.abs(event.getX(0) - event.getX(1));
                    zoomStartDistY = Math.abs(event.getY(0) - event.getY(1));
                    zoomStartScaleX = mViewPortHandler.getScaleX();
                    zoomStartScaleY = mViewPortHandler.getScaleY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() >= 2) {
                    float focusX = (event.getX(0) + event.getX(1)) / 2;
                    float focusY = (event.getY(0) + event.getY(1)) / 2;
                    if (scaleXEnabled && zoomStartDistX > touchSlop) {
                        mViewPortHandler.zoomX(zoomStartScaleX * Math.abs(event.getX(0) - event.getX(1)) / zoomStartDistX, focusX);
                    }
                    if (scaleYEnabled && zoomStartDistY > touchSlop) {
                        mViewPortHandler.zoomY(zoomStartScaleY * Math.abs(event.getY(0) - event.getY(1)) / zoomStartDistY, focusY);
                    }
                    invalidate();
                } else if (!zooming) {
                    if (!moved && Math.hypot(event.getX() - touchStartX, event.getY() - touchStartY) > touchSlop) {
                        moved = true;
                    }
                    if (moved) {
                        if (isPannable()) {
                            mViewPortHandler.translate(event.getX() - lastTouchX, event.getY() - lastTouchY);
                            invalidate();
                        } else {
                            selectAt(event.getX(), false);
                        }
                    }
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    if (mViewPortHandler.isInBounds(event.getX(), event.getY())) {
                        selectAt(event.getX(), true);
                    } else {
                        clearSelection();
                    }
                } else if (!zooming && isPannable() && dragDecelerationEnabled) {
                    velocityTracker.computeCurrentVelocity(1000);
                    decelerationVelocityX = velocityTracker.getXVelocity();
                    decelerationVelocityY = velocityTracker.getYVelocity();
                    decelerationLastTime = System.currentTimeMillis();
                    postOnAnimation(new Runnable() {
                        @Override
                        public void run() {
                            decelerate(this);
                        }
                    });
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() <= 2) {
                    zooming = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    private boolean isPannable() {
        return dragEnabled && (mViewPortHandler.getScaleX() > 1f || mViewPortHandler.getScaleY() > 1f);
    }

    /** One frame of a fling: moves by the speed, which the friction then lowers. */
    private void decelerate(Runnable frame) {
        long now = System.currentTimeMillis();
        float dt = (now - decelerationLastTime) / 1000f;
        decelerationLastTime = now;
        mViewPortHandler.translate(decelerationVelocityX * dt, decelerationVelocityY * dt);
        decelerationVelocityX *= dragDecelerationFrictionCoef;
        decelerationVelocityY *= dragDecelerationFrictionCoef;
        invalidate();
        if (Math.abs(decelerationVelocityX) >= 1 || Math.abs(decelerationVelocityY) >= 1) {
            postOnAnimation(frame);
        }
    }

    /**
     * Highlights the entry nearest to the pixel column, in the first set that has one and is
     * highlightable, and tells the listener. A tap on the value already highlighted clears it.
     */
    private void selectAt(float x, boolean tap) {
        float xValue = mLeftAxisTransformer.pixelToXValue(x);
        Entry nearest = null;
        int setIndex = -1;
        for (int i = 0; i < mData.getDataSets().size(); i++) {
            DataSet<? extends Entry> set = mData.getDataSets().get(i);
            Entry e = set.isHighlightEnabled() ? set.getEntryNearest(xValue) : null;
            if (e != null && (nearest == null || Math.abs(e.getXIndex() - xValue) < Math.abs(nearest.getXIndex() - xValue))) {
                nearest = e;
                setIndex = i;
            }
        }
        if (nearest == null) {
            clearSelection();
            return;
        }
        boolean same = valuesToHighlight() && mIndicesToHighlight[0].getXIndex() == nearest.getXIndex()
                && mIndicesToHighlight[0].getDataSetIndex() == setIndex;
        if (same && tap) {
            clearSelection();
        } else if (!same) {
            Highlight h = new Highlight(nearest.getXIndex(), setIndex);
            mIndicesToHighlight = new Highlight[]{h};
            invalidate();
            if (selectionListener != null) {
                selectionListener.onValueSelected(nearest, setIndex, h);
            }
        }
    }

    private void clearSelection() {
        mIndicesToHighlight = null;
        invalidate();
        if (selectionListener != null) {
            selectionListener.onNothingSelected();
        }
    }
}
