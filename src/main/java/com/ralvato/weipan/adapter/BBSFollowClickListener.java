/*
 * Handles a tap on a forum row's follow icon. Rapid repeat taps are ignored, and signed-out users
 * are sent to RegistActivity. Following the author of one's own post is refused with a toast. In
 * all other cases ApiRequests.followUser toggles the relationship, and BBSFollowCallback applies
 * the result to this row.
 */
package com.ralvato.weipan.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.util.tools.UserUtil;
import com.ralvato.weipan.web.ApiRequests;

class BBSFollowClickListener implements View.OnClickListener {
    final BBSAdapter.BBSHolder holder;
    final View view;
    final BBS bbs;

    BBSFollowClickListener(BBSAdapter.BBSHolder holder, View view, BBS bbs) {
        this.holder = holder;
        this.view = view;
        this.bbs = bbs;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        String userId = SharedPrefs.getString(view.getContext(), "user_id", "");
        if (TextUtils.isEmpty(userId)) {
            view.getContext().startActivity(new Intent(view.getContext(), RegistActivity.class));
        } else if (UserUtil.getUserId(view.getContext()).equals(bbs.uid)) {
            ToastUtils.show("自己不能关注自己");
        } else {
            // The current flag decides the request: "1" sends type "2", and any other value sends
            // "1". follow must be non-null here.
            String type = bbs.follow.equals("1") ? "2" : "1";
            ApiRequests.followUser(view.getContext(), type, bbs.uid, new BBSFollowCallback(this));
        }
    }
}
