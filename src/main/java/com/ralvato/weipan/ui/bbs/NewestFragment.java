/*
 * Fragment that shows a pull-to-refresh list of BBS posts in a BbsListAdapter; tapping a post
 * opens BBSDetailActivity with that post. Three fields hold the paging state: loading blocks
 * overlapping loads, noMore stops paging after the last page, and lastTopicId is the cursor for
 * the next page. onResume, onRetry and a pull down each clear noMore and lastTopicId, then call
 * loadData in "pull_down" mode. NewestLoadMoreListener calls loadData in "pull_up" mode when the
 * adapter nears its end. loadData turns the mode into requestCursor: "0" for the first page,
 * lastTopicId for a later one.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.BbsListAdapter;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.ui.activity.BBSDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class NewestFragment extends CommonFragment{
    private View rootView;
    private Context context;
    private PullToRefreshListView listView;
    private ListView innerListView;
    private BbsListAdapter adapter;
    private View emptyView;

    /**
     * loadData sets this before a load and returns at once while it or noMore is true.
     */
    boolean loading = false;
    boolean noMore = false;
    private List<BBS> bbsList = new ArrayList<>();

    private String topicType = "1";
    private String requestCursor = "0";
    String lastTopicId = "0";
    private String forumId = "0";

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        lastTopicId = "0";
        noMore = false;
        loadData("pull_down");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {

        // The view tree is inflated once and kept in rootView, so a later onCreateView returns the
        // same views and listeners instead of building them again.
        if (null == rootView) {
            rootView = layoutInflater.inflate(R.layout.fragment_bbs_newest, null);
            initViews();
        }

        return rootView;
    }

    private void initViews() {
        context = rootView.getContext();
        listView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshListView);
        innerListView = listView.getRefreshableView();

        // Only pulling from the top is enabled; later pages come through the adapter's list-end
        // callback, not from a pull up.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listView.setOnRefreshListener(refreshListener);

        emptyView = LayoutInflater.from(context).inflate(R.layout.fragment_bbs_empty, null);
        ((TextView) emptyView.findViewById(R.id.empty_tv)).setText("还没有最新的消息哦~");

        // The adapter holds loadMoreListener and calls it as the list nears its end, which leads
        // to loadData("pull_up").
        adapter = new BbsListAdapter(innerListView, context, loadMoreListener);
        innerListView.setAdapter(adapter);

        innerListView.setOnItemClickListener(itemClickListener);
    }

    final void loadData(final String mode) {
        if (loading | noMore) {
            return;
        }

        // The full loading page shows only for an empty list, so a reload over visible entries
        // leaves them on screen.
        if (adapter.getCount() == 0) {
            showLoadingPage(R.id.loading_layout);
        }

        loading = true;

        // A mode other than "pull_up" or "pull_down" leaves requestCursor as it was.
        if (mode.equals("pull_up")) {
            this.requestCursor = this.lastTopicId;
        } else if (mode.equals("pull_down")) {
            this.requestCursor = "0";
        }
    }

    @Override
    protected void onRetry(Context ctx) {
        super.onRetry(ctx);

        noMore = false;
        lastTopicId = "0";
        loadData("pull_down");
    }

    PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
        // pull down to refresh
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Clearing noMore lets a pull down reload even after the last page was reached; a pull
            // made while loading is dropped.
            if (!loading) {
                noMore = false;
                lastTopicId = "0";

                loadData("pull_down");
            }
        }

        // pull up to refresh
        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        }
    };

    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            BBS item = (BBS) adapter.getItemAtPosition(position);
            // isFastClick filters rapid repeat taps so one post is not opened twice, and a null
            // item opens nothing.
            if (!ClickUtil.isFastClick() && item != null) {
                Intent intent = new Intent(view.getContext(), BBSDetailActivity.class);
                // The BBS goes into the intent whole under "bbs_item", so it must be Serializable
                // or Parcelable for putExtra to take it.
                intent.putExtra("bbs_item", item);

                startActivity(intent);
            }
        }
    };

    //pull up refresh listener
    BbsListAdapter.ListEndListener loadMoreListener = new NewestLoadMoreListener(this);
}
