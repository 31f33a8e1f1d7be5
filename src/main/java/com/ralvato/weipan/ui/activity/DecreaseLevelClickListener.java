/*
 * Steps the stop level of an order one entry down in the activity's parallel levelTexts and
 * levelRatios tables and shows the price that level maps to. Index 0 is the floor, and a click
 * there does nothing.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;

import com.ralvato.weipan.entity.OrderDetailEntity;

class DecreaseLevelClickListener implements View.OnClickListener {

    final NetAssetActivity activity;
    final OrderDetailEntity entity;

    DecreaseLevelClickListener(NetAssetActivity activity, OrderDetailEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (activity.levelIndex == 0) {
            return;
        }

        activity.levelIndex--;
        activity.levelText = activity.levelTexts[activity.levelIndex];
        activity.levelRatio = activity.levelRatios[activity.levelIndex];
        activity.levelTextView.setText(activity.levelText);

        // The lowest level means no limit is set
        if (activity.levelIndex == 0) {
            activity.levelProfitView.setText("-----");
            return;
        }

        if (entity.buyDirection.equals("1")) {
            // The int cast truncates the bracket before the -1 is applied. Example: buyMoney 100,
            // levelRatio "0.5", plRatio "10" and buyPrice 3500 give 100*0.5/10 = 5, then 5-3500 =
            // -3495, negated to 3495; the other branch gives 5+3500 = 3505.
            activity.levelProfit = (int) (entity.buyMoney.doubleValue() * Double.valueOf(activity.levelRatio) / Double.valueOf(entity.plRatio) - entity.buyPrice.intValue()) * -1;
        } else {
            activity.levelProfit = (int) (entity.buyMoney.doubleValue() * Double.valueOf(activity.levelRatio) / Double.valueOf(entity.plRatio) + entity.buyPrice.intValue());
        }

        activity.levelProfitView.setText(String.valueOf(activity.levelProfit));
    }
}
