/*
 * Handles the coupon count response for MainFragment. It adds each entity's NUM to the fragment's
 * juanCount and shows myDot when the total is positive. Errors are shown as a toast.
 */
package com.ralvato.weipan.ui;

import android.content.Context;
import android.view.View;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.JuanNumberEntity;
import com.ralvato.weipan.web.ResponseCallback;

import java.util.List;

class JuanCountCallback extends ResponseCallback<List<JuanNumberEntity>> {
    final MainFragment fragment;

    JuanCountCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onSuccess(Context context, List<JuanNumberEntity> juanNumberEntities) {
        for (int i = 0; i < juanNumberEntities.size(); i++) {
            // Adds to the existing count rather than replacing it. For example, 0 plus entries of
            // 2 and 3 gives 5. An empty list changes nothing.
            fragment.juanCount += juanNumberEntities.get(i).NUM;
        }
        // This callback only ever shows the dot; TabSwitchListener hides it when tab 4 is
        // selected.
        if (fragment.juanCount > 0) {
            fragment.myDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Context context, String message) {
        ToastUtils.show(message);
    }
}
