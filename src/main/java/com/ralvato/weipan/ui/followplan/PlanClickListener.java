/*
 * Handles a tap on the recommended-plan card. Without a stored user id it opens RegistActivity;
 * otherwise it routes to the plan's target URL.
 */
package com.ralvato.weipan.ui.followplan;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.zmbb.UrlRouter;

class PlanClickListener implements View.OnClickListener {
    final AllPlanCallback callback;

    PlanClickListener(AllPlanCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        String userId = SharedPrefs.getString(callback.fragment.getActivity(), "user_id", "");
        if (TextUtils.isEmpty(userId)) {
            // 启动登录页面
            callback.fragment.getActivity().startActivity(new Intent(callback.fragment.getActivity(), RegistActivity.class));
        } else {
            // fragment.plan is read at tap time, so the plan from the latest response is opened.
            UrlRouter.openUrl(callback.fragment.getActivity(), callback.fragment.plan.target_url);
        }
    }
}
