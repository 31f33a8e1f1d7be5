/*
 * Draws a spinning loading ring: two arcs 180° apart on an oval inset from the edges, each with a
 * faint shadow copy shifted by shadowPosition. Every onDraw advances both arcs by 10°, grows the
 * sweep by 2.5° up to 160° or shrinks it by 5° down to 10°, and calls invalidate to request the
 * next frame, so the motion comes only from repeated redraws. Attributes and the Paint are set up
 * once in the constructors; onSizeChanged builds the rectangles that onDraw needs and resets the
 * sweep.
 */
package com.app.commonlibrary.views.rotateloading;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.app.commonlibrary.R;

/**
 * 加载中动画
 *
 */
public class RotateLoading extends View{

    private int loadingColor;
    private int strokeWidth;
    private Paint paint;
    private RectF outerRect;
    private RectF innerRect;
    private float sweepAngle;
    /**
     * Pixel shift of the shadow arcs down and right; from attrs it is read as a plain integer,
     * default 2.
     */
    private int shadowPosition;

    /**
     * The two arcs start 180° apart and both move by the same step, so they stay opposite.
     */
    private int startAngle = 10;
    private int secondAngle = 190;
    private boolean growing = true;
    private boolean spinning = true;

    public RotateLoading(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RotateLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.loadingColor = Color.WHITE;
        this.strokeWidth = dpToPx(context, 3);
        this.shadowPosition = dpToPx(getContext(), 2);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RotateLoading);
            this.loadingColor = a.getColor(R.styleable.RotateLoading_loading_color, Color.WHITE);
            this.strokeWidth = a.getDimensionPixelSize(R.styleable.RotateLoading_loading_width, dpToPx(context, 3));
            this.shadowPosition = a.getInt(R.styleable.RotateLoading_shadow_position,2);
            a.recycle();
        }
        this.paint = new Paint();
        this.paint.setColor(this.loadingColor);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.strokeWidth);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.sweepAngle = 10.0F;
        // Inset by twice the stroke width on each side so the round-capped stroke stays inside the
        // view; for w = 100 and a stroke of 6 the oval spans 12 to 88.
        this.outerRect = new RectF(this.strokeWidth * 2, this.strokeWidth * 2, w - this.strokeWidth * 2, h - this.strokeWidth * 2);
        // The same oval moved by shadowPosition on both axes, so the shadow keeps its size and
        // sits down and to the right.
        this.innerRect = new RectF(this.strokeWidth * 2 + this.shadowPosition, this.strokeWidth * 2+ this.shadowPosition, w - this.strokeWidth * 2+ this.shadowPosition, h - this.strokeWidth * 2+ this.shadowPosition);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(this.spinning) {
            // Translucent black shadow drawn first, so the colored arcs paint over it.
            this.paint.setColor(Color.parseColor("#1a000000"));
            canvas.drawArc(this.innerRect, this.startAngle, this.sweepAngle, false, this.paint);
            canvas.drawArc(this.innerRect, this.secondAngle, this.sweepAngle, false, this.paint);

            this.paint.setColor(this.loadingColor);
            canvas.drawArc(this.outerRect, this.startAngle, this.sweepAngle, false, this.paint);
            canvas.drawArc(this.outerRect, this.secondAngle, this.sweepAngle, false, this.paint);
            this.startAngle += 10;
            this.secondAngle += 10;
            // Keeps the angles in 1..360 so the ints do not grow without bound.
            if(this.startAngle > 360) {
                this.startAngle -= 360;
            }

            if(this.secondAngle > 360) {
                this.secondAngle -= 360;
            }

            if(this.growing) {
                // From 10 in 2.5° steps the sweep lands exactly on 160 after 60 frames; the exact
                // steps are what let the equality check below match.
                if(this.sweepAngle < 160.0F) {
                    this.sweepAngle = (float)(this.sweepAngle + 2.5D);
                    this.invalidate();
                }
            } else if(this.sweepAngle > 10.0F) {
                // From 160 in 5° steps the sweep lands exactly on 10 after 30 frames, so shrinking
                // is twice as fast as growing.
                this.sweepAngle -= 5.0F;
                this.invalidate();
            }

            // When the sweep reaches a limit the direction flips; for example 157.5 grows to 160,
            // then the next frame starts shrinking.
            if(this.sweepAngle == 160.0F || this.sweepAngle == 10.0F) {
                this.growing = !this.growing;
                this.invalidate();
            }
        }

    }

    /**
     * Converts dp to pixels using the display density; 3 dp at density 2.0 gives 6 px.
     */
    public int dpToPx(Context context, float dp) {
        // The result is truncated toward zero.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
