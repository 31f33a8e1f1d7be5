/*
 * Static routing for addresses taken from web pages or elsewhere: web addresses open in
 * LocalWebActivity with the address as the "web_url" extra, and other schemes become an
 * ACTION_VIEW intent that is started only if some app resolves it. Empty and scheme-less addresses
 * do nothing.
 */
package com.ralvato.weipan.zmbb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralvato.weipan.ui.activity.LocalWebActivity;

/**
 * 打开目标地址：http(s) 地址在应用内的网页页面打开，其他协议（tel:、mailto: 等）交给系统处理，
 * 空地址不处理。
 */
public class UrlRouter {

	public static void openUrl(Context context, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Uri uri = Uri.parse(url);
		if (isWebScheme(uri.getScheme())) {
			Intent intent = new Intent(context, LocalWebActivity.class);
			intent.putExtra("web_url", url);
			context.startActivity(intent);
		} else if (canHandle(url)) {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// 没有应用能打开时不处理
			if (intent.resolveActivity(context.getPackageManager()) != null) {
				context.startActivity(intent);
			}
		}
	}

	/**
	 * WebView 打不开而交给系统的地址：带有 http(s) 以外协议的地址。
	 */
	public static boolean canHandle(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		// A relative address has a null scheme and returns false, so a WebViewClient using this
		// check lets the WebView resolve it itself.
		return scheme != null && !isWebScheme(scheme);
	}

	private static boolean isWebScheme(String scheme) {
		// The string literals are the receivers of equalsIgnoreCase, so a null scheme simply gives
		// false and never throws.
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
}
