/*
 * Dialog button that sets both level indices back to 0 and closes the dialog without sending a
 * request, so the next increase click starts from index 1.
 */
package com.ralvato.weipan.ui.activity;

import android.content.DialogInterface;

class ResetLevelDialogClickListener implements DialogInterface.OnClickListener {

    final NetAssetActivity activity;

    ResetLevelDialogClickListener(NetAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.levelIndex = 0;
        activity.sellLevelIndex = 0;
        dialog.dismiss();
    }
}
