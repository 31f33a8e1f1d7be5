/*
 * Applies the server's reply to a follow or unfollow request to the row holder and the item held
 * by the AnalystFollowClickListener that sent it.
 */
package com.ralvato.weipan.adapter;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;
import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AnalystFollowCallback extends ResponseCallback<JSONObject> {
    final AnalystFollowClickListener listener;

    AnalystFollowCallback(AnalystFollowClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, JSONObject object) {
        try {
            // The outcome is read only from the exact "msg" text. The unfollow-success text sets
            // follow to "0" with the add icon, the follow-success text sets "1" with the followed
            // icon, and any other text changes nothing. A reply without "msg" throws JSONException
            // and also leaves the state as it was.
            String msg = object.getString("msg");
            if (msg.equals("取消关注成功")) {
                listener.holder.attentionIcon.setImageResource(R.drawable.add_recommend);
                listener.analyst.follow = "0";
            } else if (msg.equals("关注成功")) {
                listener.holder.attentionIcon.setImageResource(R.drawable.already_recommend);
                listener.analyst.follow = "1";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Context context, String errorMsg) {
        // Failure messages are only shown, so the icon and the follow value stay unchanged.
        ToastUtils.show(errorMsg);

    }
}
