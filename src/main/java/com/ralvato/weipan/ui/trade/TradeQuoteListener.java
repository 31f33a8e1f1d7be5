/*
 * Minute-chart counterpart of TradePriceListener. It shows chartTopLayout with the point's
 * closePrice and its change against basePrice, using one colour for both texts.
 */
package com.ralvato.weipan.ui.trade;

import android.graphics.Color;
import android.view.View;

import com.app.commonlibrary.views.myChart.entity.KLineEntity;
import com.ralvato.weipan.manager.ChartListenerManager;

/**
 * Shows the minute chosen on the minute chart (price, change against the previous close) in place
 * of the chart tabs, and the tabs again when nothing is chosen.
 */
class TradeQuoteListener implements ChartListenerManager.MinuteLineListener {
    final TradeNewFragment owner;

    TradeQuoteListener(TradeNewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(KLineEntity point) {
        owner.chartTabGroup.setVisibility(View.INVISIBLE);
        owner.chartKlineTopLayout.setVisibility(View.INVISIBLE);
        owner.chartTopLayout.setVisibility(View.VISIBLE);
        // Example: basePrice 4000 and closePrice 3980 give −0.005, so both texts take the second
        // colour and no plus sign is added.
        float percent = (point.closePrice - point.basePrice) / point.basePrice;
        int color = percent > 0 ? Color.parseColor("#f55151") : Color.parseColor("#12cf74");
        owner.lastPriceText.setTextColor(color);
        owner.pricePercentText.setTextColor(color);
        // integerFormat and percentFormat are the same owner fields TradePriceListener uses, so
        // both headers format numbers alike.
        owner.lastPriceText.setText(owner.integerFormat.format(point.closePrice));
        owner.pricePercentText.setText(percent > 0 ? "+" + owner.percentFormat.format(percent) : owner.percentFormat.format(percent));
    }

    @Override
    public void onNothingSelected() {
        owner.chartTabGroup.setVisibility(View.VISIBLE);
        // chartKlineTopLayout is left as it is; onSelected already hid it.
        owner.chartTopLayout.setVisibility(View.INVISIBLE);
    }
}
