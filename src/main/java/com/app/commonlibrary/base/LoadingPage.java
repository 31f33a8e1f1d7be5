/*
 * Full-size overlay, inflated from common_loading_layout, that switches between a loading section
 * and a failure section holding a message and a refresh button. Tapping refresh returns the
 * overlay to the loading state and then calls onRetry, which subclasses override.
 */
package com.app.commonlibrary.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.commonlibrary.R;

public class LoadingPage extends FrameLayout {
	private ViewGroup loadingLayout;
	private ViewGroup failedLayout;
	private TextView failedMessage;
	private TextView refreshButton;
	
	public LoadingPage(Context context) {
		super(context);
		
		initViews(context);
	}
	
	public LoadingPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context);
	}
	
	private void initViews(Context context) {
		// The layout is inflated without a parent and then added, so its root's own layout
		// attributes are not applied.
		View rootView = LayoutInflater.from(context).inflate(R.layout.common_loading_layout, null);
		addView(rootView);
		loadingLayout = (ViewGroup) rootView.findViewById(R.id.loading_layout);
		failedLayout = (ViewGroup) rootView.findViewById(R.id.failed_layout);
		failedMessage = (TextView) rootView.findViewById(R.id.failed_message_text);
		refreshButton = (TextView) rootView.findViewById(R.id.refresh_btn);
		refreshButton.setOnClickListener(new RetryClickListener(this));
	}
	
	public void showLoading() {
		setVisibility(VISIBLE);
		
		failedLayout.setVisibility(GONE);
		loadingLayout.setVisibility(VISIBLE);
		// Clearing the text means a later showError(null) shows an empty message.
		failedMessage.setText("");
	}
	
	public void showError(String errorMessageStr) {
		setVisibility(VISIBLE);

		// INVISIBLE rather than GONE keeps the loading section's space while the failure section
		// is shown.
		loadingLayout.setVisibility(INVISIBLE);
		failedLayout.setVisibility(VISIBLE);

		// A null message keeps whatever text is already shown.
		if(null != errorMessageStr) {
			failedMessage.setText(errorMessageStr);
		}
	}

	/**
	 * 页面重置事件，在子类中实现
	 */
	protected void onRetry(Context context) {

	}
}
