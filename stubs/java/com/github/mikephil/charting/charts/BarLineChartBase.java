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
 * keeps the data, axes and renderers its subclasses may replace in a(), lays out the content
 * inside room for the labels, draws grid, limit lines, lines and candles, highlights and markers,
 * and turns a tap or drag into the highlight of the nearest x index, reported to the
 * OnChartValueSelectedListener. Zoomed charts pan by dragging and zoom x by pinching.
 */
public abstract class BarLineChartBase<T extends ChartData> extends ViewGroup {

    /** The x axis. */
    protected XAxis A;
    /** The left y axis. */
    protected YAxis m;
    /** The right y axis. */
    protected YAxis n;
    /** The left y axis renderer. */
    protected YAxisRenderer o;
    /** The right y axis renderer. */
    protected YAxisRenderer p;
    /** The x axis renderer. */
    protected XAxisRenderer s;
    /** The left axis transformer. */
    protected Transformer q;
    /** The right axis transformer. */
    protected Transformer r;
    /** The view port. */
    protected ViewPortHandler I;
    /** The data. */
    protected T u;
    /** The highlighted values. */
    protected Highlight[] L;
    /** Whether markers are drawn for the highlights. */
    protected boolean M = true;
    /** The animator. */
    protected ChartAnimator J;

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
        a();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        a();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        a();
    }

    /** Creates the axes, view port, transformers and renderers (init); subclasses may replace them. */
    protected void a() {
        setWillNotDraw(false);
        Utils.init(getContext());
        J = new ChartAnimator();
        I = new ViewPortHandler();
        legend = new Legend();
        A = new XAxis();
        m = new YAxis(YAxis.AxisDependency.LEFT);
        n = new YAxis(YAxis.AxisDependency.RIGHT);
        q = new Transformer(I);
        r = new Transformer(I);
        o = new YAxisRenderer(I, m, q);
        p = new YAxisRenderer(I, n, r);
        s = new XAxisRenderer(I, A, q);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
    }

    public void setData(T data) {
        u = data;
        h();
        invalidate();
    }

    /** Takes the data's x values and range again (notifyDataSetChanged). */
    public void h() {
        if (u == null) {
            return;
        }
        u.notifyDataChanged();
        A.setValues(u.getXVals());
    }

    public XAxis getXAxis() {
        return A;
    }

    public YAxis getAxisLeft() {
        return m;
    }

    public YAxis getAxisRight() {
        return n;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return I;
    }

    public XAxisRenderer getRendererXAxis() {
        return s;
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

    /** isScaleXEnabled. */
    public boolean m() {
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

    /** Moves the view so that the x index is at its left edge, as far as the data reaches (moveViewToX). */
    public void a(float xIndex) {
        pendingMoveX = xIndex;
        if (prepare()) {
            invalidate();
        }
    }

    /** Highlights the values without telling the listener (highlightValues); null clears. */
    public void a(Highlight[] highs) {
        L = highs == null || highs.length == 0 || highs[0] == null ? null : highs;
        invalidate();
    }

    /** Highlights one value without telling the listener (highlightValue); null clears. */
    public void a(Highlight high) {
        a(high == null ? null : new Highlight[]{high});
    }

    /** Whether values are highlighted (valuesToHighlight). */
    protected boolean u() {
        return L != null && L.length > 0 && L[0] != null;
    }

    /** The pixel position {x, y} of the entry (getMarkerPosition). */
    public float[] a(Entry e, Highlight highlight) {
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
        if (getWidth() == 0 || getHeight() == 0 || u == null) {
            return false;
        }
        I.setChartDimens(getWidth(), getHeight());
        float xMin = -0.5f;
        float deltaX = Math.max(1, u.getXValCount());
        int from = Integer.MIN_VALUE;
        int to = Integer.MAX_VALUE;
        if (autoScaleMinMaxEnabled && I.contentWidth() > 0) {
            q.prepareMatrix(xMin, deltaX, 0, 1);
            from = (int) Math.floor(q.pixelToXValue(I.contentLeft()));
            to = (int) Math.ceil(q.pixelToXValue(I.contentRight()));
        }
        float[] left = autoScaleMinMaxEnabled ? u.getMinMax(YAxis.AxisDependency.LEFT, from, to) : u.getRange(YAxis.AxisDependency.LEFT);
        float[] right = autoScaleMinMaxEnabled ? u.getMinMax(YAxis.AxisDependency.RIGHT, from, to) : u.getRange(YAxis.AxisDependency.RIGHT);
        if (Float.isInfinite(right[0]) && Float.isInfinite(right[1])) {
            right = left;
        }
        if (Float.isInfinite(left[0]) && Float.isInfinite(left[1])) {
            left = right;
        }
        m.calculate(left[0], left[1]);
        n.calculate(right[0], right[1]);
        o.computeAxis(m.getAxisMinimum(), m.getAxisMaximum());
        p.computeAxis(n.getAxisMinimum(), n.getAxisMaximum());

        float minOffset = Utils.convertDpToPixel(10f);
        float offLeft = minOffset;
        float offRight = minOffset;
        if (m.isDrawLabelsEnabled() && m.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            offLeft = Math.max(offLeft, o.getRequiredWidth());
        }
        if (n.isDrawLabelsEnabled() && n.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            offRight = Math.max(offRight, p.getRequiredWidth());
        }
        float offTop = minOffset;
        float offBottom = minOffset;
        if (A.isDrawLabelsEnabled()) {
            textPaint.setTextSize(A.getTextSize());
            float labels = Utils.calcTextHeight(textPaint, "Q") * 2 + Utils.convertDpToPixel(4f);
            if (A.getPosition() == XAxis.XAxisPosition.TOP) {
                offTop = Math.max(offTop, labels);
            } else {
                offBottom = Math.max(offBottom, labels);
            }
        }
        I.restrainViewPort(offLeft, offTop, offRight, offBottom);
        q.prepareMatrix(xMin, deltaX, m.getAxisMinimum(), m.getAxisMaximum() - m.getAxisMinimum());
        r.prepareMatrix(xMin, deltaX, n.getAxisMinimum(), n.getAxisMaximum() - n.getAxisMinimum());

        if (!Float.isNaN(pendingMoveX)) {
            float[] pts = {pendingMoveX, 0};
            q.pointValuesToPixel(pts);
            pendingMoveX = Float.NaN;
            I.translate(I.contentLeft() - pts[0], 0);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!prepare()) {
            return;
        }
        if (drawBorders) {
            canvas.drawRect(I.contentLeft(), I.contentTop(), I.contentRight(), I.contentBottom(), borderPaint);
        }
        s.renderGridLines(canvas);
        o.renderGridLines(canvas);
        p.renderGridLines(canvas);
        o.renderLimitLines(canvas);
        p.renderLimitLines(canvas);

        canvas.save();
        canvas.clipRect(I.contentLeft(), I.contentTop(), I.contentRight(), I.contentBottom());
        for (int i = 0; i < u.getDataSets().size(); i++) {
            DataSet<? extends Entry> set = u.getDataSets().get(i);
            if (set instanceof LineDataSet) {
                drawLine(canvas, (LineDataSet) set, transformerFor(i));
            } else if (set instanceof CandleDataSet) {
                drawCandles(canvas, (CandleDataSet) set, transformerFor(i));
            }
        }
        drawHighlights(canvas);
        canvas.restore();

        s.renderAxisLine(canvas);
        o.renderAxisLine(canvas);
        p.renderAxisLine(canvas);
        s.renderAxisLabels(canvas);
        o.renderAxisLabels(canvas);
        p.renderAxisLabels(canvas);
        drawDescriptionAndLegend(canvas);
        a(canvas);
    }

    /**
     * Draws a marker for each highlighted value (drawMarkers): here its value above the point;
     * subclasses draw their marker views.
     */
    protected void a(Canvas canvas) {
        if (!M || !u()) {
            return;
        }
        textPaint.setTextSize(Utils.convertDpToPixel(10f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (Highlight high : L) {
            Entry e = u.getEntryForHighlight(high);
            if (e == null) {
                continue;
            }
            float[] pts = a(e, high);
            if (I.isInBounds(pts[0], pts[1])) {
                textPaint.setColor(u.getDataSets().get(high.getDataSetIndex()).getHighlightColor());
                canvas.drawText(new DecimalFormat("#0.##").format(e.getVal()), pts[0], pts[1] - textPaint.getTextSize() / 2, textPaint);
            }
        }
    }

    private Transformer transformerFor(int dataSetIndex) {
        if (u != null && dataSetIndex >= 0 && dataSetIndex < u.getDataSets().size()
                && u.getDataSets().get(dataSetIndex).getAxisDependency() == YAxis.AxisDependency.RIGHT) {
            return r;
        }
        return q;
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
                if (Float.isNaN(pt[1]) || !I.isInBoundsX(pt[0])) {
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
        fill.lineTo(endX, I.contentBottom());
        fill.lineTo(startX, I.contentBottom());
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
            if (pts[0] + halfBody < I.contentLeft() || pts[0] - halfBody > I.contentRight()) {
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
        if (!u()) {
            return;
        }
        renderPaint.setStyle(Paint.Style.STROKE);
        renderPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
        for (Highlight high : L) {
            if (high == null || high.getDataSetIndex() < 0 || high.getDataSetIndex() >= u.getDataSets().size()) {
                continue;
            }
            DataSet<? extends Entry> set = u.getDataSets().get(high.getDataSetIndex());
            Entry e = u.getEntryForHighlight(high);
            if (!set.isHighlightEnabled() || e == null) {
                continue;
            }
            float[] pts = a(e, high);
            renderPaint.setColor(set.getHighlightColor());
            canvas.drawLine(pts[0], I.contentTop(), pts[0], I.contentBottom(), renderPaint);
            boolean horizontal = !(set instanceof CandleDataSet) || ((CandleDataSet) set).isHorizontalHighlightIndicatorEnabled();
            if (horizontal && !Float.isNaN(pts[1])) {
                canvas.drawLine(I.contentLeft(), pts[1], I.contentRight(), pts[1], renderPaint);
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
        if (legend.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            float size = textPaint.getTextSize();
            float x = I.contentLeft();
            float y = getHeight() - Utils.convertDpToPixel(2f);
            renderPaint.setStyle(Paint.Style.FILL);
            for (DataSet<? extends Entry> set : u.getDataSets()) {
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
                    zoomStartScaleX = I.getScaleX();
                    zoomStartScaleY = I.getScaleY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() >= 2) {
                    float focusX = (event.getX(0) + event.getX(1)) / 2;
                    float focusY = (event.getY(0) + event.getY(1)) / 2;
                    if (scaleXEnabled && zoomStartDistX > touchSlop) {
                        I.zoomX(zoomStartScaleX * Math.abs(event.getX(0) - event.getX(1)) / zoomStartDistX, focusX);
                    }
                    if (scaleYEnabled && zoomStartDistY > touchSlop) {
                        I.zoomY(zoomStartScaleY * Math.abs(event.getY(0) - event.getY(1)) / zoomStartDistY, focusY);
                    }
                    invalidate();
                } else if (!zooming) {
                    if (!moved && Math.hypot(event.getX() - touchStartX, event.getY() - touchStartY) > touchSlop) {
                        moved = true;
                    }
                    if (moved) {
                        if (isPannable()) {
                            I.translate(event.getX() - lastTouchX, event.getY() - lastTouchY);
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
                    if (I.isInBounds(event.getX(), event.getY())) {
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
        return dragEnabled && (I.getScaleX() > 1f || I.getScaleY() > 1f);
    }

    /** One frame of a fling: moves by the speed, which the friction then lowers. */
    private void decelerate(Runnable frame) {
        long now = System.currentTimeMillis();
        float dt = (now - decelerationLastTime) / 1000f;
        decelerationLastTime = now;
        I.translate(decelerationVelocityX * dt, decelerationVelocityY * dt);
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
        float xValue = q.pixelToXValue(x);
        Entry nearest = null;
        int setIndex = -1;
        for (int i = 0; i < u.getDataSets().size(); i++) {
            DataSet<? extends Entry> set = u.getDataSets().get(i);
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
        boolean same = u() && L[0].getXIndex() == nearest.getXIndex() && L[0].getDataSetIndex() == setIndex;
        if (same && tap) {
            clearSelection();
        } else if (!same) {
            Highlight h = new Highlight(nearest.getXIndex(), setIndex);
            L = new Highlight[]{h};
            invalidate();
            if (selectionListener != null) {
                selectionListener.onValueSelected(nearest, setIndex, h);
            }
        }
    }

    private void clearSelection() {
        L = null;
        invalidate();
        if (selectionListener != null) {
            selectionListener.onNothingSelected();
        }
    }
}
