/*
 * Decides where a tap on a plan's join area leads. A user logged in for trading, as UserUtil
 * reports, opens plan.target_url through UrlRouter. With no stored "user_id" the user goes to
 * RegistActivity. A user with an id who is not logged in for trading goes to RegistWebActivity
 * when the stored "is_new" is anything other than "1", and to RegistActivity otherwise.
 */
package com.ralvato.weipan.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralvato.weipan.entity.Plan;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.ui.activity.RegistWebActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.util.tools.UserUtil;
import com.ralvato.weipan.zmbb.UrlRouter;

class PlanJoinClickListener implements View.OnClickListener {
    final NewPlanAdapter.NewPlanHolder holder;
    final View view;
    final Plan plan;

    PlanJoinClickListener(NewPlanAdapter.NewPlanHolder holder, View view, Plan plan) {
        this.holder = holder;
        this.view = view;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        if (UserUtil.isTradeLoggedIn(view.getContext())) {
            UrlRouter.openUrl(view.getContext(), plan.target_url);
        } else {
            if (TextUtils.isEmpty(SharedPrefs.getString(view.getContext(), "user_id", ""))) {
                view.getContext().startActivity(new Intent(view.getContext(), RegistActivity.class));
            } else {
                // The default of "1" means a missing is_new entry is treated like "1" and leads to
                // RegistActivity.
                if (!SharedPrefs.getString(view.getContext(), "is_new", "1").equals("1")) {
                    view.getContext().startActivity(new Intent(view.getContext(), RegistWebActivity.class));
                } else {
                    view.getContext().startActivity(new Intent(view.getContext(), RegistActivity.class));
                }
            }
        }
    }
}
