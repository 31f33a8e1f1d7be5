/*
 * Shows the order panel when at least one order is held. The first order's id and plRatio are
 * recorded, its detail is requested, and all orders are appended to the fragment's list. A null or
 * empty list shows the empty layout instead and clears the saved order keys.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;
import android.view.View;

import com.ralvato.weipan.entity.OrderEntity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ResponseCallback;

import java.util.List;

class OrderListCallback extends ResponseCallback<List<OrderEntity>> {
    final TradeNewFragment fragment;

    OrderListCallback(TradeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, List<OrderEntity> orders) {
        if (orders != null && orders.size() != 0) {
            fragment.orderLayout.setVisibility(View.VISIBLE);
            fragment.emptyOrderLayout.setVisibility(View.GONE);

            // Only the first order drives the panel and the detail request. The other orders are
            // only stored.
            fragment.orderId = orders.get(0).orderId;
            fragment.currentPlRatio = orders.get(0).plRatio;
            fragment.loadOrderDetail(orders.get(0).orderId, orders.get(0).plRatio);
            // addAll appends to whatever orderList already holds.
            fragment.orderList.addAll(orders);
        } else {
            fragment.orderLayout.setVisibility(View.GONE);
            fragment.emptyOrderLayout.setVisibility(View.VISIBLE);
            // 没有持有单了：分时图不再画建仓线
            SharedPrefs.remove(context, "addTime");
            SharedPrefs.remove(context, "buyPrice");
            SharedPrefs.remove(context, "buyType");
        }
    }

    @Override
    public void onError(Context context, String errorCode) {
    }
}
