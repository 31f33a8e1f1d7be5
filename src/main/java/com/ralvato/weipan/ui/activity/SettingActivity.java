/*
 * Shows the stored member data and offers nickname editing and logout through one
 * SettingClickListener. The mobile number is read once in onCreate. The name is read again in
 * onResume, so a change made in ModifyUserNameActivity shows on return.
 */
package com.ralvato.weipan.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.ralvato.weipan.R;
import com.ralvato.weipan.util.tools.SharedPrefs;

/**
 * 设置：会员昵称和手机号，修改昵称，退出登录。
 */
public class SettingActivity extends BaseActivity {
    TextView nameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        nameView = (TextView) findViewById(R.id.setting_name);
        ((TextView) findViewById(R.id.setting_mobile)).setText(SharedPrefs.getString(this, "user_mobile", ""));
        SettingClickListener listener = new SettingClickListener(this);
        findViewById(R.id.setting_nickname).setOnClickListener(listener);
        findViewById(R.id.setting_logout).setOnClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        nameView.setText(SharedPrefs.getString(this, "user_name", ""));
    }

    /**
     * 退出登录：清除会员和交易账户
     */
    void logout() {
        // Removes the keys that RegistCallback and RegistWebActivity write, plus the name and head
        // image. Without is_new, the next RegistWebActivity visit defaults to "1" and opens
        // registration.
        for (String key : new String[]{"user_id", "user_token", "is_new", "user_mobile", "user_name", "headimg", "reg_url", "login_url"}) {
            SharedPrefs.remove(this, key);
        }
        finish();
    }
}
