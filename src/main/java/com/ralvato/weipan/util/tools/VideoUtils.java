/*
 * Null-tolerant play, pause and stop calls for a UVideoView, plus hiding the view group that holds
 * it, so callers need not check whether the player was ever created.
 */
package com.ralvato.weipan.util.tools;

import android.view.View;
import android.view.ViewGroup;

import com.ucloud.player.widget.v2.UVideoView;

/**
 * 交易页直播视频的播放控制；还没打开过直播时 videoView 为 null。
 */
public class VideoUtils {

    public static void resume(UVideoView videoView) {
        if (videoView != null) {
            videoView.start();
        }
    }

    public static void pause(UVideoView videoView) {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * 直播结束：停止播放并收起直播区域。
     */
    public static void hide(UVideoView videoView, ViewGroup liveParent) {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        // The container is hidden even when there is no player; liveParent itself must not be
        // null.
        liveParent.setVisibility(View.GONE);
    }
}
