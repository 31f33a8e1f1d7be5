/*
 * Parses every URL the page navigates to. The first one with a non-empty token query parameter
 * hands that token to RegistWebActivity.
 */
package com.ralvato.weipan.ui.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Watches the login page's navigation for the address that carries the trade account's token.
 */
class RegistWebViewClient extends WebViewClient {
    final RegistWebActivity activity;

    RegistWebViewClient(RegistWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String token = Uri.parse(url).getQueryParameter("token");
        if (!TextUtils.isEmpty(token)) {
            activity.onTokenReceived(token);
            // Returning true keeps the WebView from loading that address. Every other URL returns
            // false and loads as usual.
            return true;
        }
        return false;
    }
}
