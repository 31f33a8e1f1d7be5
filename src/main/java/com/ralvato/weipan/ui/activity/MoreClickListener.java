/*
 * Click handler on the more icon of a topic in BBSDetailActivity, holding that topic's BBS record.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.util.tools.UserUtil;

/**
 * The "more" icon: starts a reply to the topic itself (drops a reply target picked before).
 */
class MoreClickListener implements View.OnClickListener {

    final BBSDetailActivity activity;
    final BBS bbs;

    MoreClickListener(BBSDetailActivity activity, BBS bbs) {
        this.activity = activity;
        this.bbs = bbs;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored.
        if (ClickUtil.isFastClick()) {
            return;
        }
        // An empty user id sends the user to RegistActivity instead.
        if (TextUtils.isEmpty(UserUtil.getUserId(activity))) {
            activity.startActivity(new Intent(activity, RegistActivity.class));
        } else {
            // Clearing the target and setting the hint to the topic author's name together keep
            // the box and the target consistent before focusing the input.
            activity.replyTarget = null;
            activity.replyEdit.setHint("回复" + bbs.user_name);
            UserUtil.focusInput(activity.replyEdit);
        }
    }
}
