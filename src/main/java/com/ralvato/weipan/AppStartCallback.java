/*
 * Handles the app-start configuration response for SplashActivity and decides which splash views
 * show. On success it stores the config in AppStartHolder, points ApiConfig.baseUrl at the
 * configured product target, asks for the silver price and schedules MainStartTask so the splash
 * lasts about two seconds in total. On failure it hides the splash image and shows either the
 * network-error or the system-protect layout. startTime must be the moment the request was sent.
 */
package com.ralvato.weipan;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.entity.AppStart;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiConfig;
import com.ralvato.weipan.web.ResponseCallback;
import com.ralvato.weipan.web.ResultCode;

class AppStartCallback extends ResponseCallback<AppStart> {
    final SplashActivity activity;
    final long startTime;

    AppStartCallback(SplashActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onStart(Context context) {
        // Hides the loading dialog that RetryClickListener shows before a retry.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(Context context, AppStart appStart) {
        // A null body changes nothing, so the current layouts stay as they are.
        if (appStart != null) {
            activity.netErrorLayout.setVisibility(View.GONE);
            activity.systemProtectLayout.setVisibility(View.GONE);
            AppStartHolder.appStart = appStart;
            // init config go!
            if (AppStartHolder.appStart != null && AppStartHolder.appStart.application != null) {
                SharedPrefs.setString(context, "gainer_high", AppStartHolder.appStart.application.gainer_high);
                ApiConfig.baseUrl = appStart.application.product_target + "app-api/";
                activity.requestSilverPrice();
                // Example: a response 600 ms after startTime gives a delay of 1400 ms. A response
                // after 2500 ms gives -500, so the task runs as soon as possible.
                final long delay = 2000L - (System.currentTimeMillis() - startTime);  //加入场景，总共展示2秒
                new Handler().postDelayed(new MainStartTask(this), delay);
            } else {
                onError(context, "系统维护中...");
            }
        }
    }

    @Override
    public void onError(Context context, String error) {
        activity.splashImage.setVisibility(View.GONE);
        // TextUtils.equals tolerates a null error, and any message other than NET_ERROR's shows
        // the system-protect layout.
        if (TextUtils.equals(error, ResultCode.NET_ERROR.msg)) {
            activity.netErrorLayout.setVisibility(View.VISIBLE);
            activity.systemProtectLayout.setVisibility(View.GONE);
        } else {
            activity.netErrorLayout.setVisibility(View.GONE);
            activity.systemProtectLayout.setVisibility(View.VISIBLE);
        }
    }
}
