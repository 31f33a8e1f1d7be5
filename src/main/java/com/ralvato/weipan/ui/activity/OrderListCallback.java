/*
 * Updates the asset summary from a polled order list, reading only the first order. It computes
 * the floating profit and its colour, derives the margin and total from the balance, and records
 * sellPrice, orderId and couponFlag on the activity. Empty replies show the empty layout and count
 * toward removing the refresh runnable. While pendingRatio is set and an orderId is known, it also
 * pushes the order's plRatio through updateProfitRatio.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.ralvato.weipan.entity.OrderEntity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ResponseCallback;

import java.util.List;

class OrderListCallback extends ResponseCallback<List<OrderEntity>> {

    final NetAssetActivity activity;

    OrderListCallback(NetAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, List<OrderEntity> orderEntityList) {
        // A null or empty list shows the empty layout, zero profit and the balance as the
        // total.
        if (orderEntityList == null || orderEntityList.size() == 0) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            // gainer_high is read from SharedPrefs and rendered as HTML, with "------" when it is
            // unset.
            activity.gainerView.setText(Html.fromHtml(SharedPrefs.getString(
                    activity, "gainer_high", "------")));
            activity.contentLayout.setVisibility(View.GONE);
            activity.marginView.setText("0.00");
            activity.profitTextView.setText("+0.00");
            activity.totalView.setText(activity.formatter.format(Double.valueOf(activity.balance)));
            // emptyReplies is only incremented in this callback; only the reply that makes it
            // exactly 3 removes refreshRunnable from the handler.
            activity.emptyReplies++;

            // Stop polling after three empty results
            if (activity.emptyReplies == 3) {
                activity.handler.removeCallbacks(activity.refreshRunnable);
            }

            return;
        }

        if (orderEntityList.get(0).buyDirection.equals("1")) {
            // Profit is positive when sellPrice is below buyPrice. For example, buy 3500, sell
            // 3490, plRatio "1" and count "2" give 20, while the other branch would give -20.
            activity.profitValue = activity.formatter.format((Double.valueOf(orderEntityList.get(0).buyPrice) - Double.valueOf(orderEntityList.get(0).sellPrice))
                    * Double.valueOf(orderEntityList.get(0).plRatio) * Double.valueOf(orderEntityList.get(0).count));
        } else {
            activity.profitValue = activity.formatter.format((Double.valueOf(orderEntityList.get(0).sellPrice) - Double.valueOf(orderEntityList.get(0).buyPrice))
                    * Double.valueOf(orderEntityList.get(0).plRatio) * Double.valueOf(orderEntityList.get(0).count));
        }

        // profitValue is parsed back with Double.valueOf here and below, so the formatter's output
        // must be plain decimal text; a leading "+" still parses.
        if (Double.valueOf(activity.profitValue) >= 0) {
            // Zero counts as non-negative, so it gets the "+" sign and the #f55151 colour.
            activity.profitView.setTextColor(Color.parseColor("#f55151"));
            activity.profitValue = "+" + activity.profitValue;
        } else {
            activity.profitView.setTextColor(Color.parseColor("#12cf74"));
        }

        activity.profitTextView.setText(activity.profitValue);
        activity.couponFlag = orderEntityList.get(0).couponFlag;

        // With couponFlag "1", a loss is shown as +0.00 and left out of the total. Otherwise
        // buyMoney is shown as the margin and added to the total.
        if (orderEntityList.get(0).couponFlag.equals("1")) {
            activity.marginView.setText("0.00");

            if (Double.valueOf(activity.profitValue) >= 0) {
                activity.totalValue = activity.formatter.format(Double.valueOf(activity.profitValue)
                                        + Double.valueOf(activity.balance));
                activity.profitView.setText(Html.fromHtml(activity.profitValue));
                activity.profitTextView.setText(activity.profitValue);
            } else {
                activity.totalValue = activity.formatter.format(Double.valueOf(activity.balance));
                activity.profitView.setText(Html.fromHtml("+0.00"));
                activity.profitView.setTextColor(Color.parseColor("#f55151"));
                activity.profitTextView.setText("+0.00");
            }
        } else {
            // buyMoney is shown with ".00" appended rather than through the formatter.
            activity.marginView.setText(orderEntityList.get(0).buyMoney + ".00");
            // For example, profit 20, balance "1000" and buyMoney "200" give
            // formatter.format(1220.0).
            activity.totalValue = activity.formatter.format(Double.valueOf(activity.profitValue)
                    + Double.valueOf(activity.balance) + Double.valueOf(orderEntityList.get(0).buyMoney));
            activity.profitView.setText(Html.fromHtml(activity.profitValue));
        }

        activity.totalView.setText(activity.totalValue);
        activity.sellPrice = orderEntityList.get(0).sellPrice;
        activity.orderId = orderEntityList.get(0).orderId;

        // The ratio is pushed only while pendingRatio is true and an orderId exists;
        // OrderDetailCallback clears pendingRatio on success.
        if (!TextUtils.isEmpty(activity.orderId) && activity.pendingRatio) {
            activity.profitRatio = orderEntityList.get(0).plRatio;
            NetAssetActivity.updateProfitRatio(activity, activity.profitRatio);
        }

        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(Context context, String msg) {
    }
}
