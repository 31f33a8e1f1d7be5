/*
 * Handles the reply to the first order request on the path without coupons. If the reply is not
 * null, it saves addTime, buyPrice and buyType to SharedPrefs. It then sends a second request that
 * combines the fragment's productCode, tradeType, volume, yingRatio and sunRatio with the returned
 * price, order id and time; OutJuanOrderEmptyCallback receives the result. Whether or not the
 * reply was null, the activity is then finished and the success toast is shown.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.CreateOrderEntity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiRequests;
import com.ralvato.weipan.web.ResponseCallback;

class OutJuanOrderCallback extends ResponseCallback<CreateOrderEntity> {
    final BuyWithOutJuanFragment fragment;

    OutJuanOrderCallback(BuyWithOutJuanFragment buyWithOutJuanFragment) {
        this.fragment = buyWithOutJuanFragment;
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
            SharedPrefs.setString(context, "addTime", createOrderEntity.addTime);
            SharedPrefs.setString(context, "buyPrice", String.valueOf(createOrderEntity.buyPrice));
            // The buyType preference key stores this fragment's tradeType, which is also the value
            // sent where the coupon path sends its buyType.
            SharedPrefs.setString(context, "buyType", this.fragment.tradeType);

            // "0" marks the non-coupon path, and empty strings stand where the coupon path passes
            // its coupon count and payType. The volume comes from the selected amount tier. An
            // empty order body has no details to send.
            ApiRequests.createOrderWithDetails(this.fragment.rootView.getContext(), SharedPrefs.getString(this.fragment.getActivity(), "user_mobile", ""), this.fragment.productCode, this.fragment.tradeType, "0", this.fragment.volume, "", "", this.fragment.yingRatio, this.fragment.sunRatio, String.valueOf(createOrderEntity.buyPrice), String.valueOf(createOrderEntity.orderId), createOrderEntity.addTime, new OutJuanOrderEmptyCallback(this));
        }
        // The second request has only just started, so its result arrives after the activity has
        // finished. That is why its callback only shows errors.
        this.fragment.getActivity().finish();
        ToastUtils.showSuccess("已建仓，记得合理设置止盈止损哦！");
    }
}
