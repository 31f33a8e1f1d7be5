/*
 * Handles the server's answer to a follow or unfollow request sent from a forum row. On success it
 * reads the msg string; for the two known messages it swaps the follow icon and sets bbs.follow to
 * "0" or "1". It then spreads the flag to every row by that author through updateFollow, and
 * passes bbs to the forum listener registered in ForumListenerManager, if one is registered.
 * Errors are shown as a toast.
 */
package com.ralvato.weipan.adapter;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;
import com.ralvato.weipan.manager.ForumListenerManager;
import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BBSFollowCallback extends ResponseCallback<JSONObject> {
    final BBSFollowClickListener clickListener;

    BBSFollowCallback(BBSFollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, JSONObject data) {
        try {
            // A missing msg throws a JSONException that is only logged; the icon and flag stay as
            // they were, but updateFollow and the listener still run.
            String result = data.getString("msg");
            // Any other message leaves the icon and flag unchanged.
            if (result.equals("取消关注成功")) {
                clickListener.holder.followView.setImageResource(R.drawable.add_recommend);
                clickListener.bbs.follow = "0";
            } else if(result.equals("关注成功")) {
                clickListener.holder.followView.setImageResource(R.drawable.already_recommend);
                clickListener.bbs.follow = "1";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        clickListener.holder.adapter.updateFollow(clickListener.bbs);
        if(ForumListenerManager.getInstance().getBbsListener()!=null) {
            ForumListenerManager.getInstance().getBbsListener().onBbsLoaded(clickListener.bbs);
        }
    }

    @Override
    public void onError(Context context, String msg) {
        ToastUtils.show(msg);
    }
}
