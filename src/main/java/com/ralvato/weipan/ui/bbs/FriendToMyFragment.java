/*
 * Lists followers in a pull-to-refresh list, fetching pages through ApiRequests.getFriendList with
 * type "2" and a cursor. loadData relies on two package-visible flags: loading blocks a second
 * request while one is out, and isEnd stops paging. FriendListCallback and FriendLoadMoreListener
 * are both given this fragment. onResume resets nextCursor and isEnd and then reloads, so every
 * return to the fragment starts again from the first page.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.FriendListAdapter;
import com.ralvato.weipan.web.ApiRequests;

/**
 * 粉丝列表：关注我的人，每页 20 个，以最后一个的 fid 翻页。
 */
public class FriendToMyFragment extends CommonFragment {

    private View rootView;
    private Context context;
    PullToRefreshListView refreshListView;
    ListView listView;
    FriendListAdapter listAdapter;
    /**
     * Footer shown while the list is empty.
     */
    View footerView;

    private String type = "2";
    /**
     * Like the following list, null is the first-page cursor.
     */
    private String cursor = null;
    String nextCursor = null;
    boolean loading = false;
    boolean isEnd = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives view recreation, so inflating and initViews run once per fragment
        // instance, and later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_friend, null);
            footerView = inflater.inflate(R.layout.fragment_bbs_empty, null);
            ((TextView) footerView.findViewById(R.id.empty_tv)).setText("还没有粉丝哦~");
            initViews();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isEnd must be cleared before loadData, or a list that reached its end earlier would
        // never reload.
        nextCursor = null;
        isEnd = false;
        loadData("pull_down");
    }

    private void initViews() {
        context = rootView.getContext();
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        listView = refreshListView.getRefreshableView();
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new FriendRefreshListener(this));
        // The adapter gets the same "2" type and a load-more listener bound to this fragment.
        listAdapter = new FriendListAdapter("2", listView, context, new FriendLoadMoreListener(this));
        listView.setAdapter(listAdapter);
    }

    /**
     * pull_up continues from nextCursor, pull_down restarts at null; nothing while loading or at
     * the end.
     */
    final void loadData(String refreshType) {
        // If loading is already true, a pull_up returns without a request. When both flags are
        // false, loading is set before the request, and any refreshType other than the two below
        // keeps the previous cursor.
        if (!loading && !isEnd) {
            loading = true;
            if (refreshType.equals("pull_up")) {
                cursor = nextCursor;
            } else if (refreshType.equals("pull_down")) {
                cursor = null;
            }
            // refreshType is passed on to the callback together with this fragment.
            ApiRequests.getFriendList(context, type, cursor, null, new FriendListCallback(this, refreshType));
        }
    }
}
