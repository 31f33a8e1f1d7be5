/*
 * Click listener for a BaseBrowserFragment's error view that starts a reload through the
 * fragment's own loadContent.
 */
package com.ralvato.weipan.zmbb;

import android.view.View;

/**
 * 点击加载失败页：标记为重新加载，重新显示失败页所在的层，再次加载内容。
 */
class BrowserRetryClickListener implements View.OnClickListener {
	final BaseBrowserFragment fragment;

	BrowserRetryClickListener(BaseBrowserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// reloading is set before loadContent runs, so the load it starts can already tell that it
		// is a retry.
		fragment.reloading = true;
		fragment.progressView.setVisibility(View.VISIBLE);
		fragment.loadContent();
	}
}
