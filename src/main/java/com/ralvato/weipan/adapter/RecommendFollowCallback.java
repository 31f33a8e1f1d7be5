/*
 * Applies a follow or unfollow result for a recommended user. On success it first runs the forum
 * refresh listener, if one is registered. It then matches msg to set the icon and
 * recommend.follow, sends a local broadcast, and calls the adapter's change listener if one is
 * set. Errors are shown as a toast.
 */
package com.ralvato.weipan.adapter;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;
import com.ralvato.weipan.manager.ForumListenerManager;
import com.ralvato.weipan.util.tools.LocalBroadcastHelper;
import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RecommendFollowCallback extends ResponseCallback<JSONObject> {
    final RecommendFollowClickListener clickListener;

    RecommendFollowCallback(RecommendFollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, JSONObject data) {
        try {
            // Runs before msg is read, so it fires even when the answer has no msg.
            if (ForumListenerManager.getInstance().getRefreshListener() != null) {
                ForumListenerManager.getInstance().getRefreshListener().onRefresh();
            }
            // A missing msg throws a JSONException that is only logged, which skips the icon
            // update, the broadcast and the change listener.
            String result = data.getString("msg");
            // Any other message leaves the icon and flag unchanged, but the broadcast and change
            // listener still run.
            if (result.equals("取消关注成功")) {
                clickListener.holder.followView.setImageResource(R.drawable.add_recommend);
                clickListener.recommend.follow = "0";
            } else if(result.equals("关注成功")) {
                clickListener.holder.followView.setImageResource(R.drawable.already_recommend);
                clickListener.recommend.follow = "1";
            }
            // MyFriendActivity counts again.
            LocalBroadcastHelper.sendLocalBroadcast(context, LocalBroadcastHelper.ACTION_REFRESH_FRIENDCOUNT);
            if (clickListener.holder.adapter.changeListener != null) {
                clickListener.holder.adapter.changeListener.onRecommendChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Context context, String msg) {
        ToastUtils.show(msg);
    }
}
