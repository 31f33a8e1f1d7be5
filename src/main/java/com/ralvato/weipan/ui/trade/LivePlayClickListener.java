/*
 * Plays a live entry's live_url inside fragment.liveParent. One UVideoView is shared by all icons:
 * the first tap creates it, and later taps only switch its path.
 */
package com.ralvato.weipan.ui.trade;

import android.view.View;
import android.view.ViewGroup;

import com.ralvato.weipan.entity.Live;
import com.ucloud.player.widget.v2.UVideoView;

/**
 * 直播图标（flag "1"）：在直播区域里播放 live_url，第一次点击时建出视频控件。
 */
class LivePlayClickListener implements View.OnClickListener {
    final TradeNewFragment fragment;
    final Live live;

    LivePlayClickListener(TradeNewFragment fragment, Live live) {
        this.fragment = fragment;
        this.live = live;
    }

    @Override
    public void onClick(View v) {
        // Creating it lazily stops a second player from being added to liveParent on later taps.
        if (fragment.videoView == null) {
            fragment.videoView = new UVideoView(v.getContext());
            fragment.liveParent.addView(fragment.videoView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Visibility is set on every tap, not only when the player is first created.
        fragment.liveParent.setVisibility(View.VISIBLE);
        fragment.videoView.setVideoPath(live.live_url);
        fragment.videoView.start();
    }
}
