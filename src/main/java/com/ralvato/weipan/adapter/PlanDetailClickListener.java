/*
 * Handles a tap on a plan row from PlanAdapter. Without a stored "user_id" it starts
 * RegistActivity; otherwise it hands the plan's target_url to UrlRouter.openUrl. Unlike the avatar
 * and follow listeners it has no fast-click check.
 */
package com.ralvato.weipan.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralvato.weipan.entity.Plan;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.zmbb.UrlRouter;

class PlanDetailClickListener implements View.OnClickListener {
    final PlanAdapter.PlanHolder holder;
    final View view;
    final Plan plan;

    PlanDetailClickListener(PlanAdapter.PlanHolder holder, View view, Plan plan) {
        this.holder = holder;
        this.view = view;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(SharedPrefs.getString(view.getContext(), "user_id", ""))) {
            view.getContext().startActivity(new Intent(view.getContext(), RegistActivity.class));
        } else {
            UrlRouter.openUrl(view.getContext(), plan.target_url);
        }
    }
}
