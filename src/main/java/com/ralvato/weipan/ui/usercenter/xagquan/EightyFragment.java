/*
 * Lists the coupons that ApiRequests.queryJuanDetails returns for the argument "2". onCreateView
 * inflates fragment_xagquan once. It then runs initViews, which binds the views, builds the
 * adapter and wires both click listeners, and only after that runs loadCoupons, whose
 * EightyCallback fills the list or shows the empty layout. The order matters because the callback
 * writes to listView, emptyLayout and adapter. The exchange row appears only when the start-up
 * data holds a non-empty cdkey_target_url.
 */
package com.ralvato.weipan.ui.usercenter.xagquan;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.UsableCouponAdapter;
import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.web.ApiRequests;

/**
 * 可以使用的
 */
public class EightyFragment extends CommonFragment {
	UsableCouponAdapter adapter;
	private View contentView;
	ListView listView;
	private TextView cantUseText;
	LinearLayout emptyLayout;
	private LinearLayout exchangeLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is kept in contentView and reused on later onCreateView calls, so it is
		// inflated once per fragment instance.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.fragment_xagquan, null);
		}
		initViews();
		loadCoupons();
		return contentView;
	}

	/**
	 * Start of the requested range; the request sends offset and offset + 20, so with 0 it passes
	 * "0" and "20".
	 */
	private int offset = 0;

	private void loadCoupons() {
		ApiRequests.queryJuanDetails(contentView.getContext(), String.valueOf(offset), String.valueOf(offset + 20), "2", new EightyCallback(this));
	}

	private void initViews() {
		listView = (ListView) contentView.findViewById(R.id.mListView);
		emptyLayout = (LinearLayout) contentView.findViewById(R.id.ll_empty);
		exchangeLayout = (LinearLayout) contentView.findViewById(R.id.ll_exchangequan);
		View view1 = contentView.findViewById(R.id.view1);
		View view2 = contentView.findViewById(R.id.view2);
		// TextUtils.isEmpty is true for both null and "", and either case hides the row and both
		// views and leaves the row without a click listener.
		if (TextUtils.isEmpty(AppStartHolder.appStart.application.cdkey_target_url)) {
			exchangeLayout.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
		} else {
			exchangeLayout.setVisibility(View.VISIBLE);
			view1.setVisibility(View.VISIBLE);
			view2.setVisibility(View.VISIBLE);
			exchangeLayout.setOnClickListener(new EightyExchangeListener(this));
		}
		adapter = new UsableCouponAdapter();
		cantUseText = (TextView) contentView.findViewById(R.id.tv_cantUse);
		cantUseText.setOnClickListener(new EightyCantUseListener(this));

	}


}
