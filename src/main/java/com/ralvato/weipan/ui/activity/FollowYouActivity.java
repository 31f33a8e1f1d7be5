/*
 * Shows a list of users for a topic. initViews attaches an empty UserListAdapter to the list, then
 * loadData calls ApiRequests.getFriendList with list type "3", userId and the topic id from the
 * "tid" extra, and hands the reply to a FollowYouFriendsCallback built with this activity.
 */
package com.ralvato.weipan.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.UserListAdapter;
import com.ralvato.weipan.web.ApiRequests;

/**
 * 
 * 关注列表
 * 
 */
public class FollowYouActivity extends BaseActivity {

	private ListView followList;
	TitleBar titleBar2;

	UserListAdapter followAdapter;
	/**
	 * Only ever assigned null in this file, so the request always sends a null user id.
	 */
	private String userId = null;
	private String topicId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activty_followyou);

		topicId = getIntent().getStringExtra("tid"); //topicId

		// initViews runs first so the adapter is in place before the request goes out.
		initViews();
		loadData();

	}

	private void initViews() {
		titleBar2 = (TitleBar) findViewById(R.id.titlebar);
		followList = (ListView) findViewById(R.id.follow_list);
		followAdapter = new UserListAdapter();
		followList.setAdapter(followAdapter);
	}

	private void loadData() {
		ApiRequests.getFriendList(this, "3", userId, topicId,
				new FollowYouFriendsCallback(this));
	}

}
