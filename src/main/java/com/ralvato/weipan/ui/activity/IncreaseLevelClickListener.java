/*
 * Steps the stop level index up, capped at 5, so levelTexts and levelRatios must hold at least six
 * entries. It shows the new text and the price computed for that ratio.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;

import com.ralvato.weipan.entity.OrderDetailEntity;

class IncreaseLevelClickListener implements View.OnClickListener {

    final NetAssetActivity activity;
    final OrderDetailEntity entity;

    IncreaseLevelClickListener(NetAssetActivity activity, OrderDetailEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (activity.levelIndex == 5) {
            return;
        }

        activity.levelIndex++;
        activity.levelText = activity.levelTexts[activity.levelIndex];
        activity.levelRatio = activity.levelRatios[activity.levelIndex];
        activity.levelTextView.setText(activity.levelText);

        // No zero check is needed here because the index is at least 1 after the increment. The
        // formula is the same as in DecreaseLevelClickListener.
        if (entity.buyDirection.equals("1")) {
            activity.levelProfit = (int) (entity.buyMoney.doubleValue() * Double.valueOf(activity.levelRatio) / Double.valueOf(entity.plRatio) - entity.buyPrice.intValue()) * -1;
        } else {
            activity.levelProfit = (int) (entity.buyMoney.doubleValue() * Double.valueOf(activity.levelRatio) / Double.valueOf(entity.plRatio) + entity.buyPrice.intValue());
        }

        activity.levelProfitView.setText(String.valueOf(activity.levelProfit));
    }
}
