/*
 * Reapplies the shared AppStartHolder.appStart to the trade page whenever the broadcast arrives,
 * making the same two updates PageInfoCallback makes after its own request.
 */
package com.ralvato.weipan.ui.trade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvato.weipan.appdata.AppStartHolder;

/**
 * 启动配置重新取到后（ACTION_REFRESH_TRADE）刷新交易页的轮播图和顶部图标。
 */
class TradeRefreshReceiver extends BroadcastReceiver {
    final TradeNewFragment fragment;

    TradeRefreshReceiver(TradeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The banner keeps its data when the holder or its slide list is null.
        if (AppStartHolder.appStart != null && AppStartHolder.appStart.slides != null) {
            fragment.bannerAdapter.setData(AppStartHolder.appStart.slides);
        }
        // Unlike PageInfoCallback, this path calls refreshTopIcons without checking config or
        // isAdded.
        fragment.refreshTopIcons();
    }
}
