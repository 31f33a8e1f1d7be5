/*
 * Shows a number in the layout's marker_tv at text size 8. setValue stores the number and a
 * display flag, and refreshContent writes it. The line chart passes false, and the combined chart
 * passes true.
 */
package com.app.commonlibrary.views.myChart;

import android.content.Context;
import android.widget.TextView;

import com.app.commonlibrary.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

public class ValueMarkerView extends MarkerView {

    private TextView valueText;
    private DecimalFormat valueFormat = new DecimalFormat("#0");
    private boolean useInteger;

    public ValueMarkerView(Context context, int layoutResource) {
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
        // A value of -1 leaves the text as it was.
        if (value != -1) {
            if (useInteger) {
                // Concatenation uses the float's toString form, so 12 shows "12.0", while the
                // other branch rounds half-even by "#0", so 12.6 shows "13".
                valueText.setText(value + "");
            } else {
                valueText.setText(valueFormat.format(value));
            }
        }
    }

    /**
     * Defaults to 0 until setValue is called.
     */
    private float value;

    public void setValue(boolean useInteger, float value) {
        this.useInteger = useInteger;
        this.value = value;
    }
}
