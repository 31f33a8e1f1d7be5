/*
 * Adds up the NUM field of every returned coupon entry into fragment.couponCount and shows the
 * total on the badge text, hiding the badge when the total is zero or less. A failed request shows
 * the error message as a toast.
 */
package com.ralvato.weipan.ui.usercenter;

import android.content.Context;
import android.view.View;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.JuanNumberEntity;
import com.ralvato.weipan.web.ResponseCallback;

import java.util.List;

class CouponCountCallback extends ResponseCallback<List<JuanNumberEntity>> {

    final UserCenterFragment fragment;

    CouponCountCallback(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Context context, List<JuanNumberEntity> juanNumberEntities) {
        for (int i = 0; i < juanNumberEntities.size(); i++) {
            // Adds onto the current value rather than replacing it, so the fragment must reset
            // couponCount to 0 first, as onResume does. For example, entries with NUM 2 and 3 give
            // 5.
            fragment.couponCount = juanNumberEntities.get(i).NUM + fragment.couponCount;
        }
        if (fragment.couponCount > 0) {
            fragment.cardNumText.setVisibility(View.VISIBLE);
            fragment.cardNumText.setText(fragment.couponCount + "");
        } else {
            fragment.cardNumText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Context context, String error) {
        ToastUtils.show(error);
    }

    @Override
    public void onStart(Context context) {

    }
}
