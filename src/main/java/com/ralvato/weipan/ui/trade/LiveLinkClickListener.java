/*
 * Opens a live entry's h5_url through UrlRouter. The entry is fixed at construction, so each icon
 * gets its own listener.
 */
package com.ralvato.weipan.ui.trade;

import android.text.TextUtils;
import android.view.View;

import com.ralvato.weipan.entity.Live;
import com.ralvato.weipan.zmbb.UrlRouter;

/**
 * 直播图标（flag "2"）：打开直播的页面 h5_url。
 */
class LiveLinkClickListener implements View.OnClickListener {
    final TradeNewFragment fragment;
    final Live live;

    LiveLinkClickListener(TradeNewFragment fragment, Live live) {
        this.fragment = fragment;
        this.live = live;
    }

    @Override
    public void onClick(View v) {
        // A null or empty h5_url makes the tap do nothing.
        if (!TextUtils.isEmpty(live.h5_url)) {
            UrlRouter.openUrl(v.getContext(), live.h5_url);
        }
    }
}
