/*
 * Works out the profit or loss of the first order in the returned list, and the net asset total,
 * and writes both into the fragment's profit, cost and net asset texts. Only index 0 is read.
 * Every branch parses fragment.balance, so BalanceCallback must already have stored a numeric
 * string there.
 */
package com.ralvato.weipan.ui.usercenter;

import android.content.Context;
import android.graphics.Color;

import com.ralvato.weipan.entity.OrderEntity;
import com.ralvato.weipan.web.ResponseCallback;

import java.util.List;

class OrderProfitCallback extends ResponseCallback<List<OrderEntity>> {
    final UserCenterFragment fragment;

    OrderProfitCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Context context, List<OrderEntity> orderEntities) {
        // With no orders, net assets equal the formatted balance, and cost and profit both show
        // "0".
        if (orderEntities == null || orderEntities.size() == 0) {
            fragment.netAssetText.setText(fragment.numberFormat.format(Double.valueOf( fragment.balance)));
            fragment.costText.setText("0");
            fragment.profitText.setText("0");
            fragment.profitText.setTextColor(Color.parseColor("#f55151"));
            return;
        }
        // For direction "1", profit = (buyPrice - sellPrice) * plRatio * count. Any other
        // direction reverses the subtraction. For example, with direction "2", buyPrice 100,
        // sellPrice 103, plRatio 1 and count 2, the result is (103-100)*1*2 = 6.00.
        if (orderEntities.get(0).buyDirection.equals("1")) {
            fragment.profitValue = fragment.numberFormat.format((Double.valueOf
                    (orderEntities.get(0).buyPrice) - Double.valueOf(orderEntities.get(0).sellPrice)) *
                    Double.valueOf(orderEntities.get(0).plRatio) * Double.valueOf(orderEntities.get(0).count));
        } else {
            fragment.profitValue = fragment.numberFormat.format((Double.valueOf(orderEntities.get(0).sellPrice) - Double.valueOf(orderEntities.get(0).buyPrice)) * Double.valueOf(orderEntities.get(0).plRatio) * Double.valueOf(orderEntities.get(0).count));
        }
        // The formatted text is parsed again here, which only works because numberFormat has
        // grouping turned off. A non-negative value gets a "+" prefix, which Double.valueOf still
        // accepts later.
        if(Double.valueOf(fragment.profitValue)>=0){
            fragment.profitText.setTextColor(Color.parseColor("#f55151"));
            fragment.profitValue = "+" + fragment.profitValue;
        }else {
            fragment.profitText.setTextColor(Color.parseColor("#12cf74"));
        }
        fragment.profitText.setText(fragment.profitValue);

        // When couponFlag is "1", cost shows 0.00 and a loss is not counted. If profit is 0 or
        // more, the total is profit + balance; otherwise the total is just the balance and the
        // profit text shows +0.00. For example, balance 50 and profit +6.00 give 56.00.
        if (orderEntities.get(0).couponFlag.equals("1")) {
            fragment.costText.setText("0.00");

            if(Double.valueOf(fragment.profitValue)>=0){
                fragment.profitText.setTextColor(Color.parseColor("#f55151"));
                fragment.totalValue = fragment.numberFormat.format(Double.valueOf(fragment.profitValue) + Double.valueOf( fragment.balance) );
                fragment.profitText.setText(fragment.profitValue);
            }else {
                fragment.totalValue = fragment.numberFormat.format(Double.valueOf(fragment.balance));
                fragment.profitText.setText("+0.00");
            }
        } else {
            // Otherwise cost shows buyMoney with ".00" appended, and the total adds the stake
            // back: profit + balance + buyMoney. For example, profit -4, balance 50 and buyMoney
            // 20 give 66.00.
            fragment.costText.setText(orderEntities.get(0).buyMoney + ".00");
            fragment.totalValue = fragment.numberFormat.format(Double.valueOf(fragment.profitValue) + Double.valueOf(fragment.balance) + Double.valueOf(orderEntities.get(0).buyMoney));
        }
        fragment.netAssetText.setText(fragment.totalValue);

    }

    /**
     * On failure the profit, cost and net asset texts keep whatever they showed before.
     */
    @Override
    public void onError(Context context, String error) {

    }

    @Override
    public void onStart(Context context) {

    }
}
