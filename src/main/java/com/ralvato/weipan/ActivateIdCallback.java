/*
 * Handles the activation response by saving the returned id under "activate_id". SplashActivity
 * reads that key on later launches to decide whether to ask for activation again. The start and
 * error hooks do nothing.
 */
package com.ralvato.weipan;

import android.content.Context;

import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ResponseCallback;

class ActivateIdCallback extends ResponseCallback<String> {
    final SplashActivity activity;

    ActivateIdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Context context) {

    }

    @Override
    public void onSuccess(Context context, String actId) {
        SharedPrefs.setString(context, "activate_id", actId);
    }

    @Override
    public void onError(Context context, String error) {

    }
}
