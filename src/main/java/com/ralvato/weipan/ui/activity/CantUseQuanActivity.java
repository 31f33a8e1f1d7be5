/*
 * Lists coupons that can no longer be used. It formats today's date and asks the server for the
 * expired and used list. The result is handed to QuanListCallback along with this activity.
 */
package com.ralvato.weipan.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.commonlibrary.base.BaseActivity;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.UnusableCouponAdapter;
import com.ralvato.weipan.entity.CantUseQuan;
import com.ralvato.weipan.web.ApiRequests;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CantUseQuanActivity extends BaseActivity {
    ListView listView;
    LinearLayout emptyLayout;
    UnusableCouponAdapter adapter;
    /**
     * Starts as an empty list, so it is never null.
     */
    List<CantUseQuan> quanList = new ArrayList<CantUseQuan>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cantusequan);

        initViews();
        loadData();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.mListView);
        emptyLayout=(LinearLayout)findViewById(R.id.ll_empty);
        adapter = new UnusableCouponAdapter();
    }

    private void loadData() {
        // The date is formatted as year-month-day using the device's default time zone and locale,
        // giving a ten-character string with two dashes.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ApiRequests.queryOutTimeAndUsedList(this, currentTime, new QuanListCallback(this));
    }
}
