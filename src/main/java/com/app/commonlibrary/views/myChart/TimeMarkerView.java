/*
 * Shows a single time string in the layout's marker_tv at text size 8. The charts' drawMarkers set
 * it once per highlight and then refresh, measure and draw it centred above the point. Zero
 * offsets leave placement to the caller.
 */
package com.app.commonlibrary.views.myChart;

import android.content.Context;
import android.widget.TextView;

import com.app.commonlibrary.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * setTime only stores the string. It is shown at the next refreshContent call.
 */
public class TimeMarkerView extends MarkerView {

    private TextView timeText;
    private String time;

    public TimeMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        timeText = findViewById(R.id.marker_tv);
        timeText.setTextSize(8);
    }

    public void setTime(String time) {
        this.time = time;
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
        // A null time leaves the TextView empty, since TextView shows null as empty text.
        timeText.setText(time);
    }
}
