/*
 * Formats y-axis values as whole numbers without grouping separators, e.g. 1234.6 shows as "1235".
 */
package com.ralvato.weipan.ui.trade;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

class TradeKLineIntFormatter implements YAxisValueFormatter {
    final TradeKLineFragment owner;

    TradeKLineIntFormatter(TradeKLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float v, YAxis axis) {
        // A new DecimalFormat is built on each call, and it rounds half-even.
        return new DecimalFormat("#0").format(v);
    }
}
