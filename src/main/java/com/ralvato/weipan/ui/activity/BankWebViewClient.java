/*
 * Watches navigation inside the bank payment page and closes BankWebActivity as soon as the page
 * is sent to the recharge callback address.
 */
package com.ralvato.weipan.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BankWebViewClient extends WebViewClient {

    final BankWebActivity activity;

    BankWebViewClient(BankWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 银行付款后转回充值回调地址（充值时传的 ck）：支付结束，关闭网页
        if (url.startsWith("http://api.payment.example/recharge/rechargeCallBlack")) {
            activity.finish();
            return true;
        }
        // Any other URL returns false, so the WebView loads it itself.
        return false;
    }
}
