/*
 * Pairs with UserFollowClickListener: it closes that listener's loading dialog when the request
 * starts and, on success, sets the attention icon, shows the message and stores the new follow
 * flag on the UserList.
 */
package com.ralvato.weipan.adapter;

import android.app.Dialog;
import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;
import com.ralvato.weipan.web.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies a follow or unfollow result to the row whose icon started the request.
 */
class UserFollowCallback extends ResponseCallback<JSONObject> {
    /**
     * Supplies the holder with the attention icon and the UserList model to update.
     */
    final UserFollowClickListener listener;
    final Dialog dialog;

    UserFollowCallback(UserFollowClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onStart(Context context) {
        // Closes the loading dialog that UserFollowClickListener showed for this request.
        dialog.dismiss();
    }

    @Override
    public void onSuccess(Context context, JSONObject obj) {
        try {
            // The server's msg text decides the new state. Any other text leaves the icon and
            // user.follow as they were, and a missing "msg" is only logged.
            String msg = obj.getString("msg");
            if (msg.equals("取消关注成功")) {
                listener.holder.attentionIcon.setImageResource(R.drawable.add_recommend);
                // Only the two matched messages are shown; any other reply stays silent.
                ToastUtils.show(msg);
                // Updating the model keeps the next bind and the next tap in step with the icon.
                listener.user.follow = "0";
            } else if (msg.equals("关注成功")) {
                listener.holder.attentionIcon.setImageResource(R.drawable.already_recommend);
                ToastUtils.show(msg);
                listener.user.follow = "1";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Context context, String errorMsg) {
        // The error reason is shown after a fixed prefix.
        ToastUtils.show("操作失败，原因；" + errorMsg);
    }
}
