/*
 * Applies a successful app-start reply: it keeps the AppStart in AppStartHolder, saves
 * gainer_high, points ApiConfig.baseUrl at product_target plus "app-api/", and broadcasts a trade
 * refresh; start and error are ignored.
 */
package com.ralvato.weipan.web;

import android.content.Context;

import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.entity.AppStart;
import com.ralvato.weipan.util.tools.SharedPrefs;

final class AppStartCallback extends ResponseCallback<AppStart> {

    @Override
    public void onStart(Context context) {
        // ignore
    }

    @Override
    public void onSuccess(Context context, AppStart data) {
        if (data != null) {
            AppStartHolder.appStart = data;
            SharedPrefs.setString(context, "gainer_high", AppStartHolder.appStart.application
                    .gainer_high);
            // Plain concatenation, so product_target "X/" becomes "X/app-api/" and no slash is
            // added.
            ApiConfig.baseUrl = data.application.product_target + "app-api/";
            com.ralvato.weipan.util.tools.LocalBroadcastHelper.sendRefreshTradeBroadcast(context);
        }
    }

    @Override
    public void onError(Context context, String error) {
        // ignore
    }
}
