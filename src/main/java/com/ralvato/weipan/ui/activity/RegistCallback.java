/*
 * Handles the result of getRegLoginUrl. A null entity only gets a toast. Otherwise it writes
 * user_id, is_new and user_mobile into SharedPrefs, and also reg_url and login_url when urls is
 * present. These writes come before RegistWebActivity starts because that activity reads is_new
 * and the URLs in its onCreate to pick its page.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.RegistEntity;
import com.ralvato.weipan.mqtt.MqttServiceLauncher;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ResponseCallback;

/**
 * Stores the member and its trade-account pages, restarts the MQTT service for the member's topic,
 * then opens the web registration or login.
 */
class RegistCallback extends ResponseCallback<RegistEntity> {
    final RegistActivity activity;
    final String mobile;

    RegistCallback(RegistActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, RegistEntity regist) {
        if (regist == null) {
            ToastUtils.show("登录失败，请重试");
            return;
        }
        SharedPrefs.setString(context, "user_id", regist.uid);
        SharedPrefs.setString(context, "is_new", regist.is_new);
        SharedPrefs.setString(context, "user_mobile", mobile);
        // Without urls, any earlier reg_url and login_url stay stored. RegistWebActivity falls
        // back to the start-up register address only if the key it picks is empty.
        if (regist.urls != null) {
            SharedPrefs.setString(context, "reg_url", regist.urls.reg_url);
            SharedPrefs.setString(context, "login_url", regist.urls.login_url);
        }
        // a new start of the MQTT service subscribes the member's own topic
        MqttServiceLauncher.stopMqttService(context);
        MqttServiceLauncher.startMqttService(context);
        activity.startActivity(new Intent(activity, RegistWebActivity.class));
        // Finishing drops the phone form from the back stack, so leaving the web page does not
        // return to it.
        activity.finish();
    }

    @Override
    public void onError(Context context, String msg) {
        ToastUtils.show(msg);
    }
}
