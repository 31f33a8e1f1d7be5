/*
 * Hosts a browser fragment that loads the help desk page at the address returned by
 * ApiConfig.local. Its web client records the current URL on every navigation and page start. On a
 * load error it either routes the failing URL through handleUrl or shows errorView and sets
 * loadFailed; an SSL error always shows errorView. When a reload finishes without an error, it
 * posts a HelpDeskHideProgressTask after 200 ms and then resets both the reloading and loadFailed
 * flags.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.commonlibrary.base.BaseActivity;
import com.ralvato.weipan.R;
import com.ralvato.weipan.web.ApiConfig;
import com.ralvato.weipan.zmbb.BaseBrowserFragment;
import com.ralvato.weipan.zmbb.BrowserWebViewClient;
import com.ralvato.weipan.zmbb.UrlRouter;

/**
 * 
 * 联系我们
 * 
 */
public class HelpDeskActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_helpdesk);

		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.fragment_container,
						new HelpDeskFragment()).commit();
	}

	public static class HelpDeskFragment extends BaseBrowserFragment {
		public HelpDeskFragment() {
			this.setupDefaults();
		}

		@Override
		protected WebViewClient createWebViewClient() {

			// The client is tied to this fragment so its callbacks can update currentUrl,
			// errorView and the load flags.
			return new HelpDeskWebClient(HelpDeskFragment.this);
		}

		@Override
		protected WebChromeClient createWebChromeClient() {
			return new HelpDeskWebChromeClient(this);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode,
									 Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		}

		@Override
		public void loadContent() {
			loadUrl(ApiConfig.local("http://h5.app.example/static/helpdesk"));
		}

		class HelpDeskWebClient extends
				BrowserWebViewClient {

			public HelpDeskWebClient(Fragment fragment) {
				super(fragment);
			}

			/**
			 * Gives code that holds only this client a way to reach the enclosing fragment.
			 */
			HelpDeskFragment getHelpDeskFragment() {
				return HelpDeskFragment.this;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Records the URL before the base class decides whether to take over the
				// navigation.
				HelpDeskFragment.this.currentUrl = url;
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				HelpDeskFragment.this.currentUrl = url;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// The task is posted only after a reload that ended without an error; an initial
				// load or a failed reload posts nothing.
				if (HelpDeskFragment.this.reloading
						&& !HelpDeskFragment.this.loadFailed) {
					HelpDeskFragment.this.errorView.postDelayed(new HelpDeskHideProgressTask(this), 200);
				}

				// The flags are cleared only after the check above has read them, so each
				// following load starts clean.
				HelpDeskFragment.this.loadFailed = false;
				HelpDeskFragment.this.reloading = false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// A failing URL that UrlRouter can handle goes to handleUrl, which leaves the
				// error view hidden and loadFailed unchanged.
				if (UrlRouter.canHandle(failingUrl)) {
					handleUrl(view, failingUrl);
				} else {
					HelpDeskFragment.this.errorView.setVisibility(View.VISIBLE);
					HelpDeskFragment.this.loadFailed = true;
				}
			}

			@Override
			public void onReceivedSslError(WebView view,
										   SslErrorHandler handler, SslError error) {
				// Unlike onReceivedError, an SSL error shows the error view whatever the URL is.
				super.onReceivedSslError(view, handler, error);
				HelpDeskFragment.this.errorView.setVisibility(View.VISIBLE);
				HelpDeskFragment.this.loadFailed = true;
			}
		}
	}

}
