/*
 * Handles the reply to a follow request sent by BbsListFollowClickListener, reaching the row
 * holder and the post model through that listener.
 */
package com.ralvato.weipan.adapter;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;
import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Updates the follow icon and the post's follow flag from the text of the server's message.
 */
class BbsListFollowCallback extends ResponseCallback<JSONObject> {
    /**
     * Gives access to the same holder and BBS that the tap acted on.
     */
    final BbsListFollowClickListener listener;

    BbsListFollowCallback(BbsListFollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(Context ctx) {

    }

    @Override
    public void onSuccess(Context ctx, JSONObject result) {
        try {
            // A reply without a string "msg" throws here, so neither branch runs.
            String msg = result.getString("msg");

            // The state changes only on an exact match of msg. Any other text leaves both the icon
            // and the flag unchanged.
            if (msg.equals("取消关注成功")) {
                listener.holder.followIcon.setImageResource(R.drawable.add_recommend);
                listener.bbs.follow = "0";
            } else if (msg.equals("关注成功")) {
                listener.holder.followIcon
                        .setImageResource(R.drawable.already_recommend);
                listener.bbs.follow = "1";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even after a JSONException, copying the current flag to every post by this author.
        listener.holder.adapter.updateFollowState(listener.bbs);
    }

    @Override
    public void onError(Context ctx, String err) {
        // The error text is shown as given, with no prefix.
        ToastUtils.show(err);
    }
}
