/*
 * Handles taps on the topic header's follow control. Rapid repeat taps are ignored, users without
 * an id are sent to registration, and following oneself is refused; otherwise a follow request is
 * sent whose reply goes to a HeaderFollowCallback holding this listener.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.util.tools.UserUtil;
import com.ralvato.weipan.web.ApiRequests;

/**
 * Follows or unfollows the topic's author from the header.
 */
class FollowClickListener implements View.OnClickListener {

    final BBSDetailActivity activity;
    final BBS bbs;

    FollowClickListener(BBSDetailActivity activity, BBS bbs) {
        this.activity = activity;
        this.bbs = bbs;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        String userId = UserUtil.getUserId(activity);
        // TextUtils.isEmpty treats a null id as empty too, so either one opens registration.
        if (TextUtils.isEmpty(userId)) {
            activity.startActivity(new Intent(activity, RegistActivity.class));
        } else if (userId.equals(bbs.uid)) {
            ToastUtils.show("自己不能关注自己");
        } else {
            // If bbs.follow is "1", "2" is sent. Any other value, null included, sends "1".
            ApiRequests.followUser(activity, "1".equals(bbs.follow) ? "2" : "1", bbs.uid, new HeaderFollowCallback(this));
        }
    }
}
