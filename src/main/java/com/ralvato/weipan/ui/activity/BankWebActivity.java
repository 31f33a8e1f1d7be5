/*
 * Displays the string passed as the "url" extra in a WebView with JavaScript enabled. Page
 * navigation is handed to BankWebViewClient.
 */
package com.ralvato.weipan.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.app.commonlibrary.base.BaseActivity;
import com.ralvato.weipan.R;

/**
 * 银行卡网页
 */
public class BankWebActivity extends BaseActivity {
    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        url=getIntent().getStringExtra("url");
        initViews();

    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BankWebViewClient(this));
        if (!TextUtils.isEmpty(url)) {
            // loadData renders the string itself as UTF-8 HTML instead of fetching it as an
            // address. An empty or missing extra leaves the page blank.
            webView.loadData(url, "text/html", "UTF-8");
        }
    }
}
