/*
 * Handles a tap on a post's follow icon: it ignores fast repeats, checks login through the stored
 * user_id, refuses following one's own post, then sends the toggle request with a callback that
 * holds this listener.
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

/**
 * Lets a logged-in user follow or unfollow the author of a post.
 */
class BbsListFollowClickListener implements View.OnClickListener{
    /**
     * The callback reaches the icon and the adapter through this holder.
     */
    final BbsListAdapter.BbsHolder holder;
    final BBS bbs;

    BbsListFollowClickListener(BbsListAdapter.BbsHolder holder, BBS bbs) {
        this.holder = holder;
        this.bbs = bbs;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            // 点击过快
            return;
        }
        // An empty or missing user_id means no one is signed in, so registration opens and nothing
        // is sent.
        if (TextUtils.isEmpty(
                SharedPrefs.getString(holder.adapter.context,
                        "user_id", ""))) {

            //未登录
            holder.adapter.context.startActivity(
                    new Intent(holder.adapter.context,
                            RegistActivity.class));
        } else {
            // Following yourself is refused here, before any request is sent.
            if (UserUtil.getUserId(holder.adapter.context).equals(bbs.uid)) {
                ToastUtils.show("自己不能关注自己");
                return;
            }
            // follow "1" means already followed, so "2" is sent to unfollow and "1" to follow.
            String type = bbs.follow.equals("1") ? "2" : "1";
            // bbs.uid is the author's id, and the callback later writes the new flag into this
            // same bbs object.
            ApiRequests.followUser(holder.adapter.context,
                    type, bbs.uid,
                    new BbsListFollowCallback(this));
        }
    }
}
