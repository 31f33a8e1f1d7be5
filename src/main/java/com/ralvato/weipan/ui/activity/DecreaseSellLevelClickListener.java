/*
 * Steps the sell level index down and shows the computed price, or dashes at index 0. It uses the
 * same levelTexts and levelRatios tables as the stop level.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;

import com.ralvato.weipan.entity.OrderDetailEntity;

class DecreaseSellLevelClickListener implements View.OnClickListener {

    final NetAssetActivity activity;
    final OrderDetailEntity entity;

    DecreaseSellLevelClickListener(NetAssetActivity activity, OrderDetailEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (activity.sellLevelIndex == 0) {
            return;
        }

        activity.sellLevelIndex--;

        activity.sellLevelText = activity.levelTexts[activity.sellLevelIndex];
        activity.sellLevelRatio = activity.levelRatios[activity.sellLevelIndex];
        activity.sellLevelTextView.setText(activity.sellLevelText);

        // The lowest level means no limit is set
        if (activity.sellLevelIndex == 0) {
            activity.sellLevelProfitView.setText("-----");
            return;
        }

        if (entity.buyDirection.equals("1")) {
            // The offset is mirrored from the stop level. With buyMoney 100, ratio "0.5", plRatio
            // "10" and buyPrice 3500, direction "1" gives 3500+5 = 3505 and other directions give
            // 3500-5 = 3495, truncated toward zero by the int cast.
            activity.sellLevelProfit = (int) (entity.buyPrice.intValue() + entity.buyMoney.doubleValue() * Double.valueOf(activity.sellLevelRatio) / Double.valueOf(entity.plRatio));
        } else {
            activity.sellLevelProfit = (int) (entity.buyPrice.intValue() - entity.buyMoney.doubleValue() * Double.valueOf(activity.sellLevelRatio) / Double.valueOf(entity.plRatio));
        }

        activity.sellLevelProfitView.setText(String.valueOf(activity.sellLevelProfit));
    }
}
