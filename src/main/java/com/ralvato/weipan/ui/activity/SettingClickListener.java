/*
 * Routes SettingActivity's clicks by view id. The nickname row opens ModifyUserNameActivity with
 * the stored name as the "username" extra, and the logout row calls SettingActivity.logout. Any
 * other id does nothing.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ralvato.weipan.R;
import com.ralvato.weipan.ui.usercenter.ModifyUserNameActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;

class SettingClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_nickname:
                activity.startActivity(new Intent(activity, ModifyUserNameActivity.class)
                        .putExtra("username", SharedPrefs.getString(activity, "user_name", "")));
                break;
            case R.id.setting_logout:
                activity.logout();
                break;
        }
    }
}
