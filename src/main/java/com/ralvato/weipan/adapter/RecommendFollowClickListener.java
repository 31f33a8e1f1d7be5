/*
 * Handles a tap on a recommended user's follow icon. Rapid repeat taps are ignored, and signed-out
 * users are sent to RegistActivity. Trying to follow oneself is refused with a toast. Otherwise
 * ApiRequests.followUser toggles the relationship, and RecommendFollowCallback updates the row,
 * broadcasts the change and notifies the adapter's listener.
 */
package com.ralvato.weipan.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.Recommend;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.util.tools.UserUtil;
import com.ralvato.weipan.web.ApiRequests;

class RecommendFollowClickListener implements View.OnClickListener {
    final RecommendAdapter.RecommendHolder holder;
    final View view;
    final Recommend recommend;

    RecommendFollowClickListener(RecommendAdapter.RecommendHolder holder, View view, Recommend recommend) {
        this.holder = holder;
        this.view = view;
        this.recommend = recommend;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        String userId = SharedPrefs.getString(view.getContext(), "user_id", "");
        if (TextUtils.isEmpty(userId)) {
            view.getContext().startActivity(new Intent(view.getContext(), RegistActivity.class));
        } else if (UserUtil.getUserId(view.getContext()).equals(recommend.uid)) {
            ToastUtils.show("自己不能关注自己");
        } else {
            // The current flag decides the request: "1" sends type "2", and any other value sends
            // "1". follow must be non-null here.
            String type = recommend.follow.equals("1") ? "2" : "1";
            ApiRequests.followUser(view.getContext(), type, recommend.uid, new RecommendFollowCallback(this));
        }
    }
}
