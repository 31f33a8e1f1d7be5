/*
 * Mirror of LossAddClickListener stepping down one index. Both share bottomIndex,
 * bottomLimitLabel, bottomRate and bottomLoss on TradeNewFragment, so the two buttons move the
 * same level.
 */
package com.ralvato.weipan.ui.trade;

import android.view.View;

import com.ralvato.weipan.entity.OrderDetailEntity;

/**
 * 止损减一档（最低 0%，即不设），重算止损价。
 */
class LossSubClickListener implements View.OnClickListener {
    final TradeNewFragment fragment;
    final OrderDetailEntity entity;

    LossSubClickListener(TradeNewFragment fragment, OrderDetailEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // Index 0 is the floor; a tap there returns before touching any field or the shown price.
        if (fragment.bottomIndex == 0) {
            return;
        }
        fragment.bottomIndex--;
        fragment.bottomLimitLabel = fragment.labels[fragment.bottomIndex];
        fragment.bottomRate = fragment.rates[fragment.bottomIndex];
        fragment.sunText.setText(fragment.bottomLimitLabel);
        // 与 showProfitLossDialog 同一算法，偏移方向与止盈相反
        fragment.bottomLoss = entity.buyDirection.equals("1")
                ? (int) (entity.buyPrice.intValue() + entity.buyMoney.doubleValue()
                * Double.valueOf(fragment.bottomRate).doubleValue() / Double.valueOf(entity.plRatio).doubleValue())
                : (int) (entity.buyPrice.intValue() - entity.buyMoney.doubleValue()
                * Double.valueOf(fragment.bottomRate).doubleValue() / Double.valueOf(entity.plRatio).doubleValue());
        // Stepping from rate "0.2" to "0.1" with buyPrice 4000, buyMoney 200 and plRatio "0.5"
        // moves direction "1" from 4080 to 4040. At a rate of "0" the result is just buyPrice's
        // integer part.
        fragment.sunResultText.setText(String.valueOf(fragment.bottomLoss));
    }
}
