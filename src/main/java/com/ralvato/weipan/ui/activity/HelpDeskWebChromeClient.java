/*
 * Chrome client for the help desk fragment's web view. It raises the web storage quota, mirrors
 * load progress in the fragment's progress bar and passes page titles to the fragment's title
 * callback when one is set.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class HelpDeskWebChromeClient
extends WebChromeClient {
    final HelpDeskActivity.HelpDeskFragment fragment;

    HelpDeskWebChromeClient(HelpDeskActivity.HelpDeskFragment fragment) {
        this.fragment = fragment;
    }

    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the estimated size, so an estimate of 5 MB yields a 10 MB quota; the
        // current and total quotas are not consulted.
        quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
    }

    public void onProgressChanged(WebView webView, int progress) {
        // Skips the update once the fragment has no activity or before its bar exists, so progress
        // events never touch a missing bar.
        if (!(fragment.getActivity() == null || fragment.progressBar == null)) {
            fragment.progressBar.setProgress(progress);
            // The bar hides at exactly 100.
            fragment.progressBar.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
        }
    }

    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (fragment.getTitleCallback() != null) {
            fragment.getTitleCallback().onTitleReceived(title);
        }
    }
}
