package com.ralvato.weipan.ui.discovery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.economiccalendar.EconomicCalendar;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.ArticleAdapter;
import com.ralvato.weipan.web.ApiRequests;

/**
 * Tab listing articles of type "2" for the date chosen in the EconomicCalendar view, paged as the
 * list scrolls.
 */
public class EconomicCalendarFragment extends CommonFragment {

    View rootView;
    ListView listView;
    RelativeLayout noDataLayout;
    ArticleAdapter adapter;
    int page;
    int totalPages;
    boolean loading;
    String firstTime;
    ArticleAdapter.ListEndListener adapterListener = new CalendarAdapterListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_economiccalendar, null);
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.listview);
        EconomicCalendar calendar = (EconomicCalendar) rootView.findViewById(R.id.economic_calendar);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.no_data_layout);
        noDataLayout.setVisibility(View.GONE);
        // Read before the first loadData because every request sends firstTime;
        // CalendarDateListener updates it on date changes.
        firstTime = calendar.getFirstTime();
        calendar.setCalendarChangedListener(new CalendarDateListener(this));
        adapter = new ArticleAdapter(listView, adapterListener);
        listView.setAdapter(adapter);
        loadData(rootView.getContext(), true);
    }

    /**
     * isFirst restarts at page 1. Otherwise it moves one page on unless the last page is reached
     * or a page is still on its way (its answer clears loading; a later page that fails or comes
     * back empty moves it back, so that page is asked for again). A totalPages of 0 means no count
     * yet, so paging is not capped.
     */
    public void loadData(Context context, boolean isFirst) {
        if (isFirst) {
            page = 1;
        } else {
            if (loading || totalPages != 0 && page >= totalPages) {
                return;
            }
            page++;
        }
        loading = true;
        // Hides the empty view before each request; the callback shows it again only when a first
        // page has no data.
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        ApiRequests.getArticleList(context, "2", page, firstTime, new CalendarResultCallback(this, isFirst));
    }


}
