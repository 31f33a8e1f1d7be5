/*
 * Handles a tap on a recommended user's avatar. Rapid repeat taps are dropped through ClickUtil.
 * Signed-out users, with no stored user_id, are sent to RegistActivity. Otherwise
 * OtherDetailActivity opens for that user, with recommend.uid as fid and their user_name.
 */
package com.ralvato.weipan.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.entity.Recommend;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.ui.bbs.OtherDetailActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;

class RecommendAvatarClickListener implements View.OnClickListener {
    final RecommendAdapter.RecommendHolder holder;
    /**
     * The row view whose Context is used for preferences and for starting activities.
     */
    final View view;
    final Recommend recommend;

    RecommendAvatarClickListener(RecommendAdapter.RecommendHolder holder, View view, Recommend recommend) {
        this.holder = holder;
        this.view = view;
        this.recommend = recommend;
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
            intent.putExtra("fid", recommend.uid);
            intent.putExtra("user_name", recommend.user_name);
            view.getContext().startActivity(intent);
        }
    }
}
