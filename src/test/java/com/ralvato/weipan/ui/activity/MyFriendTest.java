/*
 * Checks MyFriendActivity's two tabs, the members followed and the fans. It also checks the counts
 * in the tab titles as follows change on the server and on the screen. Fans are made by signing in
 * other numbers with no context, so the app's prefs stay with the first account, and each follow
 * call comes right after that fan's signIn. The title counts refresh through the
 * LocalBroadcastHelper.ACTION_REFRESH_FRIENDCOUNT broadcast. The last step checks that closing the
 * screen unregisters its receiver.
 */
package com.ralvato.weipan.ui.activity;

import static com.ralvato.weipan.LocalHosts.await;
import static com.ralvato.weipan.LocalHosts.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.UserList;
import com.ralvato.weipan.util.tools.LocalBroadcastHelper;
import com.ralvato.weipan.util.tools.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * My friends (job 34): whom I follow and my fans, with the counts in the tab titles, against the
 * stand-in; started as Mine's friends header starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFriendTest {

    StandInServer server;
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = LocalHosts.startServer(null, 0);
        SharedPrefs.setString(context, "user_id", "");
    }

    @After
    public void stop() throws Exception {
        LocalHosts.stop(server, null);
    }

    static ListView listView(FragmentHostTabGroup tabs) {
        View page = tabs.getCurrentFragment().getView();
        // PullToRefreshListView wraps the real ListView; getRefreshableView returns the inner
        // list, whose adapter holds the rows.
        return ((PullToRefreshListView) page.findViewById(R.id.listview)).getRefreshableView();
    }

    static ListAdapter list(FragmentHostTabGroup tabs) {
        return listView(tabs).getAdapter();
    }

    @Test
    public void tabsListFollowingAndFansWithTheirCountsAndAFollowChangesThem() throws Exception {
        // With a context, signIn stores this account in prefs, so the screen loads its friends.
        String me = LocalHosts.signIn(server, context, "13800000001");
        // Two fans, made on the stand-in as they would follow from their own phones.
        String fan1 = LocalHosts.signIn(server, null, "13900000001");
        // Made right after fan1's sign-in and pointed at me, so fan1 becomes my fan.
        LocalHosts.call(server, "topicApply/follow", "{\"type\":\"1\",\"uid\":\"" + me + "\"}", null);
        String fan2 = LocalHosts.signIn(server, null, "13900000002");
        LocalHosts.call(server, "topicApply/follow", "{\"type\":\"1\",\"uid\":\"" + me + "\"}", null);

        ActivityController<MyFriendActivity> screen = Robolectric.buildActivity(MyFriendActivity.class,
                new Intent(context, MyFriendActivity.class)).setup();
        MyFriendActivity friends = screen.get();
        FragmentHostTabGroup tabs = (FragmentHostTabGroup) friends.findViewById(R.id.myfriend_tabgroup);
        // The counts load asynchronously, so the first title is awaited; the fans count is set in
        // the same pass.
        await(() -> friends.myFriendTab.getText().toString().equals("关注(0)"));
        assertEquals("粉丝(2)", friends.friendMyTab.getText().toString());

        // Following nobody: the empty page recommends members (the three analysts, then fan1).
        View page = tabs.getCurrentFragment().getView();
        await(() -> page.findViewById(R.id.friend1_empty_view).getVisibility() == View.VISIBLE);
        GridView grid = (GridView) page.findViewById(R.id.empty_gridView);
        assertEquals(4, grid.getAdapter().getCount());
        // Position 3 is the last recommended cell, which is fan1 after the three analysts.
        View cell = grid.getAdapter().getView(3, null, grid);
        click(cell.findViewById(R.id.add_recommend));
        // The follow reloads the list and, by the broadcast, the counts.
        await(() -> friends.myFriendTab.getText().toString().equals("关注(1)"));
        await(() -> list(tabs).getCount() > 1);
        // The newly followed fan1 is at the top of the followed list.
        assertEquals(fan1, ((UserList) list(tabs).getItem(0)).uid);

        click(friends.friendMyTab);
        // Position 1 is the fans tab; both fans must be loaded before reading the rows.
        await(() -> tabs.getCurrentPosition() == 1 && list(tabs).getCount() == 2);
        UserList latest = (UserList) list(tabs).getItem(0);
        UserList first = (UserList) list(tabs).getItem(1);
        assertEquals(fan2, latest.uid);
        assertEquals("0", latest.follow);
        assertEquals(fan1, first.uid);
        assertEquals("1", first.follow);

        // Unfollowing fan1 from his row changes the row and the count.
        View row = list(tabs).getView(1, null, listView(tabs));
        click(row.findViewById(R.id.iv_attention));
        // The wait reads the same UserList object fetched earlier, because the row's click changes
        // that object in place.
        await(() -> "0".equals(first.follow) && friends.myFriendTab.getText().toString().equals("关注(0)"));
        assertEquals("粉丝(2)", friends.friendMyTab.getText().toString());

        // Closed, the screen no longer hears the follows' count broadcast.
        screen.pause().stop().destroy();
        // LocalBroadcastManager.sendBroadcast returns false when no registered receiver matches
        // the action.
        assertFalse(LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent(LocalBroadcastHelper.ACTION_REFRESH_FRIENDCOUNT)));
    }
}
