/*
 * WebViewClient that keeps http and https navigation inside the WebView and hands every other
 * address with a scheme to UrlRouter, using the owning fragment's activity.
 */
package com.ralvato.weipan.zmbb;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页碎片的 WebViewClient：http(s) 链接留在 WebView 里加载，其他协议的链接交给 UrlRouter。
 */
public class BrowserWebViewClient extends WebViewClient {

	final Fragment fragment;

	public BrowserWebViewClient(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true tells the WebView not to load the address itself; false lets it load web
		// addresses and scheme-less ones in place.
		if (UrlRouter.canHandle(url)) {
			handleUrl(view, url);
			return true;
		}
		return false;
	}

	/**
	 * 用碎片所在的 Activity 打开地址；碎片已脱离时不处理。
	 */
	public void handleUrl(WebView view, String url) {
		// getActivity is null once the fragment is detached; the address is then dropped rather
		// than opened with no context.
		if (fragment.getActivity() != null) {
			UrlRouter.openUrl(fragment.getActivity(), url);
		}
	}
}
