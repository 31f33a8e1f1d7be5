/*
 * Moves the take-profit one index up in labels and rates, stores the step in topIndex,
 * topLimitLabel and topRate, and recomputes topProfit. topRate is what ProfitLossConfirmListener
 * later sends.
 */
package com.ralvato.weipan.ui.trade;

import android.view.View;

import com.ralvato.weipan.entity.OrderDetailEntity;

/**
 * 止盈加一档（每档 10%，最多 50%），重算止盈价。
 */
class ProfitAddClickListener implements View.OnClickListener {
    final TradeNewFragment fragment;
    final OrderDetailEntity entity;

    ProfitAddClickListener(TradeNewFragment fragment, OrderDetailEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // At the last index the tap is ignored; rates must be at least as long as labels, since
        // the same index reads both.
        if (fragment.topIndex == fragment.labels.length - 1) {
            return;
        }
        fragment.topIndex++;
        fragment.topLimitLabel = fragment.labels[fragment.topIndex];
        fragment.topRate = fragment.rates[fragment.topIndex];
        fragment.yingText.setText(fragment.topLimitLabel);
        // 与 showProfitLossDialog 同一算法：方向 "1" 为买价减去 buyMoney*比例/plRatio，另一方向为加上
        fragment.topProfit = entity.buyDirection.equals("1")
                ? (int) (entity.buyMoney.doubleValue() * Double.valueOf(fragment.topRate).doubleValue()
                / Double.valueOf(entity.plRatio).doubleValue() - entity.buyPrice.intValue()) * -1
                : (int) (entity.buyMoney.doubleValue() * Double.valueOf(fragment.topRate).doubleValue()
                / Double.valueOf(entity.plRatio).doubleValue() + entity.buyPrice.intValue());
        // Example: buyPrice 4000, buyMoney 200, rate "0.1" and plRatio "0.5". Direction "1"
        // computes (int)(40 − 4000) = −3960, which is negated to 3960; the other direction gives
        // 4040. The cast truncates toward zero before the negation.
        fragment.yingResultText.setText(String.valueOf(fragment.topProfit));
    }
}
