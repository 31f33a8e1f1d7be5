/*
 * Runnable on NetAssetActivity's handler that forms the page's one-second refresh loop, posted in
 * onResume and removed in onPause.
 */
package com.ralvato.weipan.ui.activity;

import android.text.TextUtils;

import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiRequests;

/**
 * 资产详情每秒刷新一次：可用资金，取到资金后连同持有单和盈亏。资金变化时 BalanceCallback 会立即再
 * 跑一次，所以先移除已排着的一次，始终只留一条刷新。
 */
class NetAssetRefreshTask implements Runnable {
    final NetAssetActivity activity;

    NetAssetRefreshTask(NetAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.removeCallbacks(this);
        ApiRequests.queryBalancesByWid(activity, SharedPrefs.getString(activity, "user_token", ""),
                new BalanceCallback(activity));
        // 持有单的净资产要加上可用资金，没取到资金前不取
        if (!TextUtils.isEmpty(activity.balance)) {
            ApiRequests.queryMyBuyList(activity, new OrderListCallback(activity));
        }
        // Reschedules itself whether or not the requests succeed.
        activity.handler.postDelayed(this, 1000L);
    }
}
