/*
 * Formats the y-axis labels of a chart in ExtendKLineFragment as whole numbers.
 */
package com.ralvato.weipan.ui.trade;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

class IntegerAxisFormatter implements YAxisValueFormatter {

    final ExtendKLineFragment fragment;

    IntegerAxisFormatter(ExtendKLineFragment argFragment) {
        fragment = argFragment;
    }

    @Override
    public String getFormattedValue(float value, YAxis axis) {
        // The "#0" pattern rounds half to even with no decimals, so 12.5 gives "12" and 13.7 gives
        // "14".
        DecimalFormat format = new DecimalFormat("#0");
        return format.format(value);
    }
}
