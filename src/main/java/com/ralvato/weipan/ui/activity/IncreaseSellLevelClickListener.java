/*
 * Steps the sell level index up to a cap of 5, using the tables shared with the stop level, and
 * shows the resulting price, mirroring DecreaseSellLevelClickListener.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;

import com.ralvato.weipan.entity.OrderDetailEntity;

class IncreaseSellLevelClickListener implements View.OnClickListener {

    final NetAssetActivity activity;
    final OrderDetailEntity entity;

    IncreaseSellLevelClickListener(NetAssetActivity activity, OrderDetailEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        if (activity.sellLevelIndex == 5) {
            return;
        }

        activity.sellLevelIndex++;

        activity.sellLevelText = activity.levelTexts[activity.sellLevelIndex];
        activity.sellLevelRatio = activity.levelRatios[activity.sellLevelIndex];
        activity.sellLevelTextView.setText(activity.sellLevelText);

        // Direction "1" adds the offset buyMoney*ratio/plRatio to buyPrice and other directions
        // subtract it. For example, buyMoney 200, ratio "1" and plRatio "20" give an offset of 10,
        // so 3500 becomes 3510 or 3490.
        if (entity.buyDirection.equals("1")) {
            activity.sellLevelProfit = (int) (entity.buyPrice.intValue() + entity.buyMoney.doubleValue() * Double.valueOf(activity.sellLevelRatio) / Double.valueOf(entity.plRatio));
        } else {
            activity.sellLevelProfit = (int) (entity.buyPrice.intValue() - entity.buyMoney.doubleValue() * Double.valueOf(activity.sellLevelRatio) / Double.valueOf(entity.plRatio));
        }

        activity.sellLevelProfitView.setText(String.valueOf(activity.sellLevelProfit));
    }
}
