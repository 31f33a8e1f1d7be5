/*
 * Handles a tap on a plan author's avatar. Taps that ClickUtil reports as too fast are dropped. A
 * user with no stored "user_id" is sent to RegistActivity. A logged-in user opens
 * OtherDetailActivity for the author, with uid passed as "fid" and the name as "user_name". The
 * Context comes from the row view given at construction.
 */
package com.ralvato.weipan.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.entity.Plan;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.ui.bbs.OtherDetailActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;

class PlanAvatarClickListener implements View.OnClickListener {
    final NewPlanAdapter.NewPlanHolder holder;
    final View view;
    final Plan plan;

    PlanAvatarClickListener(NewPlanAdapter.NewPlanHolder holder, View view, Plan plan) {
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
                Intent intent = new Intent(view.getContext(), OtherDetailActivity.class);
                intent.putExtra("fid", plan.uid);
                intent.putExtra("user_name", plan.user_name);
                view.getContext().startActivity(intent);
            }
        }
    }
}
