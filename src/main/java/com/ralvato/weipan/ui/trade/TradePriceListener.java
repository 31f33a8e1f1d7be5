/*
 * K-line selection handler for TradeNewFragment. It switches between three header areas:
 * chartTabGroup, chartTopLayout, which the minute listener uses, and chartKlineTopLayout.
 */
package com.ralvato.weipan.ui.trade;

import android.graphics.Color;
import android.view.View;

import com.app.commonlibrary.views.myChart.entity.KLineEntity;
import com.ralvato.weipan.manager.ChartListenerManager;

/**
 * Shows the candle chosen on a K-line chart (open, high, low, close, change against its open) in
 * place of the chart tabs, and the tabs again when nothing is chosen.
 */
class TradePriceListener implements ChartListenerManager.KLineListener {
    final TradeNewFragment owner;

    TradePriceListener(TradeNewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(KLineEntity entity) {
        // Both other headers are hidden so only the candle header shows; TradeQuoteListener does
        // the same with its own layout.
        owner.chartTabGroup.setVisibility(View.INVISIBLE);
        owner.chartTopLayout.setVisibility(View.INVISIBLE);
        owner.chartKlineTopLayout.setVisibility(View.VISIBLE);
        owner.openText.setText("开:" + owner.integerFormat.format(entity.basePrice));
        owner.highText.setText("高:" + owner.integerFormat.format(entity.high));
        owner.lowText.setText("低:" + owner.integerFormat.format(entity.low));
        owner.closeText.setText("收:" + owner.integerFormat.format(entity.closePrice));
        // The change is relative to the candle's own basePrice: 4000 to 4040 gives 0.01. Because
        // this is float math, a zero basePrice gives Infinity or NaN instead of throwing.
        float percent = (entity.closePrice - entity.basePrice) / entity.basePrice;
        // Zero and NaN fall into the second colour with unsigned text; only a strictly positive
        // change gets the first colour and a plus sign.
        owner.klinePercentText.setTextColor(percent > 0 ? Color.parseColor("#f55151") : Color.parseColor("#12cf74"));
        owner.klinePercentText.setText(percent > 0 ? "（+" + owner.percentFormat.format(percent) + "）" : "（" + owner.percentFormat.format(percent) + "）");
    }

    @Override
    public void onNothingSelected() {
        // Only the tabs and this listener's layout are switched; chartTopLayout keeps its current
        // state.
        owner.chartTabGroup.setVisibility(View.VISIBLE);
        owner.chartKlineTopLayout.setVisibility(View.INVISIBLE);
    }
}
