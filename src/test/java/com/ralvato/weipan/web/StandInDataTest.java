package com.ralvato.weipan.web;

import static com.ralvato.weipan.LocalHosts.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.entity.QuoteEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The start config and the market data as the app fetches them from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInDataTest {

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

    @Test
    public void startConfigPointsTheAppApiAtTheStandIn() throws Exception {
        AppStartHolder.appStart = null;
        ApiConfig.baseUrl = null;
        ApiRequests.requestAppStart(context);
        await(() -> AppStartHolder.appStart != null);
        assertEquals(server.baseUrl() + "app-api/", ApiConfig.baseUrl);
        assertEquals(6, AppStartHolder.appStart.recharge_money.size());
        assertEquals(server.baseUrl() + "static/find1.png", AppStartHolder.appStart.find_images.get(0).image_url);
    }

    @Test
    public void movedPriceComesBackInTheQuoteAndTheDayRange() throws Exception {
        ApiConfig.baseUrl = server.baseUrl() + "app-api/";
        List<Object> answers = new ArrayList<>();
        LocalHosts.call(server, "stand-in/movePrice", "{\"price\":\"9999\"}");
        ApiRequests.queryQuote(context, new ResponseCallback<QuoteEntity>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, QuoteEntity quote) {
                answers.add(quote.silver);
            }

            @Override
            public void onError(Context context, String msg) {
                answers.add(msg);
            }
        });
        ApiRequests.getTodayKLine(context, new ResponseCallback<JSONObject>() {
            @Override
            public void onStart(Context context) {
            }

            @Override
            public void onSuccess(Context context, JSONObject body) {
                answers.add(body.optJSONObject("XAG1").optInt("HIGH"));
            }

            @Override
            public void onError(Context context, String msg) {
                answers.add(msg);
            }
        });
        await(() -> answers.size() == 2);
        assertTrue(answers.toString(), answers.contains("9999"));
        assertTrue(answers.toString(), answers.contains(9999));
    }
}
