/*
 * Follow or unfollow reply for the topic header; it updates the shared BBS follow flag, the header
 * icon and the reply list.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;
import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONObject;

/**
 * Applies a follow from the header to its icon and to the author's reply rows.
 */
class HeaderFollowCallback extends ResponseCallback<JSONObject> {

    final FollowClickListener listener;

    HeaderFollowCallback(FollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, JSONObject data) {
        // The new state comes from the reply's msg text: an exact match of the unfollow or follow
        // message sets follow to "0" or "1", and any other message leaves it unchanged.
        String msg = data.optString("msg");
        if (msg.equals("取消关注成功")) {
            listener.bbs.follow = "0";
        } else if (msg.equals("关注成功")) {
            listener.bbs.follow = "1";
        }
        // The icon is redrawn from follow even when nothing changed, so it always matches the
        // flag.
        listener.activity.followIcon.setImageResource("1".equals(listener.bbs.follow) ? R.drawable.already_recommend : R.drawable.add_recommend);
        // The adapter gets the same BBS object, so the reply rows show the same state.
        listener.activity.replyAdapter.updateFollow(listener.bbs);
    }

    @Override
    public void onError(Context context, String msg) {
        ToastUtils.show(msg);
    }
}
