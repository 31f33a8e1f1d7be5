/*
 * All drawing happens in onDraw, from fields that the setters change before invalidating. It draws
 * a grey full ring, a gradient arc over it, the percentage and an optional hint.
 */
package com.app.commonlibrary.views.cricleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度：从顶部顺时针画出 progress%（0~100）的渐变圆弧，中间写百分数，下面一行提示文字。
 */
public class CircleProgressBar extends View {

    private int progress;
    private String hintText;
    /**
     * Start and end default to the same colour, so the arc is one solid colour until
     * setColorScheme is called.
     */
    private int startColor = 0xfff55151;
    private int endColor = 0xfff55151;
    private Paint ringPaint;
    private Paint textPaint;
    private RectF arcRect = new RectF();
    private Matrix gradientMatrix = new Matrix();

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 圆弧从 startColor 渐变到 endColor。
     */
    public void setColorScheme(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Everything scales with the shorter side. For 140 px the stroke is 10 px and the radius
        // 65 px, so the ring's outer edge sits 70 px from the centre, at the view's edge.
        float strokeWidth = size / 14;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = (size - strokeWidth) / 2;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        ringPaint.setStrokeWidth(strokeWidth);
        // The shader is cleared first so the grey track isn't drawn with the previous draw's
        // gradient.
        ringPaint.setShader(null);
        ringPaint.setColor(0xffeeeeee);
        canvas.drawCircle(cx, cy, radius, ringPaint);

        // The gradient starts at 3 o'clock; turned back a quarter it starts at the top with the arc.
        SweepGradient gradient = new SweepGradient(cx, cy, startColor, endColor);
        gradientMatrix.setRotate(-90, cx, cy);
        gradient.setLocalMatrix(gradientMatrix);
        ringPaint.setShader(gradient);
        // The sweep is clamped to 0 to 100 percent, so 25 draws 90 degrees and 150 draws a full
        // circle, while the label still prints the raw value.
        canvas.drawArc(arcRect, -90, 360f * Math.max(0, Math.min(progress, 100)) / 100, false, ringPaint);

        boolean hasHint = !TextUtils.isEmpty(hintText);
        textPaint.setColor(startColor);
        textPaint.setTextSize(size / 5);
        // With a hint the number sits a little above the centre and the hint below it.
        float numberBaseline = hasHint ? cy : cy - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(progress + "%", cx, numberBaseline, textPaint);
        if (hasHint) {
            textPaint.setColor(0xff999999);
            textPaint.setTextSize(size / 9);
            // Baseline minus ascent puts the top of the hint half a stroke width below cy.
            canvas.drawText(hintText, cx, cy - textPaint.ascent() + strokeWidth / 2, textPaint);
        }
    }
}
