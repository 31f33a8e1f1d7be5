/*
 * Holds the two lists that a chart's markers index by x position. Subclasses clear and refill them
 * on each parse, and the getters return the live lists, so a caller keeps seeing the latest
 * contents.
 */
package com.app.commonlibrary.views.myChart.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * What the chart markers read for the highlighted x index: one LineItem per minute of a line
 * chart (null where no trade happened), one CombinedItem per candle of a candle chart.
 */
public class ChartData {

    protected final List<LineItem> lineList = new ArrayList<>();
    protected final List<CombinedItem> combinedList = new ArrayList<>();

    public List<LineItem> getLineList() {
        return lineList;
    }

    public List<CombinedItem> getCombinedList() {
        return combinedList;
    }
}
