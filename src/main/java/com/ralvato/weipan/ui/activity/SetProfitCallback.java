/*
 * Handles the reply to the limit update sent by ConfirmSetProfitClickListener.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.web.ApiRequests;
import com.ralvato.weipan.web.ResponseCallback;

class SetProfitCallback extends ResponseCallback<String> {

    final ConfirmSetProfitClickListener parent;
    final DialogInterface dialog;

    SetProfitCallback(ConfirmSetProfitClickListener parent, DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onSuccess(Context context, String data) {
        // On success it shows a toast, refreshes the profit ratio and closes the dialog, then
        // sends updateOrder with the activity's orderId and both ratios.
        ToastUtils.showSuccess("设置成功，请随时关注行情变化！");
        NetAssetActivity.updateProfitRatio(parent.activity, parent.activity.profitRatio);
        dialog.dismiss();
        ApiRequests.updateOrder(context, parent.activity.orderId,
                parent.activity.levelRatio, parent.activity.sellLevelRatio);
    }

    @Override
    public void onError(Context context, String msg) {
        // An error only shows the message, and the dialog stays open.
        ToastUtils.show(msg);
    }
}
