/*
 * Chrome client for the web view in NetAssetDescFragment. It drives the fragment's progress bar,
 * forwards page titles to the fragment's title callback and grants extra Web SQL database quota.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

class DescWebChromeClient extends WebChromeClient {

    final NetAssetDescActivity.NetAssetDescFragment fragment;

    DescWebChromeClient(NetAssetDescActivity.NetAssetDescFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress can arrive after the fragment is detached or before its bar exists; both cases
        // are skipped.
        if (fragment.getActivity() == null || fragment.progressBar == null) {
            return;
        }

        fragment.progressBar.setProgress(newProgress);
        fragment.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (fragment.getTitleCallback() != null) {
            fragment.getTitleCallback().onTitleReceived(title);
        }
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                        long quota, long estimatedDatabaseSize,
                                        long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the estimated size; for example, an estimate of 5 MB yields a 10 MB quota.
        quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
    }
}
