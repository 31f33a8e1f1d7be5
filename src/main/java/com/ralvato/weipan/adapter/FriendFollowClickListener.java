/*
 * Click handler for a friend row's follow icon: a tap that is not too fast either opens
 * registration, refuses a self-follow, or sends the follow toggle with a FriendFollowCallback that
 * edits this row.
 */
package com.ralvato.weipan.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.UserList;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.util.tools.UserUtil;
import com.ralvato.weipan.web.ApiRequests;

/**
 * Toggles following for one user. Logged-out users are sent to registration, and following oneself
 * is refused.
 */
class FriendFollowClickListener implements View.OnClickListener {
    final FriendListAdapter.FriendViewHolder holder;
    /**
     * Used only for its context, for the prefs, the activity start and the request.
     */
    final View view;
    /**
     * Shared with the callback, which rewrites follow after the reply.
     */
    final UserList user;

    FriendFollowClickListener(FriendListAdapter.FriendViewHolder holder, View view, UserList user) {
        this.holder = holder;
        this.view = view;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // Ignores rapid repeat taps.
        if (ClickUtil.isFastClick()) {// 判断是否点数过快
            return;
        }
        String userId = SharedPrefs.getString(view.getContext(), "user_id", "");
        // An empty stored user_id means not logged in.
        if (TextUtils.isEmpty(userId)) {
            view.getContext().startActivity(new Intent(view.getContext(), RegistActivity.class));
        } else {
            // The signed-in id is read through UserUtil and compared with the row's uid.
            String selfId = UserUtil.getUserId(view.getContext());
            if (selfId.equals(user.uid)) {
                ToastUtils.show("自己不能关注自己");
            } else {
                // A follow value of "1" sends "2". Any other value sends "1".
                String type = user.follow.equals("1") ? "2" : "1";
                // Passing this lets the callback reach holder and user once the reply arrives.
                ApiRequests.followUser(view.getContext(), type, user.uid, new FriendFollowCallback(this));
            }
        }
    }
}
