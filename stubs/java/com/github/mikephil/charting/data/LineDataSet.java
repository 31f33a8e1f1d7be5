package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's LineDataSet: entries drawn as a line, optionally filled below and
 * with circles at the points.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    private int color = Color.rgb(140, 234, 255);
    private boolean drawFilled;
    private float circleRadius = Utils.convertDpToPixel(4f);

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    /** The circle radius in dp; 0 draws no circles. */
    public void setCircleRadius(float radius) {
        circleRadius = Utils.convertDpToPixel(radius);
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public float getCircleRadius() {
        return circleRadius;
    }
}
