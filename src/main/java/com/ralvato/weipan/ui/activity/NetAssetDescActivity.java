/*
 * Shows the asset description web page in a BaseBrowserFragment, reusing the local-web layout. The
 * fragment supplies its own web client, DescWebViewClient built on Page, and its chrome client,
 * and loads the URL from the host activity's web_url extra. Page uses two fragment flags,
 * loadFailed and reloading, to decide when to show the error view and when to hide the progress
 * overlay after a retry.
 */
package com.ralvato.weipan.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.ralvato.weipan.R;
import com.ralvato.weipan.zmbb.BaseBrowserFragment;
import com.ralvato.weipan.zmbb.BrowserWebViewClient;

/**
 * 资产说明：网页（extra web_url，同 LocalWebActivity）。
 */
public class NetAssetDescActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localweb);
        ((TitleBar) findViewById(R.id.titlebar)).setTitle("资产说明");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, new NetAssetDescFragment()).commit();
    }

    public static class NetAssetDescFragment extends BaseBrowserFragment {

        public NetAssetDescFragment() {
            // setupDefaults runs in the constructor, before the fragment is attached to any
            // activity.
            this.setupDefaults();
        }

        @Override
        protected WebViewClient createWebViewClient() {
            return new DescWebViewClient(this, this);
        }

        @Override
        protected WebChromeClient createWebChromeClient() {
            return new DescWebChromeClient(this);
        }

        @Override
        public void loadContent() {
            loadUrl(getActivity().getIntent().getStringExtra("web_url"));
        }

        /**
         * 页面加载：失败时显示失败页；点失败页重新加载成功后，稍后收起盖在网页上的层。
         */
        class Page extends BrowserWebViewClient {

            /**
             * Refers to the enclosing fragment, the same object DescWebViewClient keeps in its own
             * field.
             */
            final NetAssetDescFragment fragment = NetAssetDescFragment.this;

            Page(Fragment parent) {
                super(parent);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The overlay is hidden only when a retry finished without an error, and only
                // after 200 ms.
                if (fragment.reloading && !fragment.loadFailed) {
                    fragment.progressView.postDelayed(new HideProgressRunnable(this), 200);
                }
                // Both flags reset after every finished load, so an error in one load does not
                // affect the next.
                fragment.loadFailed = false;
                fragment.reloading = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // loadFailed keeps onPageFinished from hiding the overlay for this load.
                fragment.errorView.setVisibility(View.VISIBLE);
                fragment.loadFailed = true;
            }
        }
    }
}
