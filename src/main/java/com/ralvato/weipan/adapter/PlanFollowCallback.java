/*
 * Reply handler for PlanFollowClickListener: it closes the given dialog when the request starts,
 * then on success swaps the follow icon, shows the message and stores the new flag on the plan.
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
 * Updates the icon and the cached follow flag from the server's reply message.
 */
class PlanFollowCallback extends ResponseCallback<JSONObject> {
    final PlanFollowClickListener followClick;
    /**
     * Dismissed in onStart only; onSuccess and onError leave it alone.
     */
    final Dialog dialog;

    PlanFollowCallback(PlanFollowClickListener followClick, Dialog dialog) {
        this.followClick = followClick;
        this.dialog = dialog;
    }

    @Override
    public void onStart(Context context) {
        dialog.dismiss();
    }

    @Override
    public void onSuccess(Context context, JSONObject data) {
        try {
            // A missing "msg" throws here, so no toast is shown and nothing changes.
            String msg = data.getString("msg");
            // Only these two exact messages change state. Any other msg leaves the icon and
            // plan.follow as they were.
            if (msg.equals("取消关注成功")) {
                followClick.holder.followIcon.setImageResource(R.drawable.add_recommend);
                // The toast is shown only for the two matched messages.
                ToastUtils.show(msg);
                // Updating plan.follow keeps the next bind and the next tap in step with the
                // server.
                followClick.plan.follow = "0";
            } else if (msg.equals("关注成功")) {
                followClick.holder.followIcon.setImageResource(R.drawable.already_recommend);
                ToastUtils.show(msg);
                followClick.plan.follow = "1";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Context context, String msg) {
        // The failure text is shown after a fixed prefix.
        ToastUtils.show("操作失败，原因；" + msg);
    }
}
