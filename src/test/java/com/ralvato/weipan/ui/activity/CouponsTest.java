/*
 * Opens XagQuanActivity for a freshly logged-in account and checks three things: each face-value
 * tab's coupon list, the intent the exchange row starts, and CantUseQuanActivity's list after the
 * server marks a coupon used. Setup fetches the start config, which fills AppStartHolder.appStart;
 * the exchange assertion reads its cdkey_target_url. faceValues reads the face values by building
 * each row from the adapter. Tabs are switched by clicking the children of the first child of
 * FragmentHostTabGroup. Each tab's page is looked up again after its click, because every tab
 * hosts its own fragment.
 */
package com.ralvato.weipan.ui.activity;

import static com.ralvato.weipan.LocalHosts.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.appdata.AppStartHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The member's silver coupons as the "Me" tab's coupon row opens them: a tab per face value, the
 * exchange row, and the used and expired ones in CantUseQuanActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {

    StandInServer server;
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        server = LocalHosts.startServer(null, 0);
        // Fills AppStartHolder.appStart, which the exchange-row check compares against.
        LocalHosts.fetchStartConfig();
    }

    @After
    public void stop() throws Exception {
        LocalHosts.stop(server, null);
    }

    /** The face values the list shows, row by row; none while the list is hidden. */
    static List<String> faceValues(View page) {
        ListView list = (ListView) page.findViewById(R.id.mListView);
        List<String> values = new ArrayList<>();
        // A hidden list or one with no adapter gives an empty list, so an await against the
        // expected values keeps polling while the tab is still loading or empty.
        if (list.getVisibility() == View.VISIBLE && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // A null convertView makes the adapter inflate a fresh row for each position.
                View row = list.getAdapter().getView(i, null, list);
                values.add(((TextView) row.findViewById(R.id.tv_money)).getText().toString());
            }
        }
        return values;
    }

    @Test
    public void eachTabListsTheCouponsOfItsValueAndTheExpiredListShowsAUsedOne() throws Exception {
        // The token is kept for the useCoupon call later on.
        String token = LocalHosts.logIn(server, context, "13800002001");
        XagQuanActivity activity = Robolectric.buildActivity(XagQuanActivity.class).setup().get();
        FragmentHostTabGroup tabs = (FragmentHostTabGroup) activity.findViewById(R.id.xagquan_tabgroup);
        // The tab bar is the group's first child, and its children run in the order 8, 80, 200,
        // matching the indexes of expected.
        ViewGroup tabBar = (ViewGroup) tabs.getChildAt(0);
        // coupons.json gives a new account three of 8, two of 80 and one of 200
        List<List<String>> expected = Arrays.asList(Arrays.asList("8", "8", "8"), Arrays.asList("80", "80"),
                Collections.singletonList("200"));
        for (int tab = 0; tab < 3; tab++) {
            tabBar.getChildAt(tab).performClick();
            View page = tabs.getCurrentFragment().getView();
            List<String> values = expected.get(tab);
            // Held in a local variable so that the lambda captures this tab's list.
            await(() -> faceValues(page).equals(values));
            assertEquals(View.VISIBLE, page.findViewById(R.id.ll_exchangequan).getVisibility());
        }

        // After the loop the current tab is the third, the 200 tab.
        View page = tabs.getCurrentFragment().getView();
        page.findViewById(R.id.ll_exchangequan).performClick();
        Intent exchange = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalWebActivity.class.getName(), exchange.getComponent().getClassName());
        // The exchange row hands LocalWebActivity the start config's cdkey_target_url under the
        // web_url extra.
        assertEquals(AppStartHolder.appStart.application.cdkey_target_url, exchange.getStringExtra("web_url"));

        // the 200 coupon spent (as a coupon order does): its tab turns empty, the expired list shows it
        LocalHosts.call(server, "stand-in/useCoupon", "{\"token\":\"" + token + "\",\"couponId\":\"3\"}");
        // Leaving the tab and returning makes it load again; page still refers to the 200 tab's
        // view, which is why its empty layer can be awaited.
        tabBar.getChildAt(0).performClick();
        tabBar.getChildAt(2).performClick();
        await(() -> page.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        // With no coupons the list is hidden rather than emptied, so faceValues on this page would
        // give nothing.
        assertEquals(View.GONE, page.findViewById(R.id.mListView).getVisibility());

        page.findViewById(R.id.tv_cantUse).performClick();
        Intent cantUse = shadowOf(activity).getNextStartedActivity();
        assertEquals(CantUseQuanActivity.class.getName(), cantUse.getComponent().getClassName());
        CantUseQuanActivity expired = Robolectric.buildActivity(CantUseQuanActivity.class, cantUse).setup().get();
        // The content root lets faceValues search the whole screen, which uses the same list and
        // row ids.
        View content = expired.findViewById(android.R.id.content);
        await(() -> faceValues(content).equals(Collections.singletonList("200")));
        assertEquals(View.GONE, expired.findViewById(R.id.ll_empty).getVisibility());
    }
}
