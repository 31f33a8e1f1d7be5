/*
 * Clears MainActivity's backPressed flag when any message arrives, which ends the double-back exit
 * window.
 */
package com.ralvato.weipan.ui;

import android.os.Handler;
import android.os.Message;

//返回的回调
class BackPressHandler extends Handler {
    final MainActivity activity;

    BackPressHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.backPressed = false;
    }
}
