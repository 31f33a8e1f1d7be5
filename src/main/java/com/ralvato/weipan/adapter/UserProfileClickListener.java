/*
 * Handles a tap on a user's avatar. Rapid repeat taps are ignored, and users with no stored
 * user_id go to RegistActivity. Everyone else opens OtherDetailActivity for the tapped user, with
 * that user's uid under "fid" and their name under "user_name".
 */
package com.ralvato.weipan.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.entity.UserList;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.ui.bbs.OtherDetailActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;

class UserProfileClickListener implements View.OnClickListener {
    final UserListAdapter.UserViewHolder holder;
    final View view;
    final UserList user;

    UserProfileClickListener(UserListAdapter.UserViewHolder holder, View view, UserList user) {
        this.holder = holder;
        this.view = view;
        this.user = user;
    }

    /**
     * The parameter shadows the view field, and every call below uses this.view, the row captured
     * at bind time, for its context.
     */
    @Override
    public void onClick(View view) {
        if (ClickUtil.isFastClick()) return;
        String userId = SharedPrefs.getString(this.view.getContext(), "user_id", "");
        if (TextUtils.isEmpty(userId)) {
            this.view.getContext().startActivity(new Intent(this.view.getContext(), RegistActivity.class));
        } else {
            Intent intent = new Intent(this.view.getContext(), OtherDetailActivity.class);
            intent.putExtra("fid", user.uid);
            intent.putExtra("user_name", user.user_name);
            this.view.getContext().startActivity(intent);
        }
    }
}
