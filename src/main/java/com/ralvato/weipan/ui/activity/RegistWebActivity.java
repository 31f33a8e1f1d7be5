/*
 * Picks one web page by is_new and loads it with JavaScript enabled, while RegistWebViewClient
 * watches the navigation. The default for is_new is "1", so a missing flag means registration.
 * onTokenReceived is the one place that stores state: it saves the token and sets is_new to "0" so
 * the next visit opens login_url. It then sends user_id and the token to ApiRequests.setUserToken
 * and closes the page.
 */
package com.ralvato.weipan.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ralvato.weipan.R;
import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiRequests;

/**
 * 交易账户的网页登录/注册：新会员打开注册页 reg_url，已开户的打开登录页 login_url（都由 RegistActivity 保存），
 * 没有时打开启动配置的注册地址。页面带回 token 时保存为 user_token，并与会员 user_id 绑定。
 */
public class RegistWebActivity extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new RegistWebViewClient(this));
        String url = SharedPrefs.getString(this, SharedPrefs.getString(this, "is_new", "1").equals("1") ? "reg_url" : "login_url", "");
        // The fallback needs both AppStartHolder.appStart and its application to be set. If the
        // stored URL and the fallback are both empty, no page is loaded.
        if (TextUtils.isEmpty(url) && AppStartHolder.appStart != null && AppStartHolder.appStart.application != null) {
            url = AppStartHolder.appStart.application.register_target_url;
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    void onTokenReceived(String token) {
        SharedPrefs.setString(this, "user_token", token);
        SharedPrefs.setString(this, "is_new", "0");
        // user_id is read from prefs, where RegistCallback stored it; if it is absent, "" is sent.
        ApiRequests.setUserToken(this, SharedPrefs.getString(this, "user_id", ""), token);
        finish();
    }
}
