package com.ralvato.weipan.ui.discovery;

import android.content.Context;

import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.entity.AppStart;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiConfig;
import com.ralvato.weipan.web.ResponseCallback;

/**
 * Handles the app start response requested by a Discover refresh.
 */
class AppStartCallback extends ResponseCallback<AppStart> {
    final DiscoverFragment fragment;

    AppStartCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onSuccess(Context context, AppStart entity) {
        if (entity != null) {
            // The holder is replaced before loadBanners so the banners, and later banner
            // clicks, read the new find_images. baseUrl becomes product_target plus "app-api/" for
            // later requests.
            AppStartHolder.appStart = entity;
            SharedPrefs.setString(context, "gainer_high", AppStartHolder.appStart.application.gainer_high);
            ApiConfig.baseUrl = entity.application.product_target + "app-api/";
            fragment.loadBanners();
        }
    }

    @Override
    public void onError(Context context, String msg) {

    }

    @Override
    public void onStart(Context context) {
        // The refresh indicator is completed here in onStart, not on success or error.
        fragment.scrollView.onRefreshComplete();
    }
}
