/*
 * Handles a tap on an analyst's follow icon. It ignores rapid repeat taps and sends users with no
 * stored user_id to RegistActivity. It refuses a self-follow with a toast, and otherwise calls
 * ApiRequests.followUser with a toggle flag. The AnalystFollowCallback it passes reads holder and
 * analyst back through this object.
 */
package com.ralvato.weipan.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.Analysts;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.util.tools.UserUtil;
import com.ralvato.weipan.web.ApiRequests;

class AnalystFollowClickListener implements View.OnClickListener {
    final AnalystAdapter.AnalystViewHolder holder;
    final View view;
    final Analysts analyst;

    AnalystFollowClickListener(AnalystAdapter.AnalystViewHolder holder, View view, Analysts analyst) {
        this.holder = holder;
        this.view = view;
        this.analyst = analyst;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) return;
        String userId = SharedPrefs.getString(view.getContext(), "user_id", "");
        if (TextUtils.isEmpty(userId)) {
            view.getContext().startActivity(new Intent(view.getContext(), RegistActivity.class));
        } else {
            // The self check uses UserUtil.getUserId rather than the SharedPrefs value read above,
            // and equals is called on it, so it must not be null here.
            String id = UserUtil.getUserId(view.getContext());
            if (id.equals(analyst.uid)) {
                ToastUtils.show("自己不能关注自己");
            } else {
                // "2" when already following, "1" otherwise
                String flag = "";
                // Any follow value other than "1", such as "0", sends flag "1".
                if (analyst.follow.equals("1")) {
                    flag = "2";
                } else {
                    flag = "1";
                }
                ApiRequests.followUser(view.getContext(), flag, analyst.uid, new AnalystFollowCallback(this));
            }
        }
    }
}
