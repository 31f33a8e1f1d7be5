/*
 * Chrome client for LocalWebFragment that drives its progress bar and forwards page titles to the
 * fragment's title callback.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class LocalWebChromeClient extends WebChromeClient {
    final LocalWebActivity.LocalWebFragment fragment;

    LocalWebChromeClient(LocalWebActivity.LocalWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Skips updates once the fragment is detached or before the progress bar exists.
        if (fragment.getActivity() == null || fragment.progressBar == null) {
            return;
        }
        fragment.progressBar.setProgress(newProgress);
        // The bar hides at 100 and shows again for any lower value, so a new load brings it back.
        fragment.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // With no title callback set, the title is dropped.
        if (fragment.getTitleCallback() != null) {
            fragment.getTitleCallback().onTitleReceived(title);
        }
    }
}
