/*
 * A pull-to-refresh list of topics under one hot item, whose id comes from the "hot_id" extra. A
 * header view holds the title, intro and follow count. loadTopics is guarded by the loading and
 * noMore flags. It picks the page from the state string, "pull_down" for page "0" and "pull_up"
 * for lastPage, then calls ApiRequests.getHotTopicList with a HotTopicInfoCallback that carries
 * the state. onResume and onRetry reset the paging and reload from the first page, so the first
 * load happens in onResume.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.BbsListAdapter;
import com.ralvato.weipan.web.ApiRequests;

/**
 * 
 * 同一热点下的主题列表
 * 
 */
public class HotTopicActivity extends BaseActivity {

	TextView titleText;
	TextView introText;
	TextView followCountText;
	private View headerView;

	PullToRefreshListView refreshListView;

	private ListView topicListView;
	private LinearLayout joinLayout;

	BbsListAdapter topicAdapter;

	/**
	 * loadTopics sets loading to true and nothing in this file clears it, so further calls do
	 * nothing until it is reset. noMore is reset in onResume and onRetry.
	 */
	boolean loading = false;
	boolean noMore = false;
	String hotId = null;
	String subject = null;

	/**
	 * Page numbers are kept as strings: currentPage is the page being requested, and lastPage is
	 * the page a "pull_up" load asks for.
	 */
	private String currentPage = "0";
	String lastPage = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hottopic);
		hotId = getIntent().getStringExtra("hot_id");

		initViews();
	}

	private void initViews() {
		headerView = getLayoutInflater().inflate(
				R.layout.activity_hottopic_header, null);
		titleText = (TextView) headerView.findViewById(R.id.title);
		introText = (TextView) headerView.findViewById(R.id.intro);
		followCountText = (TextView) headerView.findViewById(R.id.num_follow);
		joinLayout = (LinearLayout) findViewById(R.id.join_hotTopic);
		refreshListView = (PullToRefreshListView) findViewById(R.id.hot_pullToRefreshListView);
		topicListView = refreshListView.getRefreshableView();
		refreshListView
				.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnRefreshListener(refreshListener);
		// onPullDownToRefresh reads this tag to choose between a first-page reload and a "pull_up"
		// load. In this file it is only ever set to "pull_down".
		refreshListView.setTag("pull_down");
		// loadMoreListener is a field initializer, so it is already set before onCreate calls
		// this.
		topicAdapter = new BbsListAdapter(topicListView, this,
				loadMoreListener);
		// The header is added before setAdapter, which older ListView versions require.
		topicListView.addHeaderView(headerView);
		topicListView.setAdapter(topicAdapter);

		joinLayout.setAlpha(0.8f);

		joinLayout.setOnClickListener(new HotTopicPublishClickListener(this));

	}

	@Override
	protected void onRetry(Context context) {
		super.onRetry(context);

		noMore = false;
		lastPage = "0";

		loadTopics("pull_down");
	}

	@Override
	public void onResume() {
		super.onResume();

		// Also runs on the first show after onCreate, so the initial load starts here.
		lastPage = "0";

		noMore = false;

		loadTopics("pull_down");

	}

	BbsListAdapter.ListEndListener loadMoreListener = new HotTopicLoadMoreListener(this);

	void loadTopics(String state) {
		if (!loading && !noMore) {
			// The full loading page appears only while the list is empty; a refresh of a filled
			// list keeps its content on screen.
			if (topicAdapter.getCount() == 0) {
				showLoadingPage(R.id.loading_layout);
			}

			loading = true;

			// Any other state string leaves currentPage unchanged.
			if (state.equals("pull_up")) {
				currentPage = lastPage;
			} else if (state.equals("pull_down")) {
				currentPage = "0";
			}

			ApiRequests.getHotTopicList(this, "5",
					currentPage, "0", hotId,
					new HotTopicInfoCallback(HotTopicActivity.this,state));

		}
	}


	PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			if (refreshListView.getTag().equals("pull_down")) {
				refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				// Position 0 is the header view, so position 1 is the first topic.
				refreshListView.getRefreshableView().setSelection(1);
				lastPage = "0";
				loadTopics("pull_down");
			} else {
				loadTopics("pull_up");
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// 只支持下拉刷新
		}
	};

}
