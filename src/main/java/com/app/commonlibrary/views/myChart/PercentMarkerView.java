/*
 * Shows a fraction as a percentage with two decimals. setData only stores the number, and
 * refreshContent writes it multiplied by 100 with a "%" suffix. Example: 0.1234 shows "12.34%".
 * The zero offsets make the chart's draw position the view's top-left corner.
 */
package com.app.commonlibrary.views.myChart;

import android.content.Context;
import android.widget.TextView;

import com.app.commonlibrary.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

public class PercentMarkerView extends MarkerView {

    private TextView valueText;
    private DecimalFormat percentFormat = new DecimalFormat("#0.00");

    public PercentMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        valueText = findViewById(R.id.marker_tv);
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

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A value of -1 leaves the text showing whatever was there before.
        if (value != -1) {
            valueText.setText(percentFormat.format(value * 100) + "%");
        }
    }

    /**
     * Defaults to 0, so refreshContent before any setData shows "0.00%".
     */
    private float value;

    public void setData(float value) {
        this.value = value;
    }
}
