/*
 * Handles a tap on a user's avatar. Taps that ClickUtil flags as too quick are dropped; a user
 * with no stored "user_id" is sent to RegistActivity, and a logged-in user gets
 * OtherDetailActivity for the tapped user.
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

class AgreeUserClickListener implements View.OnClickListener{
    final AgreeUserAdapter.AgreeUserHolder holder;
    final View view;
    final AttutudeUser user;

    AgreeUserClickListener(AgreeUserAdapter.AgreeUserHolder holder, View view, AttutudeUser user) {
        this.holder = holder;
        this.view = view;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            // 点击过快
            return;
        }
        // "user_id" is read from SharedPrefs with an empty default, so a missing key and an empty
        // value both count as logged out.
        if (TextUtils.isEmpty(
                SharedPrefs.getString(
                        view.getContext(),
                        "user_id", ""))) {
            //未登录
            view.getContext().startActivity(
                    new Intent(view.getContext(),
                            RegistActivity.class));
        } else {
            Intent intent = new Intent(view.getContext(),
                    OtherDetailActivity.class);
            // OtherDetailActivity receives the tapped user's uid under the key "fid" and the name
            // under "user_name".
            intent.putExtra("fid", user.uid);
            intent.putExtra("user_name",
                    user.user_name);
            view.getContext().startActivity(intent);
        }
    }
}
