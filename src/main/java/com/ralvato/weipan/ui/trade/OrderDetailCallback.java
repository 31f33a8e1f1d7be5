/*
 * Applies one fetched order detail to the trade fragment. It saves the order's add time, buy price
 * and direction to shared preferences, redraws the minute chart's order line, and fills the order
 * panel. The plRatio given at construction is stored on the detail and used to turn the fee into a
 * price offset. A null detail changes nothing, and errors are ignored.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;

import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.OrderDetailEntity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ResponseCallback;

class OrderDetailCallback extends ResponseCallback<OrderDetailEntity> {
    final TradeNewFragment fragment;
    final String plRatio;

    OrderDetailCallback(TradeNewFragment fragment, String plRatio) {
        this.fragment = fragment;
        this.plRatio = plRatio;
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onSuccess(final Context context, OrderDetailEntity detail) {
        if (detail != null) {
            // These keys are written before drawOrderLine runs. The order list callback removes
            // the same three keys when no order is held, so the minute chart stops drawing the
            // line.
            SharedPrefs.setString(context, "addTime", detail.addTime);
            SharedPrefs.setString(context, "buyPrice", String.valueOf(detail.buyPrice));
            SharedPrefs.setString(context, "buyType", detail.buyDirection);

            if (fragment.klineTabGroup.getCurrentPosition() == 0) {
                // Only the minute tab redraws its order line. Any failure here, including a
                // failed cast, is swallowed so the panel below still updates.
                try {
                    ((TradeMinuteLineFragment) fragment.klineTabGroup.getCurrentFragment()).drawOrderLine();
                } catch (Exception e) {
                }
            }

            // 判断持有单 是否已设置止盈止损
            if (detail.bottomLimit != null && detail.bottomLimit.doubleValue() != 0) {
                // A non-zero bottom limit or a non-zero top limit counts as set. Null or zero on
                // both means neither is set.
                fragment.safeIcon.setBackgroundResource(R.drawable.safe);
                fragment.safeText.setText("已设止盈损");
            } else if (detail.topLimit != null && detail.topLimit.doubleValue() != 0) {
                fragment.safeIcon.setBackgroundResource(R.drawable.safe);
                fragment.safeText.setText("已设止盈损");
            } else {
                fragment.safeIcon.setBackgroundResource(R.drawable.no_safe);
                fragment.safeText.setText("设置止盈损");
            }

            // Weight times count over 1000 gives kilograms. For example, weight 1000 and count "2"
            // shows 白银2.0kg.
            fragment.titleText.setText("白银" + String.valueOf((double) detail.weight * Double.valueOf(detail.count) / 1000) + "kg");
            fragment.orderDetail = detail;

            // The plRatio passed in at construction overwrites whatever the detail response held.
            fragment.orderDetail.plRatio = plRatio;

            fragment.buyPriceText = String.valueOf(detail.buyPrice);

            fragment.holdPriceText.setText(fragment.buyPriceText);

            // couponFlag 0 shifts the shown price by the fee per unit of count, divided by
            // plRatio. Any other flag shows the raw buy price.
            if (detail.couponFlag == 0) {
                // 手续费转为白银价格
                int feeOffset = 0;
                if (detail.buyDirection.equals("1")) {
                    fragment.orderTypeIcon.setBackgroundResource(R.drawable.order_sale);
                    // For direction "1" the offset is negative. Example: fee 12, count "2" and
                    // plRatio "3" give ceil(-2.0) = -2, and the other direction gives 2. Because
                    // ceil rounds up, -2.5 becomes -2 while 2.5 becomes 3.
                    feeOffset = (int) Math.ceil(detail.fee / Double.valueOf(detail.count) / Double.valueOf(plRatio) * -1);
                } else {
                    fragment.orderTypeIcon.setBackgroundResource(R.drawable.order_buy);
                    feeOffset = (int) Math.ceil(detail.fee / Double.valueOf(detail.count) / Double.valueOf(plRatio));
                }

                // The buy price is truncated to an int before the offset is added, so 3500.8 with
                // offset 2 shows 3502.
                fragment.marginPriceText.setText(String.valueOf(feeOffset + detail.buyPrice.intValue()));
            } else {
                if (detail.buyDirection.equals("1")) {
                    fragment.orderTypeIcon.setBackgroundResource(R.drawable.order_sale);
                } else {
                    fragment.orderTypeIcon.setBackgroundResource(R.drawable.order_buy);
                }
                // Here the buy price is shown in full, fraction included.
                fragment.marginPriceText.setText(String.valueOf(detail.buyPrice));
            }
        }
    }

    @Override
    public void onError(Context context, String errorMessage) {
    }
}
