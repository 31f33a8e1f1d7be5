/*
 * Result of the updateBuyOrder call made by ProfitLossConfirmListener. topRate, bottomRate,
 * orderId and currentPlRatio are read from the fragment when the reply arrives, not when the
 * request was sent.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;
import android.content.DialogInterface;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.web.ApiRequests;
import com.ralvato.weipan.web.ResponseCallback;

/**
 * 设置止盈止损的结果：成功后关对话框，同样的比例再发给 order/updateOrder，并重取持有单详情；失败时对话框留着。
 */
class ProfitLossCallback extends ResponseCallback<String> {
    final TradeNewFragment fragment;
    final DialogInterface dialog;

    ProfitLossCallback(TradeNewFragment fragment, DialogInterface dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, String data) {
        ToastUtils.showSuccess("设置成功，请随时关注行情变化！");
        dialog.dismiss();
        // A second request carries the same rates. They come from the fragment's fields at this
        // moment, so step taps made while waiting would be included.
        ApiRequests.updateOrder(context, fragment.orderId, fragment.topRate, fragment.bottomRate);
        fragment.loadOrderDetail(fragment.orderId, fragment.currentPlRatio);
    }

    @Override
    public void onError(Context context, String msg) {
        // On error every fragment field keeps what the step buttons set, so confirming again
        // resends those levels.
        ToastUtils.show(msg);
    }
}
