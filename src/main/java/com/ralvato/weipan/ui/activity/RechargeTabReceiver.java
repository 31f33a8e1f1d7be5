/*
 * Broadcast receiver that switches RechargeMainActivity's tab host to the tab at index 2 on any
 * intent it receives, without reading the intent.
 */
package com.ralvato.weipan.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RechargeTabReceiver extends BroadcastReceiver {

    final RechargeMainActivity activity;

    RechargeTabReceiver(RechargeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.tabHost.setCurrentTab(2);
    }
}
