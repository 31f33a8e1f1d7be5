package com.ralvato.weipan.ui.bbs;

import static com.ralvato.weipan.LocalHosts.await;
import static com.ralvato.weipan.LocalHosts.click;
import static com.ralvato.weipan.LocalHosts.pullDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.ui.activity.HotTopicActivity;
import com.ralvato.weipan.ui.activity.PublishActivity;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * The niu-circle tab (jobs 27-29, 32, 33) on the app's main screen, against the stand-in; the
 * other screens are started with the intents the rows send.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumFeedTest {

    StandInServer server;
    final Context context = RuntimeEnvironment.getApplication();
    FragmentActivity host;
    BBSFragment bbs;

    @Before
    public void start() throws Exception {
        server = LocalHosts.startServer(null, 0);
        // SharedPrefs keeps its preferences for the process: no member from an earlier test.
        SharedPrefs.setString(context, "user_id", "");
    }

    @After
    public void stop() throws Exception {
        LocalHosts.stop(server, null);
    }

    String topic(String uid, String content, String hid) throws Exception {
        // The "hid" key is added only when a hot topic id is given, which files the topic under
        // that hot topic.
        String json = "{\"uid\":\"" + uid + "\",\"content\":\"" + content + "\"" + (hid == null ? "" : ",\"hid\":\"" + hid + "\"") + "}";
        return new JSONObject(LocalHosts.call(server, "stand-in/topic", json)).getString("result");
    }

    void showForum() throws InterruptedException {
        bbs = LocalHosts.mainTab(2);
        host = bbs.getActivity();
    }

    WeiNewestFragment newest() throws InterruptedException {
        WeiNewestFragment newest = (WeiNewestFragment) bbs.tabGroup.getCurrentFragment();
        // Waits until the first load has finished and shown at least one topic.
        await(() -> !newest.loading && newest.adapter.getCount() > 0);
        return newest;
    }

    /** A row of the list as the list binds it. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void newestPagesByCursorUnderHotTopicsAndRecommendations() throws Exception {
        String author = LocalHosts.signIn(server, null, "13900000001");
        LocalHosts.signIn(server, context, "13800000001");
        // Seeded first, this topic is the oldest of the 25 and the only one under hot topic "2".
        topic(author, "银价话题", "2");
        for (int i = 2; i <= 25; i++) {
            topic(author, "话题" + i, null);
        }
        showForum();
        WeiNewestFragment newest = newest();
        // 25 topics give a first page of 20, from 话题25 down to 话题6, and the cursor for the next
        // page is kept in lastTopicId.
        assertEquals(20, newest.adapter.getCount());
        assertEquals("话题25", newest.adapter.getBbs(0).content);
        assertEquals("6", newest.lastTopicId);
        // The hot topic with a member in it comes first; three are shown.
        assertEquals(View.VISIBLE, newest.thirdHotLayout.getVisibility());
        // Row 0 is the header holding the hot topics and the recommendations.
        View header = row(newest.innerListView, 0);
        assertEquals("我的止盈止损心得", text(header, R.id.first_title));
        assertEquals("1", text(header, R.id.first_numFollow));
        // Recommendations: the members the viewer does not follow, four at a time.
        assertEquals(4, ((GridView) header.findViewById(R.id.gridView)).getAdapter().getCount());

        // Scrolled to the end, the last rows bind and the next page loads after topic 6.
        newest.innerListView.setSelection(newest.innerListView.getCount() - 1);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        row(newest.innerListView, newest.innerListView.getCount() - 1);
        // The second page adds the remaining five, 话题5 to 话题2 and then the hot topic's entry.
        await(() -> newest.adapter.getCount() == 25);
        assertEquals("银价话题", newest.adapter.getBbs(24).content);
        assertEquals("我的止盈止损心得", newest.adapter.getBbs(24).hot_topic_title);
        // After the short second page, noMore is set and no further page is asked for.
        assertTrue(newest.noMore);

        // A hot topic opens for a member.
        click(header.findViewById(R.id.first_hotTopic));
        Intent hot = shadowOf(host).getNextStartedActivity();
        assertEquals(HotTopicActivity.class.getName(), hot.getComponent().getClassName());
        // The hot topic's id travels to HotTopicActivity as the "hot_id" extra.
        assertEquals("2", hot.getStringExtra("hot_id"));
    }

    @Test
    public void attentionListsFollowedAuthorsAndMineTheMembersOwn() throws Exception {
        String followed = LocalHosts.signIn(server, null, "13900000001");
        String other = LocalHosts.signIn(server, null, "13900000002");
        String me = LocalHosts.signIn(server, context, "13800000001");
        topic(followed, "关注的人的话题", null);
        topic(other, "别人的话题", null);
        topic(me, "我的话题", null);
        showForum();
        WeiNewestFragment newest = newest();
        // Newest first: 我的话题, 别人的话题, 关注的人的话题.
        assertEquals(3, newest.adapter.getCount());
        // Follow the author of the third row (the oldest topic).
        click(row(newest.innerListView, 3).findViewById(R.id.follow));
        await(() -> "1".equals(newest.adapter.getBbs(2).follow));

        click(bbs.attentionButton);
        AttentionFragment attention = (AttentionFragment) bbs.tabGroup.getCurrentFragment();
        // The attention tab loads on its own, so the test waits for its first rows.
        await(() -> !attention.loading && attention.listAdapter.getCount() > 0);
        assertEquals(1, attention.listAdapter.getCount());
        // Only the followed author's topic is listed, so the list holds one row.
        assertEquals(followed, attention.listAdapter.getBbs(0).uid);
        assertTrue(bbs.attentionButton.isChecked());

        click(bbs.mineButton);
        MineFragment mine = (MineFragment) bbs.tabGroup.getCurrentFragment();
        // The friends grid gets its adapter apart from the list, so the wait covers both.
        await(() -> !mine.loading && mine.listAdapter.getCount() > 0 && mine.gridAdapter != null);
        assertEquals("我的话题", mine.listAdapter.getBbs(0).content);
        // The friends header shows whom the member follows and opens the friends screen.
        assertEquals(View.VISIBLE, mine.friendsLayout.getVisibility());
        // One entry: the single member followed above.
        assertEquals(1, mine.gridAdapter.getCount());
        click(mine.friendsLayout);
        assertEquals("com.ralvato.weipan.ui.activity.MyFriendActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAMemberAttentionFallsBackToNewestAndOpensTheLogin() throws Exception {
        // No one is signed in with the context, and start emptied user_id.
        showForum();
        click(bbs.attentionButton);
        // Position 0 is the newest tab, which the group switches back to.
        assertEquals(0, bbs.tabGroup.getCurrentPosition());
        assertTrue(bbs.newestButton.isChecked());
        assertFalse(bbs.attentionButton.isChecked());
        assertEquals(RegistActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeAndFollowChangeTheRows() throws Exception {
        String author = LocalHosts.signIn(server, null, "13900000001");
        String me = LocalHosts.signIn(server, context, "13800000001");
        topic(author, "第一条", null);
        topic(author, "第二条", null);
        topic(me, "我自己的", null);
        showForum();
        WeiNewestFragment newest = newest();
        ListView list = newest.innerListView;

        // Like: the count goes up and the member joins the likers; a second tap sends nothing.
        View second = row(list, 2);
        click(second.findViewById(R.id.support_iv));
        BBS liked = newest.adapter.getBbs(1);
        await(() -> "1".equals(liked.attutude));
        assertEquals("1", liked.support_num);
        assertEquals(me, liked.attutude_user.get(0).uid);
        // The row view bound earlier shows the new count too.
        assertEquals("1", text(second, R.id.support));
        click(second.findViewById(R.id.support_iv));
        // Idling lets any request from the second tap run; the reload at the end shows the count
        // is still 1.
        ShadowLooper.idleMainLooper();

        // Follow: every row by the author follows along; a second tap unfollows.
        click(row(list, 3).findViewById(R.id.follow));
        await(() -> "1".equals(newest.adapter.getBbs(1).follow));
        assertEquals("1", newest.adapter.getBbs(2).follow);
        // Tapping the follow on 第二条's row, now followed, unfollows, and both rows turn back.
        click(row(list, 2).findViewById(R.id.follow));
        await(() -> "0".equals(newest.adapter.getBbs(2).follow));
        assertEquals("0", newest.adapter.getBbs(1).follow);

        // Following oneself is refused before any request.
        click(row(list, 1).findViewById(R.id.follow));
        assertEquals("自己不能关注自己", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString());

        // The stand-in kept one like and no follow.
        newest.onRetry(context);
        await(() -> !newest.loading);
        assertEquals("1", newest.adapter.getBbs(1).support_num);
        assertEquals("0", newest.adapter.getBbs(1).follow);
    }

    @Test
    public void hotTopicListsItsTopicsAndItsBarOpensThePublishScreen() throws Exception {
        String author = LocalHosts.signIn(server, null, "13900000001");
        LocalHosts.signIn(server, context, "13800000001");
        topic(author, "非农前空仓", "4");
        topic(author, "非农后追多", "4");
        // Filed under hot topic "1", this topic must not show in hot topic 4's list.
        topic(author, "别的话题", "1");
        Intent intent = new Intent(context, HotTopicActivity.class).putExtra("hot_id", "4");
        HotTopicActivity hot = Robolectric.buildActivity(HotTopicActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) hot.findViewById(R.id.hot_pullToRefreshListView)).getRefreshableView();
        // Three rows: the header and the two topics under hot topic 4.
        await(() -> list.getAdapter().getCount() == 3);
        View header = row(list, 0);
        assertEquals("非农夜怎么做", text(header, R.id.title));
        assertEquals("数据公布前后的操作思路", text(header, R.id.intro));
        assertEquals("1", text(header, R.id.num_follow));
        // The later topic comes first.
        assertEquals("非农后追多", ((BBS) list.getAdapter().getItem(1)).content);
        assertEquals("非农前空仓", ((BBS) list.getAdapter().getItem(2)).content);

        click(hot.findViewById(R.id.join_hotTopic));
        Intent publish = shadowOf(hot).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
        // The publish screen gets the hot topic's id and title, so a new topic lands under it.
        assertEquals("4", publish.getStringExtra("hot_id"));
        assertEquals("非农夜怎么做", publish.getStringExtra("title"));
    }

    @Test
    public void anotherMembersPageListsTheirTopicsUnderTheirNameAndKeepsAFullLastPage() throws Exception {
        String author = LocalHosts.signIn(server, null, "13900000001");
        String other = LocalHosts.signIn(server, null, "13900000002");
        LocalHosts.signIn(server, context, "13800000001");
        topic(author, "他的话题", null);
        for (int i = 2; i <= 20; i++) {
            topic(author, "他的话题" + i, null);
        }
        // Seeded last, the other member's topic is newest, so list row 2 is the author's 他的话题20.
        topic(other, "别人的话题", null);
        showForum();
        WeiNewestFragment newest = newest();
        // The author's head on his row opens his page.
        click(row(newest.innerListView, 2).findViewById(R.id.layout_head));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        // Builds the page from the intent the head tap started, as the app would.
        OtherDetailActivity page = Robolectric.buildActivity(OtherDetailActivity.class, intent).setup().get();
        await(() -> !page.loading && page.adapter.getCount() > 0);
        // The author's topics make exactly one full page of 20.
        assertEquals(20, page.adapter.getCount());
        assertEquals("他的话题20", page.adapter.getBbs(0).content);
        assertEquals("他的话题", page.adapter.getBbs(19).content);
        assertEquals("用户0001", ((TextView) page.findViewById(R.id.title)).getText().toString());

        // Scrolled to the end of his twenty topics, the next page is empty: the twenty stay listed.
        ListView list = page.listView.getRefreshableView();
        // Reaching the end asks for the next page, which comes back empty.
        list.setSelection(list.getCount() - 1);
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        row(list, list.getCount() - 1);
        await(() -> page.noMore && !page.loading);
        // The empty page leaves the 20 rows and the list showing, and the no-data view stays
        // hidden.
        assertEquals(20, page.adapter.getCount());
        assertEquals(View.VISIBLE, page.listView.getVisibility());
        assertEquals(View.GONE, page.noDataLayout.getVisibility());
    }

    @Test
    public void aPullDownThatFailsClosesTheRefreshHeaderWithAMessage() throws Exception {
        String author = LocalHosts.signIn(server, null, "13900000001");
        topic(author, "第一条", null);
        showForum();
        WeiNewestFragment newest = newest();
        // Child 0 of the list is the pull-down header, whose height reads 0 when closed.
        View header = ((ViewGroup) newest.listView).getChildAt(0);
        // The server out of reach (a closed port in its place): the pull asks, the answer is a
        // network error.
        System.setProperty("weipan.hosts", System.getProperty("weipan.hosts")
                .replace(server.baseUrl(), "http://127.0.0.1:" + LocalHosts.freePort() + "/"));
        // The pull starts the load at once, before any answer, so loading is already true.
        pullDown(newest.listView);
        assertTrue(newest.loading);
        await(() -> !newest.loading);
        // After the failure the header is closed to height 0 and the error toast is shown.
        assertEquals(0, header.getLayoutParams().height);
        assertEquals("网络不给力，请稍后重试。", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString());
        // The failed refresh keeps the row loaded earlier.
        assertEquals(1, newest.adapter.getCount());
        // The list can be pulled again.
        pullDown(newest.listView);
        assertTrue(newest.loading);
        await(() -> !newest.loading);
    }
}
