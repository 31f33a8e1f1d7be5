/*
 * Activity that lists the topics of one forum, using the forum id and user name from its intent;
 * the user name becomes the title. loadData requests a page from ApiRequests.getTopicList with
 * type "4", the forum id and a cursor. OtherDetailTopicCallback then fills the adapter, updates
 * lastTopicId and noMore, and clears loading. The refresh, load-more and item-click listeners are
 * separate classes that hold this activity and use its package-private fields. Each onResume
 * clears noMore and lastTopicId and loads the first page in "pull_down" mode.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.app.commonlibrary.views.titlebar.TitleBar;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.BbsListAdapter;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.web.ApiRequests;

import java.util.ArrayList;
import java.util.List;

public class OtherDetailActivity extends BaseActivity{
    private Context context;
    PullToRefreshListView listView;
    private ListView innerListView;
    BbsListAdapter adapter;
    private TitleBar titleBar4;
    LinearLayout noDataLayout;

    private String userName;

    /**
     * loadData sets loading and the callback's onStart clears it. The callback sets noMore when a
     * page is short or empty.
     */
    boolean loading = false;
    boolean noMore = false;
    private List<BBS> bbsList = new ArrayList<>();

    private String type = "4";
    private String requestCursor = "0";
    /**
     * Holds the topic_id of the last item of the latest page; a "pull_up" load sends it as the
     * cursor for the next page.
     */
    String lastTopicId = "0";
    private String forumId = "0";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_other);
        context = this;

        // getStringExtra gives null for a missing extra, which replaces the "0" default. Both
        // extras must be read before initViews, because it sets the title from userName.
        forumId = getIntent().getStringExtra("fid");
        userName = getIntent().getStringExtra("user_name");
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        lastTopicId = "0";
        noMore = false;

        loadData("pull_down");
    }

    private void initViews() {
        titleBar4 = (TitleBar)findViewById(R.id.titlebar);

        titleBar4.setTitle(userName);

        listView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        noDataLayout = (LinearLayout) findViewById(R.id.layout_nodata);
        innerListView = listView.getRefreshableView();

        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listView.setOnRefreshListener(refreshListener);

        adapter = new BbsListAdapter(innerListView, this, loadMoreListener);
        innerListView.setAdapter(adapter);

        innerListView.setOnItemClickListener(itemClickListener);
    }

    void loadData(final String mode) {
        // No load starts while one is running or after the last page; callers that reload clear
        // noMore first.
        if (loading | noMore) {
            return;
        }
        loading = true;

        if (mode.equals("pull_up")) {
            this.requestCursor = this.lastTopicId;
        } else if (mode.equals("pull_down")) {
            this.requestCursor = "0";
        }

        // The mode goes to the callback so it can tell a first-page reload, which clears the
        // adapter, from a page to append.
        ApiRequests.getTopicList(context, type, requestCursor, forumId, null, new OtherDetailTopicCallback(this, mode));
    }

    PullToRefreshBase.OnRefreshListener refreshListener = new OtherDetailRefreshListener(this);

    AdapterView.OnItemClickListener itemClickListener = new OtherDetailItemClickListener(this);

    BbsListAdapter.ListEndListener loadMoreListener = new OtherDetailLoadMoreListener(this);
}
