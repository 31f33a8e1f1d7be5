/*
 * Handles a tap on a forum post's header area. Rapid repeat taps are dropped through ClickUtil.
 * Signed-out users, with no stored user_id, are sent to RegistActivity. Otherwise
 * OtherDetailActivity opens for the post's author, with bbs.uid as fid and the author's user_name.
 */
package com.ralvato.weipan.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.ui.bbs.OtherDetailActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;

class BBSAvatarClickListener implements View.OnClickListener {
    final BBSAdapter.BBSHolder holder;
    /**
     * The row view whose Context is used for preferences and for starting activities.
     */
    final View view;
    final BBS bbs;

    BBSAvatarClickListener(BBSAdapter.BBSHolder holder, View view, BBS bbs) {
        this.holder = holder;
        this.view = view;
        this.bbs = bbs;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // The empty default makes a missing user_id count as signed out.
        String userId = SharedPrefs.getString(view.getContext(), "user_id", "");
        if (TextUtils.isEmpty(userId)) {
            view.getContext().startActivity(new Intent(view.getContext(), RegistActivity.class));
        } else {
            Intent intent = new Intent(view.getContext(), OtherDetailActivity.class);
            intent.putExtra("fid", bbs.uid);
            intent.putExtra("user_name", bbs.user_name);
            view.getContext().startActivity(intent);
        }
    }
}
