/*
 * Click handler on a topic author's avatar in BBSDetailActivity, bound to that topic's BBS record.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.ui.bbs.OtherDetailActivity;
import com.ralvato.weipan.util.tools.UserUtil;

/**
 * The author's head opens his topics, or the login without one.
 */
class HeadClickListener implements View.OnClickListener {

    final BBSDetailActivity activity;
    final BBS bbs;

    HeadClickListener(BBSDetailActivity activity, BBS bbs) {
        this.activity = activity;
        this.bbs = bbs;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil reports as too soon after the previous one are dropped, so the
        // screen is not opened twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // An empty user id means nobody is logged in.
        if (TextUtils.isEmpty(UserUtil.getUserId(activity))) {
            activity.startActivity(new Intent(activity, RegistActivity.class));
        } else {
            Intent intent = new Intent(activity, OtherDetailActivity.class);
            // The author's uid travels as the extra fid and the name as user_name.
            intent.putExtra("fid", bbs.uid);
            intent.putExtra("user_name", bbs.user_name);
            activity.startActivity(intent);
        }
    }
}
