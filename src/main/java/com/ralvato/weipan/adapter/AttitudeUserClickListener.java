/*
 * Handles a tap on a user row from AgreePeopleAdapter. Rapid repeat taps are dropped through
 * ClickUtil. It then reads the stored user_id: when none is saved it opens RegistActivity, and
 * otherwise it opens OtherDetailActivity with the tapped user's uid as fid and their user_name.
 */
package com.ralvato.weipan.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.entity.AttutudeUser;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.ui.bbs.OtherDetailActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;

class AttitudeUserClickListener implements View.OnClickListener {
    final AgreePeopleAdapter.AgreeViewHolder holder;
    /**
     * view supplies the Context for reading preferences and starting activities.
     */
    final View view;
    final AttutudeUser user;

    AttitudeUserClickListener(AgreePeopleAdapter.AgreeViewHolder holder, View view, AttutudeUser user) {
        this.holder = holder;
        this.view = view;
        this.user = user;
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
            intent.putExtra("fid", user.uid);
            intent.putExtra("user_name", user.user_name);
            view.getContext().startActivity(intent);
        }
    }
}
