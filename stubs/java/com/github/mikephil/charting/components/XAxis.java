package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's XAxis: where the x labels go, and the chart's x values (labels,
 * one per x index, nulls allowed).
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    /** The x range: the last x index. */
    public float mAxisRange;

    private XAxisPosition position = XAxisPosition.TOP;
    private List<String> values = new ArrayList<>();

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public List<String> getValues() {
        return values;
    }

    /** Set by the chart from its data. */
    public void setValues(List<String> values) {
        this.values = values;
        mAxisRange = values.size() - 1;
    }
}
