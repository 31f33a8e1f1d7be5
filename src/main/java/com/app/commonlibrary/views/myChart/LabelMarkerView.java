/*
 * Shows a value text and a label view, both taken from the inflated layout, for MyLineChart to
 * draw at a point it computes itself. setValue colours the value text and the label background by
 * status, one colour for "2" and another for any other status, null included, and writes the value
 * rounded by the "#0" pattern. refreshContent does nothing, so only setValue changes the content,
 * and the zero offsets leave placement to the caller.
 */
package com.app.commonlibrary.views.myChart;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.commonlibrary.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

public class LabelMarkerView extends MarkerView {

    private TextView valueText;
    private TextView labelText;
    private DecimalFormat valueFormat = new DecimalFormat("#0");

    public LabelMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        valueText = findViewById(R.id.marker_tv);
        labelText = findViewById(R.id.marker_lalber);
        valueText.setVisibility(VISIBLE);
        labelText.setVisibility(VISIBLE);
        valueText.setTextSize(8);
    }

    @Override
    public int getXOffset(float xpos) {
        return 0;
    }

    @Override
    public int getYOffset(float ypos) {
        return 0;
    }

    public void hide() {
        valueText.setVisibility(GONE);
        labelText.setVisibility(GONE);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

    }

    /**
     * DecimalFormat rounds half-even by default, so 2.5 shows "2" and 3.5 shows "4".
     */
    public void setValue(float value, String status) {
        valueText.setTextColor(TextUtils.equals("2", status) ? Color.parseColor("#f55151") : Color.parseColor("#12cf74"));
        labelText.setBackgroundColor(TextUtils.equals("2", status) ? Color.parseColor("#f55151") : Color.parseColor("#12cf74"));
        valueText.setText(valueFormat.format(value));
    }

    /**
     * MyLineChart uses this width to shift and clamp the marker horizontally, so it is only
     * meaningful once the label view has been measured.
     */
    public int getMarkerLalberWidth() {
        return labelText.getMeasuredWidth();
    }
}
