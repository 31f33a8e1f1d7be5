package com.ralvato.weipan.ui.discovery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.commonlibrary.base.CommonFragment;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.ImportantMessageAdapter;
import com.ralvato.weipan.web.ApiRequests;

/**
 * Tab listing articles of type "1" with no date filter; tapping an item opens its target_url.
 */
public class ImportMessageFragment extends CommonFragment {

    private View rootView;
    RelativeLayout noDataLayout;
    private ListView listView;
    ImportantMessageAdapter adapter;
    int page;
    int totalPages;
    boolean loading;
    ImportantMessageAdapter.ArticleNearEndListener adapterListener = new ImportAdapterListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_importmessage, null);
            initViews();
            // The first load runs only with inflation, since the view is cached.
            loadData(true);
        }
        return rootView;
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.listview);
        listView.setFocusable(false);
        noDataLayout = (RelativeLayout) rootView.findViewById(R.id.no_data_layout);
        noDataLayout.setVisibility(View.GONE);
        adapter = new ImportantMessageAdapter(listView, getActivity(), adapterListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ArticleItemClickListener(this));
    }

    /**
     * Same paging rule as the calendar tab: page 1 on a first load, else the next page until
     * totalPages, and none while a page is on its way (its answer clears loading; a later page that
     * fails or comes back empty moves it back). A totalPages of 0 leaves paging uncapped.
     */
    public void loadData(boolean isFirst) {
        if (isFirst) {
            page = 1;
        } else {
            if (loading || totalPages != 0 && page >= totalPages) {
                return;
            }
            page++;
        }
        loading = true;
        // Only the empty view is hidden here; ImportResultCallback shows it again if the adapter
        // is still empty.
        noDataLayout.setVisibility(View.GONE);
        ApiRequests.getArticleList(rootView.getContext(), "1", page, null, new ImportResultCallback(this, isFirst));
    }


}
