/*
 * Brings the app to the foreground when a JPush notification is tapped, by starting
 * SplashActivity. Every other broadcast action is ignored.
 */
package com.ralvato.weipan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.ralvato.weipan.SplashActivity;

/**
 * 极光广播接收器
 */
public class JGPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //把应用拉到前台
            Intent splashIntent = new Intent(context, SplashActivity.class);
            // NEW_TASK is required because a receiver's context is not an activity.
            splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(splashIntent);
        }
    }


}
