/*
 * Lists friends of type "1", paged through ApiRequests.getFriendList with a cursor that is null
 * for the first page. Each resume clears nextCursor and isEnd and reloads from the start, and a
 * near-end event loads from nextCursor. Recommendations appear in a footer grid added to the list
 * and in the empty view's grid. Both grids share one adapter, whose change listener and the two
 * refresh icons are handled by listeners bound to this fragment.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.app.commonlibrary.views.scrollable.ScrollableGridView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.FriendListAdapter;
import com.ralvato.weipan.adapter.RecommendAdapter;
import com.ralvato.weipan.entity.Recommend;
import com.ralvato.weipan.web.ApiRequests;

import java.util.ArrayList;
import java.util.List;

public class MyToFriendFragment extends CommonFragment{

    private View rootView;
    private View footerView;
    private Context context;

    private ListView listView;
    FriendListAdapter listAdapter;
    PullToRefreshListView refreshListView;
    LinearLayout emptyView; // 空页面
    private ScrollableGridView footerGridView;
    private ScrollableGridView emptyGridView;
    ImageView footerRefreshIcon;
    ImageView emptyRefreshIcon;
    private RecommendAdapter recommendAdapter;

    private String type = "1";
    /**
     * A pull-down sends null here, not the "0" the topic fragments send.
     */
    private String cursor = null;
    /**
     * Starts as "0", but onResume sets it to null, so a pull_up before any page arrives sends
     * null.
     */
    String nextCursor = "0";

    boolean loading = false;
    boolean isEnd = false;

    private List<Recommend> recommendList = new ArrayList<>();
    List<Recommend> recommendBuffer = new ArrayList<>();
    /**
     * Start of the next batch of four recommendations; it persists between calls, so each refresh
     * rotates through the list.
     */
    int recommendIndex = 0;

    PullToRefreshBase.OnRefreshListener refreshListener = new MyToFriendRefreshListener(this);
    FriendListAdapter.FriendListNearEndListener loadMoreListener =  new MyToFriendLoadMoreListener(this);

    /**
     * Static entry point that lets other classes pass a recommendation list to the private
     * appendRecommends.
     */
    static void appendRecommendsTo(MyToFriendFragment fragment, List list) {
        fragment.appendRecommends(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_friend, null);
            footerView = inflater.inflate(R.layout.fragment_attention_footer, null);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paging restarts on every resume, so the first page is reloaded even after the end was
        // reached.
        nextCursor = null;
        isEnd = false;
        loadData("pull_down");
    }

    private void initViews() {
        context = rootView.getContext();

        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        listView = refreshListView.getRefreshableView();
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(refreshListener);

        // The adapter gets loadMoreListener, which drives paging when the list nears its end.
        listAdapter = new FriendListAdapter("1", listView, context, loadMoreListener);

        emptyView = (LinearLayout) rootView.findViewById(R.id.friend1_empty_view);
        footerGridView = (ScrollableGridView) footerView.findViewById(R.id.gridView);
        emptyGridView = (ScrollableGridView) rootView.findViewById(R.id.empty_gridView);

        footerRefreshIcon = (ImageView) footerView.findViewById(R.id.refresh_icon);
        emptyRefreshIcon = (ImageView) rootView.findViewById(R.id.empty_refresh_icon);

        recommendAdapter = new RecommendAdapter();
        recommendAdapter.setChangeListener(new MyToFriendReloadListener(this));
        footerGridView.setAdapter(recommendAdapter);
        emptyGridView.setAdapter(recommendAdapter);

        // The footer is added before setAdapter, the order older ListView versions require for
        // footer views.
        listView.addFooterView(footerView);
        listView.setAdapter(listAdapter);

        footerRefreshIcon.setOnClickListener(new MyToFriendRefreshButtonListener(this));
        emptyRefreshIcon.setOnClickListener(new MyToFriendEmptyRefreshButtonListener(this));
    }

    final void loadData(String refreshType) {
        if (!loading && !isEnd) {
            // Unlike the topic fragments, no loading page is shown before the request.
            loading = true;

            // A pull_up sends the saved nextCursor, a pull_down sends null, and any other
            // refreshType reuses the previous cursor.
            if (refreshType.equals("pull_up")) {
                cursor = nextCursor;
            } else if (refreshType.equals("pull_down")) {
                cursor = null;
            }
            ApiRequests.getFriendList(context, type, cursor, null, new MyToFriendUserCallback(this, refreshType));
        }
    }

    /**
     * Shows the next four recommendations from recommendIndex, wrapping at the end of the list
     * (all of them when it has fewer than four).
     */
    private void appendRecommends(List<Recommend> list) {
        recommendAdapter.clear();
        for (int i = 0; i < 4 && i < list.size(); i++) {
            // Example: with five items and recommendIndex 3, the items at 3, 4, 0 and 1 are shown
            // and recommendIndex ends at 2. The modulo keeps the index valid when a shorter list
            // arrives.
            recommendList.add(list.get(recommendIndex % list.size()));
            if (++recommendIndex >= list.size())
                recommendIndex = 0;
        }
        recommendAdapter.setItems(recommendList);
    }
}
