/*
 * Follow toggle for a row of the user list: a tap that is not too fast opens registration when no
 * one is signed in, refuses a self-follow, or shows a loading dialog and sends the toggle request
 * with a UserFollowCallback bound to this row.
 */
package com.ralvato.weipan.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.UserList;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.util.tools.DialogUtils;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.util.tools.UserUtil;
import com.ralvato.weipan.web.ApiRequests;

/**
 * Toggles following of a listed user. A loading dialog covers the request, and UserFollowCallback
 * dismisses it.
 */
class UserFollowClickListener implements View.OnClickListener {
    final UserListAdapter.UserViewHolder holder;
    /**
     * Supplies the context for the prefs, the activity start, the dialog and the request.
     */
    final View view;
    /**
     * Shared with the callback, which writes the new follow flag back to it.
     */
    final UserList user;

    UserFollowClickListener(UserListAdapter.UserViewHolder holder, View view, UserList user) {
        this.holder = holder;
        this.view = view;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // A tap too soon after the last one does nothing.
        if (ClickUtil.isFastClick()) return;
        String userId = SharedPrefs.getString(view.getContext(), "user_id", "");
        // An empty stored user_id means no one is signed in, so registration opens and no request
        // is sent.
        if (TextUtils.isEmpty(userId)) {
            view.getContext().startActivity(new Intent(view.getContext(), RegistActivity.class));
        } else {
            // The signed-in id comes from UserUtil, not from the user_id string read above.
            String id = UserUtil.getUserId(view.getContext());
            // Following yourself is refused here with a toast, and nothing goes to the server.
            if (id.equals(user.uid)) {
                ToastUtils.show("自己不能关注自己");
            } else {
                // "2" when already following, "1" otherwise
                String flag = "";
                // The empty starting flag is always replaced, because both branches assign it.
                if (user.follow.equals("1")) {
                    flag = "2";
                } else {
                    flag = "1";
                }
                // The dialog is shown before the request and dismissed only in
                // UserFollowCallback.onStart.
                final Dialog dialog = DialogUtils.showLoadingDialog(view.getContext(), "处理中...");
                dialog.show();
                // The callback keeps this listener and the dialog, so it can update the row and
                // close the dialog.
                ApiRequests.followUser(view.getContext(), flag, user.uid, new UserFollowCallback(this, dialog));
            }
        }
    }
}
