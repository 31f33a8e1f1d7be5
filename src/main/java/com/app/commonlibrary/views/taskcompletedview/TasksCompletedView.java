package com.app.commonlibrary.views.taskcompletedview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形的完成进度（0~100）：灰色底环上从顶部顺时针画出已完成的部分，中间写百分数。
 */
public class TasksCompletedView extends View {

    private int progress;
    private Paint ringPaint;
    private Paint textPaint;
    private RectF arcRect = new RectF();

    public TasksCompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xfff55151);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float strokeWidth = size / 10;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = (size - strokeWidth) / 2;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(0xffdddddd);
        canvas.drawCircle(cx, cy, radius, ringPaint);
        ringPaint.setColor(0xfff55151);
        canvas.drawArc(arcRect, -90, 360f * Math.max(0, Math.min(progress, 100)) / 100, false, ringPaint);

        textPaint.setTextSize(size / 4);
        canvas.drawText(progress + "%", cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }
}
