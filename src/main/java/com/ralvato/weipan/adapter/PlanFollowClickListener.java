/*
 * Toggles following a plan's author when the follow icon is tapped. Fast repeat taps are ignored,
 * users without a stored "user_id" go to RegistActivity, and following oneself is refused with a
 * toast. Otherwise a loading dialog is shown and ApiRequests.followUser is called with a
 * PlanFollowCallback that receives this listener and the dialog.
 */
package com.ralvato.weipan.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.entity.Plan;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.util.tools.DialogUtils;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.util.tools.UserUtil;
import com.ralvato.weipan.web.ApiRequests;

class PlanFollowClickListener implements View.OnClickListener {
    final NewPlanAdapter.NewPlanHolder holder;
    final View view;
    final Plan plan;

    PlanFollowClickListener(NewPlanAdapter.NewPlanHolder holder, View view, Plan plan) {
        this.holder = holder;
        this.view = view;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtil.isFastClick()) {
            if (TextUtils.isEmpty(SharedPrefs.getString(view.getContext(), "user_id", "")))
                view.getContext().startActivity(new Intent(view.getContext(), RegistActivity.class));
            else {
                // The id from UserUtil is compared with the plan author's uid to catch a user
                // following themselves.
                if (UserUtil.getUserId(view.getContext()).equals(plan.uid)) {
                    ToastUtils.show("自己不能关注自己");
                } else {
                    String type;
                    // A current follow value of "1" sends type "2" and anything else sends "1", so
                    // the request asks for the opposite of the state the card shows.
                    if (plan.follow.equals("1"))
                        type = "2";
                    else
                        type = "1";
                    // The dialog is shown before the request starts and is handed to
                    // PlanFollowCallback along with this listener.
                    final Dialog dialog = DialogUtils.showLoadingDialog(view.getContext(), "处理中...");
                    dialog.show();
                    ApiRequests.followUser(view.getContext(), type, plan.uid, new PlanFollowCallback(this, dialog));
                }
            }
        }
    }
}
