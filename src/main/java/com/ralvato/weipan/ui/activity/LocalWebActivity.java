/*
 * A general web screen. The URL from the "web_url" extra is passed to a LocalWebFragment in its
 * arguments under "fragment_bundle_url", and loadContent reads it back to load it. The title bar
 * shows "加载中" until another title arrives through showTitle, and a title listener built with this
 * activity is set on the fragment. The web client tracks the current URL, shows errorView on load
 * or SSL errors unless UrlRouter can handle the failing URL, and hides errorView 200 ms after a
 * reload that finishes without an error.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.ralvato.weipan.R;
import com.ralvato.weipan.zmbb.BaseBrowserFragment;
import com.ralvato.weipan.zmbb.BrowserWebViewClient;
import com.ralvato.weipan.zmbb.UrlRouter;

/**
 * 
 * 公用的WebActivity
 * 
 */
public class LocalWebActivity extends BaseActivity {

	private TitleBar titleBar3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_localweb);

		titleBar3 = (TitleBar) findViewById(R.id.titlebar);
		String webUrl = getIntent().getStringExtra("web_url");

		LocalWebFragment fragment = new LocalWebFragment();
		Bundle bundle = new Bundle();
		// This key must match the one loadContent reads.
		bundle.putString("fragment_bundle_url", webUrl);
		fragment.setArguments(bundle);
		showTitle("加载中");
		fragment.setTitleListener(new LocalWebTitleListener(this));
		getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();

	}
	public  void showTitle(String mTitle) {

		// A null or empty title is ignored and leaves the current title in place; a missing title
		// bar is also skipped.
		if (!TextUtils.isEmpty(mTitle)) {

			if (titleBar3 != null) {
				titleBar3.setTitle(mTitle);
			}
		}
	}

	public static class LocalWebFragment extends BaseBrowserFragment {

		private String webUrl;

		public LocalWebFragment() {
			this.setupDefaults();
		}

		@Override
		protected WebViewClient createWebViewClient() {
			return new LocalWebViewClient(this);
		}

		@Override
		protected WebChromeClient createWebChromeClient() {
			return new LocalWebChromeClient(this);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode,
									 Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		}

		@Override
		public void loadContent() {
				// Reads the URL from the arguments the activity set before adding the fragment.
				webUrl = this.getArguments().getString("fragment_bundle_url");
					loadUrl(webUrl);

		}

		class LocalWebViewClient extends  BrowserWebViewClient {

			public LocalWebViewClient(Fragment fragment) {
				super(fragment);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Records the URL before the base class decides whether to take over the
				// navigation.
				LocalWebFragment.this.currentUrl = url;
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				LocalWebFragment.this.currentUrl = url;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// Only a reload that ended without an error hides the error view, after a 200 ms
				// delay; the flags are then cleared for the next load.
				if (LocalWebFragment.this.reloading
						&& !LocalWebFragment.this.loadFailed) {
					LocalWebFragment.this.errorView.postDelayed(new Runnable() {

						@Override
						public void run() {
							LocalWebFragment.this.errorView.setVisibility(View.INVISIBLE);
						}

					}, 200);
				}

				LocalWebFragment.this.loadFailed = false;
				LocalWebFragment.this.reloading = false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// A failing URL that UrlRouter can handle goes to handleUrl, which keeps the error
				// view hidden and loadFailed unchanged.
				if (UrlRouter.canHandle(failingUrl)) {
					handleUrl(view, failingUrl);
				} else {
					LocalWebFragment.this.errorView.setVisibility(View.VISIBLE);
					LocalWebFragment.this.loadFailed = true;
				}
			}

			@Override
			public void onReceivedSslError(WebView view,
										   SslErrorHandler handler, SslError error) {
				// An SSL error always shows the error view, whatever the URL.
				super.onReceivedSslError(view, handler, error);
				LocalWebFragment.this.errorView.setVisibility(View.VISIBLE);
				LocalWebFragment.this.loadFailed = true;
			}
		}
	}

}
