/*
 * Shows the user's own topics, type "3", in the community section, together with friends info
 * loaded through getFriendsInfo. Each resume resets paging, requests friends info and reloads the
 * first topic page. A pull-down sends cursor "0", and a near-end load sends nextCursor. The
 * loading and isEnd flags gate each topic request, so only one runs at a time and none after the
 * last page.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.BbsListAdapter;
import com.ralvato.weipan.adapter.HeadImageAdapter;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.web.ApiRequests;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends CommonFragment {

    private List<BBS> bbsList = new ArrayList<>();
    HeadImageAdapter gridAdapter;
    BbsListAdapter listAdapter;
    PullToRefreshListView refreshListView;
    GridView gridView;
    View emptyView; // 空页面

    private View rootView;
    ListView listView;
    Context context;
    private TextView publishButton;
    LinearLayout friendsLayout;

    /**
     * Set while a topic request runs; loadData sends nothing while it is true.
     */
    boolean loading = false;
    /**
     * Once true, loadData stops sending until onResume or onRetry resets it.
     */
    boolean isEnd = false;

    private String type = "3";
    private String cursor = "0";
    String nextCursor = "0";
    private String version = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        nextCursor = "0";
        isEnd = false;
        // The friends request is not gated by loading or isEnd, so it is sent on every resume.
        loadFriendsInfo();
        loadData("pull_down");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated once and reused, so initViews and its listeners are set up once per fragment
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bbs_mine, null);
            initViews();
        }
        return rootView;
    }

    PullToRefreshBase.OnRefreshListener refreshListener = new MineRefreshListener(this);

    AdapterView.OnItemClickListener itemClickListener = new MineItemClickListener(this);

    BbsListAdapter.ListEndListener loadMoreListener = new MineLoadMoreListener(this);

    private void initViews() {
        applyStatusBarPadding(rootView);
        context = rootView.getContext();
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshListView);
        listView = refreshListView.getRefreshableView();
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(refreshListener);

        friendsLayout = (LinearLayout)rootView.findViewById(R.id.layout_friends);
        friendsLayout.setOnClickListener(new MineFriendClickListener(this));

        gridView = (GridView)rootView.findViewById(R.id.gridview);
        // The empty view is inflated on its own rather than found in the root layout; only its
        // publish button is wired here.
        emptyView = LayoutInflater.from(context).inflate(R.layout.fragment_bbs_empty_me, null);
        publishButton = (TextView)emptyView.findViewById(R.id.publish);
        publishButton.setOnClickListener(new MinePublishClickListener(this));

        listAdapter = new BbsListAdapter(listView, context, loadMoreListener);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    private void loadFriendsInfo() {
        ApiRequests.getFriendsInfo(context, new MinePicturesCallback(this));
    }

    final void loadData(String refreshType) {
        if (!loading && !isEnd) {
            // The loading page covers the screen only when no topics are shown yet.
            if (listAdapter.getCount() == 0)
                showLoadingPage(R.id.loading_layout);
            loading = true;
            // A pull_up sends the saved nextCursor, a pull_down sends "0", and any other
            // refreshType reuses the last cursor.
            if (refreshType.equals("pull_up")) {
                cursor = nextCursor;
            } else if (refreshType.equals("pull_down")) {
                cursor = "0";
            }
            ApiRequests.getTopicList(context, type, cursor, version, null, new MineTopicCallback(this, refreshType));
        }
    }

    @Override
    protected void onRetry(Context mContext) {
        // Resets paging like onResume but does not request friends info again.
        super.onRetry(mContext);
        isEnd = false;
        nextCursor = "0";
        loadData("pull_down");
    }
}
