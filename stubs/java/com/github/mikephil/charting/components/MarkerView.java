package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Stand-in for MPAndroidChart's MarkerView: a layout the chart draws at a point, filled by the
 * subclass for the highlighted value.
 */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        measureAndLayout();
    }

    /** The x offset from the point. */
    public abstract int getXOffset(float xpos);

    /** The y offset from the point. */
    public abstract int getYOffset(float ypos);

    /** Fills the view for the entry. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Draws the view at the point plus its offsets; it is measured again when its content changed. */
    public void draw(Canvas canvas, float posx, float posy) {
        if (isLayoutRequested()) {
            measureAndLayout();
        }
        float x = posx + getXOffset(posx);
        float y = posy + getYOffset(posy);
        canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restore();
    }

    private void measureAndLayout() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
