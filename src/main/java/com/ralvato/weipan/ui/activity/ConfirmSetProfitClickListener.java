/*
 * Confirm button of the stop profit/loss dialog. It sets both level indices back to 0, then sends
 * the levelRatio and sellLevelRatio already stored by the level buttons to updateBuyOrder, and
 * SetProfitCallback handles the reply.
 */
package com.ralvato.weipan.ui.activity;

import android.content.DialogInterface;

import com.ralvato.weipan.web.ApiRequests;

class ConfirmSetProfitClickListener implements DialogInterface.OnClickListener {

    final NetAssetActivity activity;

    ConfirmSetProfitClickListener(NetAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        activity.levelIndex = 0;
        activity.sellLevelIndex = 0;

        ApiRequests.updateBuyOrder(activity, activity.levelRatio,
                activity.sellLevelRatio, activity.orderId,
                new SetProfitCallback(this, dialog));
    }
}
