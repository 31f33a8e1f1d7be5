/*
 * Drives the discovery tab under Robolectric against a StandInServer: setup pins the default time
 * zone, starts the server, clears and refetches the start config, then opens main tab 3 and keeps
 * its fragment and activity for every test. The tests click banners and read the started intents,
 * and they page the news list by binding its rows through the adapter. They make a later page fail
 * by pointing "weipan.hosts" at a port with nothing listening, and they switch calendar days on
 * the week strip. runTasksUntil steps the main looper one task at a time, so failNextPage can act
 * at the moment a next-page request starts.
 */
package com.ralvato.weipan.ui.discovery;

import static com.ralvato.weipan.LocalHosts.await;
import static com.ralvato.weipan.LocalHosts.pullDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.entity.AppStart;
import com.ralvato.weipan.entity.Article;
import com.ralvato.weipan.ui.activity.LocalWebActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiRequests;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/**
 * The discovery tab on the app's main screen, against the stand-in: its banners, the important
 * news and the economic calendar, with the start config fetched first as the splash does.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    StandInServer server;
    /**
     * The default zone from before the test, put back in stop so later tests see their own.
     */
    TimeZone zone;
    FragmentActivity activity;
    DiscoverFragment fragment;

    @Before
    public void start() throws Exception {
        // the stand-in's "today" is China's, as the app's users' is
        zone = TimeZone.getDefault();
        // Set before the server starts and before any Calendar is made, so every date in the test
        // is reckoned in this zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        server = LocalHosts.startServer(null, 0);
        // Cleared so the await below can only pass once this request has stored a start config,
        // not one left over from an earlier test.
        AppStartHolder.appStart = null;
        ApiRequests.requestAppStart(RuntimeEnvironment.getApplication());
        await(() -> AppStartHolder.appStart != null);
        // Index 3 is the discovery tab; its host activity is kept for findViewById and for
        // shadowOf on started intents.
        fragment = LocalHosts.mainTab(3);
        activity = fragment.getActivity();
    }

    @After
    public void stop() throws Exception {
        LocalHosts.stop(server, null);
        // Restores the zone saved in start.
        TimeZone.setDefault(zone);
    }

    @Test
    public void bannersShowTheStartImagesOpenTheirPagesAndReloadOnPull() throws Exception {
        // The banners in order. Banner i should open web/find(i+1).html, so image2 opens
        // find2.html.
        int[] banners = {R.id.image1, R.id.image2, R.id.image3};
        awaitBannersOf(AppStartHolder.appStart, banners);
        for (int i = 0; i < 3; i++) {
            activity.findViewById(banners[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click's intent is
            // checked by itself.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(LocalWebActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(server.baseUrl() + "web/find" + (i + 1) + ".html", opened.getStringExtra("web_url"));
        }

        AppStart before = AppStartHolder.appStart;
        // Removed so the assertion after the pull can only pass if the refresh stores the value
        // again.
        SharedPrefs.remove(activity, "gainer_high");
        pullDown(activity.findViewById(R.id.pull_torefresh_scrollview));
        // Compared by identity: the refresh must put a new AppStart object in the holder, even if
        // its content is equal.
        await(() -> AppStartHolder.appStart != before);
        assertEquals(before.application.gainer_high, SharedPrefs.getString(activity, "gainer_high", ""));
        // The first banner entry must be a new object too, so the images list was rebuilt from the
        // new response.
        assertNotSame(before.find_images.get(0), AppStartHolder.appStart.find_images.get(0));
        awaitBannersOf(AppStartHolder.appStart, banners);
        // the refresh header is closed again
        View header = ((ViewGroup) activity.findViewById(R.id.pull_torefresh_scrollview)).getChildAt(0);
        // A header height of 0 marks the pull-to-refresh as finished.
        await(() -> header.getLayoutParams().height == 0);
    }

    @Test
    public void newsPagesThroughToTheLastPageAndATapOpensTheArticle() throws Exception {
        ListView list = currentList();
        View scrollView = activity.findViewById(R.id.pull_torefresh_scrollview);
        View header = ((ViewGroup) scrollView).getChildAt(0);
        // One buffer reused on every poll, so a failing assertion prints the titles seen last.
        List<String> titles = new ArrayList<>();
        // the rows bound again and again while the four pages (five a page) come in, then pulled
        // down to start over: every time, once the oldest article is in, every article once,
        // newest first
        for (int round = 0; round < 8; round++) {
            // The first item before this round. A different first-item object proves the list was
            // reloaded, not only bound again.
            Object before = list.getItemAtPosition(0);
            // Round 0 is the first load. Rounds 1 to 7 each wait for the previous refresh's header
            // to close, then pull again.
            if (round > 0) {
                await(() -> header.getLayoutParams().height == 0);
                pullDown(scrollView);
            }
            // Each poll binds every row, as a layout pass would, which lets the list ask for its
            // next page near the end. The wait stops once the oldest article's title is present.
            await(() -> bindRows(list) > 0 && list.getItemAtPosition(0) != before
                    && titles(list, titles).contains("上周白银市场回顾"));
            // Four pages of five with the last holding one: 5 + 5 + 5 + 1 = 16. A page loaded
            // twice or lost would change this count.
            assertEquals(16, list.getAdapter().getCount());
            // start_date strings must fall strictly from row to row, so a duplicate or
            // out-of-order article fails, with the titles in the message.
            for (int i = 1; i < 16; i++) {
                String newer = ((Article) list.getItemAtPosition(i - 1)).start_date;
                assertTrue(titles.toString(), newer.compareTo(((Article) list.getItemAtPosition(i)).start_date) > 0);
            }
        }
        // A pause and a full idle after the last round run any late tasks. The count must still be
        // 16 afterwards, so no page was appended again.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(16, list.getAdapter().getCount());
        assertEquals("白银早盘震荡走高，关注美元走势", ((Article) list.getItemAtPosition(0)).title);
        assertEquals(View.GONE, currentFragmentView().findViewById(R.id.no_data_layout).getVisibility());

        Thread.sleep(550);
        // Child 3 is the fourth-newest article, so its tap should open news04.html.
        View row = list.getChildAt(3);
        assertEquals("美国初请失业金人数低于预期", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        list.performItemClick(row, 3, 3);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.baseUrl() + "web/news04.html", opened.getStringExtra("web_url"));
    }

    @Test
    public void aLaterPageThatFailsIsAskedForAgainInTheNewsAndTheCalendar() throws Exception {
        // the news: the second of four pages fails while the server is out of reach, then comes
        // with the others once it is back
        ListView news = currentList();
        // The tab group's current fragment is the news tab; its loading flag shows whether a page
        // request is in flight.
        ImportMessageFragment newsTab = (ImportMessageFragment) fragment.tabGroup.getCurrentFragment();
        // Stops right after the first page of five is applied and before any later task runs, so
        // the next-page request has not started yet.
        runTasksUntil(() -> news.getAdapter().getCount() == 5);
        failNextPage(() -> newsTab.loading);
        List<String> titles = new ArrayList<>();
        await(() -> bindRows(news) > 0 && titles(news, titles).contains("上周白银市场回顾"));
        // Sixteen after the failure means the failed page was asked for again, with nothing lost
        // or doubled.
        assertEquals(16, news.getAdapter().getCount());

        // the calendar: today's six entries, five a page; the second page fails, then comes
        activity.findViewById(R.id.rl_economic_calendar).performClick();
        ListView calendar = currentList();
        EconomicCalendarFragment calendarTab = (EconomicCalendarFragment) fragment.tabGroup.getCurrentFragment();
        // The calendar's first page holds five of today's six entries.
        runTasksUntil(() -> calendar.getAdapter().getCount() == 5);
        failNextPage(() -> calendarTab.loading);
        // 6 = 5 + 1: the sixth row only arrives with the retried second page.
        await(() -> bindRows(calendar) == 6);
        // Index 5 is the sixth entry, which only the second page carries.
        assertEquals("美联储主席讲话", titles(calendar, titles).get(5));
    }

    /** Runs the main thread's tasks one at a time until the condition holds, and none after. */
    static void runTasksUntil(BooleanSupplier done) throws InterruptedException {
        // Fails with "timed out" after 15 seconds.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // When the looper is idle, a short sleep lets background requests post their results.
            // Otherwise exactly one task runs, so the condition is checked between tasks.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /** Asks for the next page while the server is out of reach, waits for its failure, then brings the server back. */
    static void failNextPage(BooleanSupplier loading) throws Exception {
        // Saved so the server can be reached again once the failure has happened.
        String hosts = System.getProperty("weipan.hosts");
        // Points the API host at a free local port, so the next request cannot connect.
        System.setProperty("weipan.hosts", "http://api.demo-service.example/=http://127.0.0.1:" + LocalHosts.freePort() + "/");
        // No request may be in flight yet; otherwise the failure could land on an earlier request.
        assertFalse(loading.getAsBoolean());
        // the list lays out the first page's rows and, near its end, asks for the next
        runTasksUntil(loading);
        // loading going false marks the failure as handled. Only then is the host restored, so the
        // retry reaches the server.
        await(() -> !loading.getAsBoolean());
        System.setProperty("weipan.hosts", hosts);
    }

    @Test
    public void aDateChangeShowsThatDaysEntriesAndNoneForAnEmptyDay() throws Exception {
        activity.findViewById(R.id.rl_economic_calendar).performClick();
        ListView list = currentList();
        // Today has six entries, so the first await also shows that both pages came in.
        await(() -> list.getAdapter().getCount() == 6);
        View row = list.getChildAt(0);
        assertEquals("中国GDP年率", text(row, R.id.tv_article_title));
        assertEquals("5.0%", text(row, R.id.tv_article_current));
        assertEquals("4.9%", text(row, R.id.tv_article_expect));
        assertEquals("5.1%", text(row, R.id.tv_article_actual));
        assertEquals("利多白银", text(row, R.id.tv_article_direction));
        assertEquals(5f, ((RatingBar) row.findViewById(R.id.ratingbar_article)).getRating(), 0f);
        // A row without an actual value shows "---".
        assertEquals("---", text(list.getChildAt(1), R.id.tv_article_actual));

        // the strip runs Monday to Sunday; the stand-in has entries one day either side of today
        ViewGroup strip = (ViewGroup) currentFragmentView().findViewById(R.id.economic_calendar);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Adding 5 modulo 7 gives Monday = 0 to
        // Sunday = 6, so Monday gives (2 + 5) % 7 = 0 and Sunday gives (1 + 5) % 7 = 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // On Monday the strip has no earlier cell, so the day after is used instead.
        boolean yesterday = today > 0;
        strip.getChildAt(yesterday ? today - 1 : today + 1).performClick();
        List<String> titles = new ArrayList<>();
        await(() -> titles(list, titles).size() == 2 && !titles.contains("中国GDP年率"));
        assertEquals(yesterday ? "中国CPI年率" : "德国CPI月率终值", titles.get(0));
        assertEquals(yesterday ? "美国PPI月率" : "美国EIA原油库存", titles.get(1));

        // A day with no entries must be at least two days from today. Cell 0 works when today is
        // index 2 or more; otherwise cell 6, at least five days away.
        strip.getChildAt(today >= 2 ? 0 : 6).performClick();
        View empty = currentFragmentView().findViewById(R.id.no_data_layout);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        // The adapter is emptied, not only hidden behind the empty layout.
        assertEquals(0, list.getAdapter().getCount());
    }

    /** Each banner shows the picture the stand-in serves at its start config image_url. */
    void awaitBannersOf(AppStart start, int[] banners) throws Exception {
        for (int i = 0; i < banners.length; i++) {
            String url = start.find_images.get(i).image_url;
            View banner = activity.findViewById(banners[i]);
            // Waits until the image loader's memory cache holds a bitmap for this URL and the
            // banner shows that same bitmap object.
            await(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty()
                    && shown(banner) == MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).get(0));
            assertSame(MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).get(0), shown(banner));
        }
    }

    static Object shown(View banner) {
        Drawable drawable = ((ImageView) banner).getDrawable();
        // Gives null when there is no drawable or it isn't a bitmap, so the comparison fails until
        // the image is set.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** Binds every row again through the adapter, one row view reused, as each measure pass of the full-height list does. */
    static int bindRows(ListView list) {
        // The row is passed back as convertView, which reuses it as ListView recycling would.
        View row = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            row = list.getAdapter().getView(i, row, list);
        }
        // Returns the count so conditions can use the binding pass and a size check in one
        // expression.
        return list.getAdapter().getCount();
    }

    View currentFragmentView() {
        return fragment.tabGroup.getCurrentFragment().getView();
    }

    ListView currentList() {
        return (ListView) currentFragmentView().findViewById(R.id.listview);
    }

    static List<String> titles(ListView list, List<String> titles) {
        // Cleared first so the buffer holds only the current list, however often it is refilled.
        titles.clear();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((Article) list.getItemAtPosition(i)).title);
        }
        return titles;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
