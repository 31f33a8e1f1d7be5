/*
 * Fills the order detail panel of NetAssetActivity from an OrderDetailEntity reply. It shows the
 * buy price, weight, stop profit/loss state, direction icon and break-even price, then clears
 * pendingRatio. A null entity changes nothing, and errors are ignored.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;

import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.OrderDetailEntity;
import com.ralvato.weipan.web.ResponseCallback;

class OrderDetailCallback extends ResponseCallback<OrderDetailEntity> {

    final NetAssetActivity activity;
    final String plRatio;

    OrderDetailCallback(NetAssetActivity activity, String plRatio) {
        this.activity = activity;
        this.plRatio = plRatio;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, OrderDetailEntity entity) {
        if (entity == null) {
            return;
        }

        activity.orderDetail = entity;
        // The reply's plRatio is replaced by the one passed to the constructor, so later reads of
        // orderDetail see the passed value.
        activity.orderDetail.plRatio = plRatio;
        activity.buyPriceStr = String.valueOf(entity.buyPrice);
        activity.buyPriceView.setText(activity.buyPriceStr);
        // The weight is weight times count over 1000 as a double; for example, weight 500 and
        // count "4" show 2.0.
        activity.weightView.setText("白银"
                + String.valueOf(entity.weight.intValue() * Double.valueOf(entity.count) / 1000)
                + "kg");

        // A nonzero bottomLimit or topLimit marks the limits as set; a null limit counts as unset.
        if (entity.bottomLimit != null && entity.bottomLimit.doubleValue() != 0) {
            activity.stopProfitIcon.setBackgroundResource(R.drawable.safe);
            activity.stopProfitText.setText("已设止盈损");
        } else if (entity.topLimit != null && entity.topLimit.doubleValue() != 0) {
            activity.stopProfitIcon.setBackgroundResource(R.drawable.safe);
            activity.stopProfitText.setText("已设止盈损");
        } else {
            activity.stopProfitIcon.setBackgroundResource(R.drawable.no_safe);
            activity.stopProfitText.setText("设置止盈损");
        }

        if (entity.couponFlag.intValue() == 0) {
            int feePoints;

            // Break-even price: the fee per unit converted into price points
            if (entity.buyDirection.equals("1")) {
                activity.directionIcon.setBackgroundResource(R.drawable.order_sale);
                // ceil rounds up, so the two directions round differently. With fee 5, count "2"
                // and plRatio "1" the cost is 2.5 points: ceil(-2.5) = -2 here and ceil(2.5) = 3
                // below, so buyPrice 3500 shows 3498 or 3503.
                feePoints = (int) Math.ceil((entity.fee / Double.valueOf(entity.count)) / Double.valueOf(plRatio) * -1);
            } else {
                activity.directionIcon.setBackgroundResource(R.drawable.order_buy);
                feePoints = (int) Math.ceil((entity.fee / Double.valueOf(entity.count)) / Double.valueOf(plRatio));
            }

            activity.breakEvenView.setText(String.valueOf(feePoints + entity.buyPrice.intValue()));
        } else {
            if (entity.buyDirection.equals("1")) {
                activity.directionIcon.setBackgroundResource(R.drawable.order_sale);
            } else {
                activity.directionIcon.setBackgroundResource(R.drawable.order_buy);
            }

            activity.breakEvenView.setText(String.valueOf(entity.buyPrice));
        }

        // Clearing pendingRatio stops OrderListCallback from calling updateProfitRatio on later
        // list replies.
        activity.pendingRatio = false;
    }

    @Override
    public void onError(Context context, String msg) {

    }
}
