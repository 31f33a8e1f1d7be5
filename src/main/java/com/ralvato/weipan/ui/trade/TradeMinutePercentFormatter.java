/*
 * Formats y-axis values as percentages with two decimals, so 0.0123 shows as "1.23%".
 * TradeMinuteLineFragment uses it for its right axis.
 */
package com.ralvato.weipan.ui.trade;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

class TradeMinutePercentFormatter implements YAxisValueFormatter {
    final TradeMinuteLineFragment owner;

    TradeMinutePercentFormatter(TradeMinuteLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float v, YAxis axis) {
        // The % in the pattern makes DecimalFormat multiply by 100, and a new formatter is made on
        // each call.
        return new DecimalFormat("#0.00%").format(v);
    }
}
