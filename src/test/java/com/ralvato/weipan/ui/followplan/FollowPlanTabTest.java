/*
 * Drives the follow-plans tab, main tab 1, under Robolectric against a StandInServer. Users are
 * signed in and a plan join is recorded on the server before the tab opens. The first test reads
 * the plan and analyst adapters and builds rows and banner pages through them directly. It checks
 * the join ticker, following an analyst, and where a plan row leads with and without a token. The
 * second test points "weipan.hosts" at a port with nothing listening to get the failure page, then
 * restores it and retries.
 */
package com.ralvato.weipan.ui.followplan;

import static com.ralvato.weipan.LocalHosts.await;
import static com.ralvato.weipan.LocalHosts.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.entity.Analysts;
import com.ralvato.weipan.entity.Plan;
import com.ralvato.weipan.ui.activity.LocalWebActivity;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/**
 * The follow plans tab on the app's main screen, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowPlanTabTest {

    StandInServer server;
    final Context context = RuntimeEnvironment.getApplication();
    FragmentActivity host;

    @Before
    public void start() throws Exception {
        server = LocalHosts.startServer(null, 0);
        // Blank id and token so each test starts signed out; a test signs in only where it needs
        // to.
        SharedPrefs.setString(context, "user_id", "");
        SharedPrefs.setString(context, "user_token", "");
    }

    @After
    public void stop() throws Exception {
        LocalHosts.stop(server, null);
    }

    NewFollowPlanFragment showPlans() throws InterruptedException {
        // The host activity is kept for shadowOf checks on the intents it starts.
        NewFollowPlanFragment plans = LocalHosts.mainTab(1);
        host = plans.getActivity();
        return plans;
    }

    @Test
    public void plansAnalystsBannerAndTickerShowAndFollowingAnAnalystFlipsIt() throws Exception {
        LocalHosts.signIn(server, context, "13800000001");
        // This sign-in gets no context. Its returned id is the uid that joinPlan records as the
        // joiner.
        String joiner = LocalHosts.signIn(server, null, "13900000001");
        LocalHosts.call(server, "stand-in/joinPlan", "{\"uid\":\"" + joiner + "\",\"plan_id\":\"1\"}");
        NewFollowPlanFragment plans = showPlans();
        await(() -> plans.planAdapter.getCount() == 3);
        assertEquals(3, plans.analystAdapter.getCount());
        // A banner page opens its target.
        View slide = (View) plans.bannerAdapter.instantiateItem(new FrameLayout(host), 1);
        click(slide);
        assertEquals(server.baseUrl() + "web/plan_slide2.html", shadowOf(host).getNextStartedActivity().getStringExtra("web_url"));

        ListView list = plans.planListView.getRefreshableView();
        Plan first = plans.planAdapter.getItem(0);
        assertEquals("王明", first.user_name);
        assertEquals("33", first.quota_exist);
        // A null convertView makes the adapter inflate a fresh row.
        View row = plans.planAdapter.getView(0, null, list);
        assertEquals("白银稳健增值计划", ((TextView) row.findViewById(R.id.plan_name)).getText().toString());
        assertEquals(Color.parseColor("#f55151"), ((TextView) row.findViewById(R.id.money)).getCurrentTextColor());
        assertEquals("立即加入", ((TextView) row.findViewById(R.id.tv_join)).getText().toString());
        // Row 1 is a full plan: different money colour and join text from the open plan in row 0.
        View full = plans.planAdapter.getView(1, null, list);
        assertEquals(Color.parseColor("#12cf74"), ((TextView) full.findViewById(R.id.money)).getCurrentTextColor());
        assertEquals("已满员", ((TextView) full.findViewById(R.id.tv_join)).getText().toString());

        // The ticker shows the join; a refresh does not repeat it.
        ShadowLooper.idleMainLooper();
        TextView hint = (TextView) plans.joinTicker.switcher.getCurrentView().findViewById(R.id.tv_hint);
        assertEquals("用户139****0001刚刚加入了王明老师的计划", hint.getText().toString());
        // Calls the refresh listener directly instead of a pull gesture.
        plans.refreshListener.onPullDownToRefresh(plans.planListView);
        // A new first-plan object marks the refresh as applied.
        await(() -> plans.planAdapter.getItem(0) != first);
        // Still one join after the refresh, so the same join was not queued again.
        assertEquals(1, plans.joinTicker.joins.size());

        // Following the first analyst: his row, then his plan after a refresh.
        Analysts analyst = plans.analystAdapter.getItem(0);
        View cell = plans.analystAdapter.getView(0, null, list);
        click(cell.findViewById(R.id.iv_attention));
        // The analyst object is updated in place, so the reference taken before the click shows
        // the new follow state.
        await(() -> "1".equals(analyst.follow));
        ImageView icon = (ImageView) cell.findViewById(R.id.iv_attention);
        assertEquals(R.drawable.already_recommend, shadowOf(icon.getDrawable()).getCreatedFromResId());
        plans.refreshListener.onPullDownToRefresh(plans.planListView);
        // After a refresh, the first plan also carries follow "1".
        await(() -> "1".equals(plans.planAdapter.getItem(0).follow));

        // A plan row opens the login without a trade account, else the plan's page.
        click(row.findViewById(R.id.ll_click));
        assertEquals(RegistActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Any non-empty token counts as signed in with a trade account for this branch.
        SharedPrefs.setString(context, "user_token", "token");
        click(row.findViewById(R.id.ll_click));
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(LocalWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.baseUrl() + "web/plan1.html", page.getStringExtra("web_url"));
    }

    @Test
    public void aFailedRequestShowsTheRetryPage() throws Exception {
        String hosts = System.getProperty("weipan.hosts");
        // A free local port with nothing listening, so the tab's first request fails.
        System.setProperty("weipan.hosts", "http://api.demo-service.example/=http://127.0.0.1:" + LocalHosts.freePort() + "/");
        NewFollowPlanFragment plans = showPlans();
        View failed = plans.getView().findViewById(R.id.failed_layout);
        await(() -> failed.getVisibility() == View.VISIBLE);

        System.setProperty("weipan.hosts", hosts);
        click(plans.getView().findViewById(R.id.refresh_btn));
        await(() -> plans.planAdapter.getCount() == 3);
        // The failure layout is removed from the tree, not only hidden, so findViewById finds
        // nothing.
        assertNull(plans.getView().findViewById(R.id.failed_layout));
    }
}
