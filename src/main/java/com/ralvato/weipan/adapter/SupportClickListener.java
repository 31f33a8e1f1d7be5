/*
 * Handles a tap on a post's support area. Too-quick taps are dropped, and a user with no stored
 * "user_id" goes to RegistActivity. A logged-in user sends a support vote through the adapter.
 */
package com.ralvato.weipan.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;

class SupportClickListener implements View.OnClickListener{
    final BbsListAdapter.BbsHolder holder;
    final BBS bbs;

    SupportClickListener(BbsListAdapter.BbsHolder holder, BBS bbs) {
        this.holder = holder;
        this.bbs = bbs;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            // 点击过快
            return;
        }
        if (TextUtils.isEmpty(
                SharedPrefs.getString(holder.adapter.context,
                        "user_id", ""))) {
            // 未登录
            holder.adapter.context.startActivity(
                    new Intent(holder.adapter.context,
                            RegistActivity.class));
        } else {
            // A vote goes out only while attutude is neither "1" nor "2", so a post already
            // supported or opposed ignores the tap. supportCount and heartIcon are passed along so
            // that AttitudeCallback can update them.
            if (!bbs.attutude.equals("1")
                    && !bbs.attutude.equals("2")) {
                holder.adapter.sendAttitude("1", bbs,
                        holder.supportCount, holder.heartIcon);
            }
        }
    }
}
