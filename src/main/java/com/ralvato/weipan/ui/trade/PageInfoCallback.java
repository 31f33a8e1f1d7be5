/*
 * Applies a freshly fetched AppStart. It replaces the global AppStartHolder.appStart, which
 * TradeRefreshReceiver also reads, and then updates the banner and top icons.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;

import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.entity.AppStart;
import com.ralvato.weipan.web.ResponseCallback;

/**
 * 交易页自己取的启动配置：保存后刷新轮播图和顶部图标；结束时收起下拉刷新。
 */
class PageInfoCallback extends ResponseCallback<AppStart> {
    final TradeNewFragment fragment;

    PageInfoCallback(TradeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Context context, AppStart appStart) {
        // A null result leaves both the stored config and the page untouched.
        if (appStart != null) {
            AppStartHolder.appStart = appStart;
            // Without slides the banner keeps its current data, while the icons are still
            // refreshed.
            if (appStart.slides != null) {
                fragment.bannerAdapter.setData(appStart.slides);
            }
            // 页面已离开时不再加载图标
            if (fragment.isAdded()) {
                fragment.refreshTopIcons();
            }
        }
    }

    @Override
    public void onError(Context context, String msg) {
    }

    @Override
    public void onStart(Context context) {
        // The pull header is closed from onStart; success and error leave it alone.
        fragment.scrollView.onRefreshComplete();
    }
}
