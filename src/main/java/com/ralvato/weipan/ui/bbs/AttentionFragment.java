/*
 * Shows the followed-topics list of the community section, loaded page by page through
 * ApiRequests.getTopicList with type "2" and a cursor. Each resume or retry resets paging and
 * reloads the first page. A pull-down sends cursor "0", and a near-end load sends nextCursor. The
 * loading and isEnd flags gate every request, so only one is sent at a time and none after the
 * last page. Recommendations appear in two grids sharing one adapter, fed through
 * appendRecommendsTo.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.app.commonlibrary.views.scrollable.ScrollableGridView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.BbsListAdapter;
import com.ralvato.weipan.adapter.RecommendAdapter;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.entity.Recommend;
import com.ralvato.weipan.web.ApiRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注 fragment
 */
public class AttentionFragment extends CommonFragment {

    private List<BBS> bbsList = new ArrayList<>();
    private List<Recommend> recommendList = new ArrayList<>();

    BbsListAdapter listAdapter;
    PullToRefreshListView refreshListView;

    LinearLayout emptyView;
    private RecommendAdapter recommendAdapter;
    private View rootView;
    private View footerView;
    private Context context;

    private ListView listView;
    private ScrollableGridView footerGridView;
    private ScrollableGridView emptyGridView;

    ImageView footerRefreshIcon;
    ImageView emptyRefreshIcon;

    /**
     * Set when a request starts; loadData sends nothing while it is true, so it has to be cleared
     * when that request finishes.
     */
    boolean loading = false;
    /**
     * Once true, loadData sends nothing until onResume or onRetry resets it.
     */
    boolean isEnd = false;

    List<Recommend> recommendPool = new ArrayList<>();
    /**
     * Start of the next batch of four recommendations; it persists between calls, so repeated
     * refreshes rotate through the list.
     */
    int recommendIndex = 0;

    private String type = "2";
    private String cursor = "0";
    /**
     * Cursor for the next page, read only by pull_up loads and reset to "0" on resume and retry.
     */
    String nextCursor = "0";
    private String version = "0";

    /**
     * Static entry point that lets other classes hand a recommendation list to the private
     * appendRecommends.
     */
    static void appendRecommendsTo(AttentionFragment fragment, List list) {
        fragment.appendRecommends(list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paging restarts on every resume, so coming back to this tab reloads the first page even
        // after the last page was reached.
        nextCursor = "0";
        isEnd = false;
        loadData("pull_down");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is recreated, so initViews runs
        // once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bbs_attention, null);
            footerView = inflater.inflate(R.layout.fragment_attention_footer, null);

            initViews();
        }
        return rootView;
    }

    /**
     * These listeners are built during construction, before initViews binds them to the views.
     */
    PullToRefreshBase.OnRefreshListener refreshListener = new AttentionRefreshListener(this);

    AdapterView.OnItemClickListener itemClickListener = new AttentionItemClickListener(this);

    BbsListAdapter.ListEndListener loadMoreListener = new AttentionLoadMoreListener(this);

    private void initViews() {
        context = rootView.getContext();
        footerGridView = (ScrollableGridView) footerView.findViewById(R.id.gridView);

        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshListView);
        listView = refreshListView.getRefreshableView();
        // Only pull-from-start is enabled; further pages come from the adapter's near-end listener
        // rather than a pull from the bottom.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(refreshListener);

        emptyView = (LinearLayout) rootView.findViewById(R.id.empty_view);
        emptyGridView = (ScrollableGridView) rootView.findViewById(R.id.empty_gridView);

        listAdapter = new BbsListAdapter(listView, context, loadMoreListener);

        footerRefreshIcon = (ImageView) footerView.findViewById(R.id.refresh_icon);
        emptyRefreshIcon = (ImageView) rootView.findViewById(R.id.empty_refresh_icon);

        recommendAdapter = new RecommendAdapter();
        // Both grids share one adapter, so the footer and the empty view always show the same
        // recommendations.
        footerGridView.setAdapter(recommendAdapter);
        emptyGridView.setAdapter(recommendAdapter);

        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(itemClickListener);

        footerRefreshIcon.setOnClickListener(new AttentionRefreshButtonListener(this));
        emptyRefreshIcon.setOnClickListener(new AttentionEmptyRefreshButtonListener(this));
    }

    final void loadData(String refreshType) {
        if (!loading && !isEnd) {
            // The full loading page appears only when the list is empty; a refresh of a filled
            // list keeps it visible.
            if (listAdapter.getCount() == 0)
                showLoadingPage(R.id.loading_layout);
            loading = true;

            // A pull_up sends the cursor saved from the last page, a pull_down sends "0", and any
            // other refreshType reuses the previous cursor.
            if (refreshType.equals("pull_up")) {
                cursor = nextCursor;
            } else if (refreshType.equals("pull_down")) {
                cursor = "0";
            }
            ApiRequests.getTopicList(context, type, cursor, version, null, new AttentionTopicCallback(this, refreshType));
        }
    }

    /**
     * Replaces the shown recommendations with the next four from list, starting at recommendIndex
     * and wrapping at the end of the list (all of them when it has fewer than four).
     */
    private void appendRecommends(List<Recommend> list) {
        recommendAdapter.clear();
        for (int i = 0; i < 4 && i < list.size(); i++) {
            // Example: with six items and recommendIndex 4, the items at 4, 5, 0 and 1 are shown
            // and recommendIndex ends at 2. The modulo keeps the index in range when this list is
            // shorter than an earlier one.
            recommendList.add(list.get(recommendIndex % list.size()));
            if (++recommendIndex >= list.size())
                recommendIndex = 0;
        }
        recommendAdapter.setItems(recommendList);
    }

    @Override
    protected void onRetry(Context mContext) {
        super.onRetry(mContext);
        isEnd = false;
        nextCursor = "0";
        loadData("pull_down");
    }
}
