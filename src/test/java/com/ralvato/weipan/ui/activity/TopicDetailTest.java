package com.ralvato.weipan.ui.activity;

import static com.ralvato.weipan.LocalHosts.await;
import static com.ralvato.weipan.LocalHosts.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.entity.TopicList;
import com.ralvato.weipan.ui.bbs.FullScreenDisplayActivity;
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

import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;
import uk.co.senab.photoview.PhotoView;

/**
 * The topic detail (job 30) and the full-screen photos (job 35) against the stand-in, opened as a
 * topic row opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {

    StandInServer server;
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = LocalHosts.startServer(null, 0);
    }

    @After
    public void stop() throws Exception {
        LocalHosts.stop(server, null);
    }

    /** The topic as the newest list hands it to its row. */
    BBS newestTopic() throws Exception {
        // The request asks with topic_id "0", and the first entry of the answer's topicList is the
        // topic just seeded.
        JSONObject answer = new JSONObject(LocalHosts.call(server, "Topic/topicList", "{\"type\":\"1\",\"topic_id\":\"0\",\"fid\":\"0\"}"));
        return new Gson().fromJson(answer.getJSONObject("result").toString(), TopicList.class).topicList.get(0);
    }

    BBSDetailActivity open(BBS bbs) throws InterruptedException {
        Intent intent = new Intent(context, BBSDetailActivity.class).putExtra("bbs_item", bbs);
        BBSDetailActivity detail = Robolectric.buildActivity(BBSDetailActivity.class, intent).setup().get();
        // Callers read replyAdapter straight away, so open waits until loadingReplies is cleared.
        await(() -> !detail.loadingReplies);
        return detail;
    }

    void reply(String token, String topicId, String content) throws Exception {
        // An empty reply_uid makes a reply to the topic itself rather than to a reply.
        LocalHosts.call(server, "topicApply/reply", new JSONObject().put("token", token).put("topic_id", topicId)
                .put("reply_uid", "").put("content", content).toString());
    }

    @Test
    public void repliesPageAndAReplyToAReplyKeepsItsTarget() throws Exception {
        String otherToken = LocalHosts.logIn(server, context, "13900000002");
        // The id of the member just logged in, read back from preferences and used as the topic's
        // author.
        String other = SharedPrefs.getString(context, "user_id", "");
        String topicId = new JSONObject(LocalHosts.call(server, "stand-in/topic",
                "{\"uid\":\"" + other + "\",\"content\":\"今晚银价\"}")).getString("result");
        reply(otherToken, topicId, "沙发");
        // The second login replaces the stored member, so the screen acts as 13800000001 while
        // 13900000002 stays the author.
        String myToken = LocalHosts.logIn(server, context, "13800000001");
        // Twenty replies plus the sofa make 21, one more than the first page of 20, so the second
        // page holds only the sofa.
        for (int i = 1; i <= 20; i++) {
            reply(myToken, topicId, "回复" + i);
        }
        // One like, which gives "1人点赞" and a likers grid with one entry.
        LocalHosts.call(server, "topic/declareForTopic", "{\"type\":\"1\",\"topic_id\":\"" + topicId + "\"}");
        BBSDetailActivity detail = open(newestTopic());
        assertEquals("21", detail.bbs.reply_num);
        assertEquals("今晚银价", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        assertEquals("1人点赞", ((TextView) detail.findViewById(R.id.support)).getText().toString());
        assertEquals(1, ((GridView) detail.findViewById(R.id.gridView)).getAdapter().getCount());

        // The first page is the 20 newest; the rows near the end ask for the next after reply 21.
        assertEquals(20, detail.replyAdapter.getCount());
        // Replies come newest first, so 回复20 leads and the sofa is last.
        assertEquals("回复20", ((BBS) detail.replyAdapter.getItem(0)).content);
        // Selecting position 20 brings the last rows into view, and idling the looper lets the
        // scroll handling ask for the next page.
        detail.listView.setSelection(20);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        await(() -> detail.replyAdapter.getCount() == 21);
        BBS sofa = (BBS) detail.replyAdapter.getItem(20);
        assertEquals("沙发", sofa.content);

        // Following the author from the header follows his reply rows too; unfollowing him from a
        // reply row turns the header back.
        click(detail.followIcon);
        await(() -> "1".equals(detail.bbs.follow));
        assertEquals("1", sofa.follow);
        // The list's own adapter has one row before the replies, so replyAdapter item 20, the
        // sofa, is list row 21.
        View sofaRow = detail.listView.getAdapter().getView(21, null, detail.listView);
        click(sofaRow.findViewById(R.id.follow));
        await(() -> "0".equals(detail.bbs.follow));

        // An empty reply is refused before any request.
        click(detail.findViewById(R.id.btn_publish));
        assertEquals("请输入回复内容", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());

        // Tapping the other member's reply makes him the target of the next one; the reloaded
        // replies show it first, stored with its target.
        detail.listView.performItemClick(null, 21, 0);
        assertEquals("回复用户0002", detail.replyEdit.getHint().toString());
        detail.replyEdit.setText("同意");
        click(detail.findViewById(R.id.btn_publish));
        // Publishing reloads the replies; the new reply is newest, so it comes back as item 0 with
        // reply_user_name set to its target.
        await(() -> !detail.loadingReplies && "同意".equals(((BBS) detail.replyAdapter.getItem(0)).content));
        assertEquals("用户0002", ((BBS) detail.replyAdapter.getItem(0)).reply_user_name);
        // The input is cleared once the reply is sent.
        assertEquals("", detail.replyEdit.getText().toString());
    }

    @Test
    public void viewerOpensOnTheTappedImageAndClosesOnTap() throws Exception {
        String author = LocalHosts.signIn(server, context, "13900000001");
        // The topic's images go as one string of two URLs joined by ";".
        String images = server.baseUrl() + "static/a.png;" + server.baseUrl() + "static/b.png";
        LocalHosts.call(server, "stand-in/topic", new JSONObject().put("uid", author).put("content", "两张图")
                .put("images", images).toString());
        BBSDetailActivity detail = open(newestTopic());
        // No likes: the likers' row is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_agree).getVisibility());
        GridView grid = (GridView) detail.findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Taps the second image, index 1, which the viewer must open on.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.gridview_item_button).performClick();

        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(FullScreenDisplayActivity.class.getName(), intent.getComponent().getClassName());
        FullScreenDisplayActivity viewer = Robolectric.buildActivity(FullScreenDisplayActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager holds both images and starts on the one tapped.
        assertEquals(1, pager.getCurrentItem());

        // Once its picture (120x60) has loaded in place of the square placeholder, the page draws
        // it across its width, centred on it.
        PhotoView page = (PhotoView) pager.getChildAt(0);
        // The picture is 120x60, so the drawable becoming twice as wide as it is high shows it has
        // replaced the square placeholder.
        await(() -> page.getDrawable().getIntrinsicWidth() == 2 * page.getDrawable().getIntrinsicHeight());
        RectF drawn = page.getDisplayRect();
        // Each edge is checked to within one pixel: the picture fills the width, and its vertical
        // centre sits at half the page height.
        assertEquals(0, drawn.left, 1);
        assertEquals(page.getWidth(), drawn.right, 1);
        assertEquals(page.getHeight() / 2f, drawn.centerY(), 1);

        // One tap on the page (no second one follows) closes the viewer.
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (50, 50) make one tap.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        page.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        // Idling 500 ms lets the wait for a second tap run out, so the single tap is handled and
        // the viewer finishes.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(viewer.isFinishing());
    }
}
