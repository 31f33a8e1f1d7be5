/*
 * Handles the reply to the first coupon order request. If the reply is not null, it saves addTime,
 * buyPrice and buyType to SharedPrefs. It then sends a second request that combines the fragment's
 * contractType, payType, juanCount, yingRatio and sunRatio with the returned price, order id and
 * time; JuanOrderEmptyCallback receives the result. Whether or not the reply was null, the
 * activity is then finished and the success toast is shown.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.CreateOrderEntity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiRequests;
import com.ralvato.weipan.web.ResponseCallback;

class JuanOrderCallback extends ResponseCallback<CreateOrderEntity> {
    final BuyWithJuanFragment fragment;

    JuanOrderCallback(BuyWithJuanFragment buyWithJuanFragment) {
        this.fragment = buyWithJuanFragment;
    }

    @Override
    public void onError(Context context, String message) {
        ToastUtils.showError(message);
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, CreateOrderEntity createOrderEntity) {
        if(createOrderEntity != null) {
            // Each new order overwrites these preference keys, so only the latest order's values
            // remain.
            SharedPrefs.setString(context, "addTime", createOrderEntity.addTime);
            SharedPrefs.setString(context, "buyPrice", String.valueOf(createOrderEntity.buyPrice));
            SharedPrefs.setString(context, "buyType", this.fragment.buyType);

            // "1" marks this as the coupon path, where the non-coupon path passes "0". juanCount
            // is passed as both the volume and the coupon count. An empty order body has no
            // details to send.
            ApiRequests.createOrderWithDetails(this.fragment.rootView.getContext(), SharedPrefs.getString(this.fragment.rootView.getContext(), "user_mobile", ""), this.fragment.contractType, this.fragment.buyType, "1", this.fragment.juanCount, this.fragment.juanCount, this.fragment.payType, this.fragment.yingRatio, this.fragment.sunRatio, String.valueOf(createOrderEntity.buyPrice), String.valueOf(createOrderEntity.orderId), createOrderEntity.addTime, new JuanOrderEmptyCallback(this));
        }
        // The second request has just been started, so its result arrives after the screen is
        // gone. That is why its callback only shows errors.
        this.fragment.getActivity().finish();
        ToastUtils.showSuccess("已建仓，记得合理设置止盈止损哦！");
    }
}
