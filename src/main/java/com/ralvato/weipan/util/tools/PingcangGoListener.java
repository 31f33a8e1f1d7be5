/*
 * Handles taps on the summary's go button by starting NetAssetActivity from the Context the
 * summary was shown in. It then dismisses the current summary dialog held in DialogHelper.
 */
package com.ralvato.weipan.util.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvato.weipan.ui.activity.NetAssetActivity;

final class PingcangGoListener implements View.OnClickListener {
    final Context context;

    PingcangGoListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, NetAssetActivity.class);
        context.startActivity(intent);
        DialogHelper.pingcangDialog.dismiss();
    }
}
