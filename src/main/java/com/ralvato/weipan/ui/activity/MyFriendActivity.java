/*
 * Two tabs, MyToFriendFragment and FriendToMyFragment, with a pair of radio buttons restyled on
 * each tab change. loadFriendCounts calls ApiRequests.getFriendList with type "1" and a
 * FriendCountCallback built with this activity. It runs at start, on every tab change, on the
 * ForumListenerManager friend callback and on the local friend-count broadcast. onDestroy
 * unregisters the receiver and clears the friend listener.
 */
package com.ralvato.weipan.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.ralvato.weipan.R;
import com.ralvato.weipan.manager.ForumListenerManager;
import com.ralvato.weipan.ui.bbs.FriendToMyFragment;
import com.ralvato.weipan.ui.bbs.MyToFriendFragment;
import com.ralvato.weipan.util.tools.LocalBroadcastHelper;
import com.ralvato.weipan.web.ApiRequests;

/**
 * 
 * 关注、粉丝列表
 * 
 */
public class MyFriendActivity extends BaseActivity {

	RadioButton myFriendTab;
	RadioButton friendMyTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_myfriend);

		initViews();
		loadFriendCounts();
		// The listener is set on a singleton. onDestroy clears it to null whoever set it last.
		ForumListenerManager.getInstance().setFriendListener(new ForumListenerManager.FriendListener() {
			@Override
			public void onFriendChanged(int friendCount, int myCount) {
				// The counts passed in are not used; the numbers are fetched again instead.
				loadFriendCounts();
			}
		});
	}

	private void initViews() {
		FragmentHostTabGroup fragmentHostTabGroup = (FragmentHostTabGroup) findViewById(R.id.myfriend_tabgroup);
		myFriendTab = (RadioButton) findViewById(R.id.my_friend);
		friendMyTab = (RadioButton) findViewById(R.id.friend_my);
		fragmentHostTabGroup.setup(null, 1);
		fragmentHostTabGroup.addTab(MyToFriendFragment.class, null);
		fragmentHostTabGroup.addTab(FriendToMyFragment.class, null);
		// The change listener is attached after this call, so the first tab's look comes from the
		// layout, not from onTabChanged.
		fragmentHostTabGroup.setCurrentTab(0);
		fragmentHostTabGroup.setOnTabChangeListener(new FragmentHostTabGroup.OnTabChangeListener() {
			@Override
			public void onTabChanged(int tabIndex) {
				if (tabIndex == 0){
					// The colors are ARGB: the selected tab gets opaque white text on its "_on"
					// background, and the other tab gets 0xffff6554 text on the plain background.
					myFriendTab.setTextColor(0xffffffff);
					myFriendTab.setBackgroundResource(R.drawable.bg_follow_tab_left_on);
					friendMyTab.setTextColor(0xffff6554);
					friendMyTab.setBackgroundResource(R.drawable.bg_follow_tab_right);
					loadFriendCounts();
				}else if (tabIndex == 1){
					myFriendTab.setTextColor(0xffff6554);
					myFriendTab.setBackgroundResource(R.drawable.bg_follow_tab_left);
					friendMyTab.setTextColor(0xffffffff);
					friendMyTab.setBackgroundResource(R.drawable.bg_follow_tab_right_on);
					loadFriendCounts();
				}
			}
		});
		// refreshReceiver is a field initializer, so it exists before this registration; onDestroy
		// unregisters it.
		LocalBroadcastHelper.registerFriendCountReceiver(this, refreshReceiver);
	}

	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadFriendCounts();
		}
	};

	/**
	 * Each call sends a new request, and FriendCountCallback receives the result.
	 */
	final void loadFriendCounts() {
		ApiRequests.getFriendList(this, "1", null, null,
				new FriendCountCallback(this));
	}

	@Override
	protected void onDestroy() {
		// The receiver and the friend listener hold this screen; both go with it.
		LocalBroadcastHelper.unregisterLocalReceiver(this, refreshReceiver);
		ForumListenerManager.getInstance().setFriendListener(null);
		super.onDestroy();
	}


}
