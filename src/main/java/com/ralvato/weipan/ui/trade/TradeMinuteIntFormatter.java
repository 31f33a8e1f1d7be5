/*
 * Y-axis formatter for the trade minute chart that rounds each value to a whole number with
 * DecimalFormat "#0". For example, 4012.6 shows as 4013, and under its default half-even rounding
 * 4012.5 shows as 4012.
 */
package com.ralvato.weipan.ui.trade;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

class TradeMinuteIntFormatter implements YAxisValueFormatter {
    final TradeMinuteLineFragment owner;

    TradeMinuteIntFormatter(TradeMinuteLineFragment owner) {
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float v, YAxis axis) {
        // Shows no decimals, as the price axis of the extended chart does.
        return new DecimalFormat("#0").format(v);
    }
}
