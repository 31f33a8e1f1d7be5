/*
 * Handles a tap on a post's author header. Too-quick taps are dropped, and a user with no stored
 * "user_id" is sent to RegistActivity. Otherwise OtherDetailActivity opens with the author's uid
 * as "fid" and the author's name as "user_name".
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

class BbsHeaderClickListener implements View.OnClickListener{
    final BbsListAdapter.BbsHolder holder;
    final BBS bbs;

    BbsHeaderClickListener(BbsListAdapter.BbsHolder holder, BBS bbs) {
        this.holder = holder;
        this.bbs = bbs;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            // 点击过快
            return;
        }
        // The context comes from the holder's enclosing BbsListAdapter rather than from the tapped
        // view, so one context serves the login check and both startActivity calls.
        if (TextUtils.isEmpty(
                SharedPrefs.getString(holder.adapter.context,
                        "user_id", ""))) {

            //未登录
            holder.adapter.context.startActivity(
                    new Intent(holder.adapter.context,
                            RegistActivity.class));
        } else {
            Intent intent = new Intent(holder.adapter.context,
                    OtherDetailActivity.class);
            intent.putExtra("fid", bbs.uid);
            intent.putExtra("user_name",
                    bbs.user_name);
            holder.adapter.context.startActivity(intent);
        }
    }
}
