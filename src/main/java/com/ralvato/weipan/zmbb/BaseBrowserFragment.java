/*
 * Base fragment that inflates one layout holding a WebView, a progress bar, a covering progress
 * layer and an error view, and turns on JavaScript, DOM storage and databases. Subclasses supply
 * both web clients and loadContent. onCreateView wires everything, and onViewCreated then calls
 * loadContent. A tap on the error view goes through BrowserRetryClickListener, which sets
 * reloading, shows the progress layer and calls loadContent again. The public state fields are
 * shared with the subclasses' clients, which set and read them.
 */
package com.ralvato.weipan.zmbb;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ralvato.weipan.R;

/**
 * 网页碎片的基类：WebView、顶部进度条、加载失败页（点击重新加载）和标题回调。
 * 子类给出 WebViewClient、WebChromeClient，并在 loadContent 中加载地址。
 */
public abstract class BaseBrowserFragment extends Fragment {

	/**
	 * 收到网页标题时回调。
	 */
	public interface TitleListener {
		void onTitleReceived(String title);
	}

	/**
	 * Public so that subclasses and their clients can record the address being shown; it is null
	 * until one is set.
	 */
	public String currentUrl;
	// 点击失败页后的重新加载
	public boolean reloading;
	/**
	 * Not changed in this class except by setupDefaults; the subclasses' clients are left to set
	 * it.
	 */
	public boolean loadFailed;
	public View errorView;
	public ProgressBar progressBar;
	// 盖在网页上的层，失败页在其中
	public View progressView;

	/**
	 * Only assigned in onCreateView, so loadUrl before the view exists, or after it is torn down,
	 * would reach a null or stale WebView.
	 */
	private WebView webView;
	private TitleListener titleListener;

	/**
	 * 页面状态回到初始值：还没有地址，不在重新加载，没有失败。
	 */
	public void setupDefaults() {
		// Callers use this to reset a fragment for a fresh page, so leftover reload or failure
		// flags from a previous page do not affect the next load.
		currentUrl = null;
		reloading = false;
		loadFailed = false;
	}

	protected abstract WebViewClient createWebViewClient();

	protected abstract WebChromeClient createWebChromeClient();

	/**
	 * 加载页面内容；视图建好后和点击失败页时调用。
	 */
	public abstract void loadContent();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the Fragment framework attaches the returned view to the
		// container itself.
		View rootView = inflater.inflate(R.layout.fragment_browser, container, false);
		webView = (WebView) rootView.findViewById(R.id.web_view);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		progressView = rootView.findViewById(R.id.progress_view);
		errorView = rootView.findViewById(R.id.error_view);

		WebSettings settings = webView.getSettings();
		// JavaScript, DOM storage and databases are enabled here, before any load, so the first
		// page already gets them.
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
		// Both clients are created once per view; a recreated view gets fresh clients from the
		// subclass.
		webView.setWebViewClient(createWebViewClient());
		webView.setWebChromeClient(createWebChromeClient());
		// The retry listener holds the fragment, so it reads the fragment's current progressView
		// and state when tapped, not copies made here.
		errorView.setOnClickListener(new BrowserRetryClickListener(this));
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first load happens only after onCreateView has assigned every view, so loadContent
		// can use webView, progressBar and errorView.
		loadContent();
	}

	/**
	 * 空地址不加载。
	 */
	public void loadUrl(String url) {
		// TextUtils.isEmpty treats null and "" alike, so a missing address leaves the current page
		// as it is.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	public void setTitleListener(TitleListener titleListener) {
		this.titleListener = titleListener;
	}

	/**
	 * Returns whatever setTitleListener last stored, which may be null; the subclasses' chrome
	 * clients call it when a title arrives.
	 */
	public TitleListener getTitleCallback() {
		return titleListener;
	}
}
