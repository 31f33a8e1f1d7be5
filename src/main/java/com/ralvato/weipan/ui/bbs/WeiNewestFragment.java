/*
 * Fragment for the newest-topics feed: a pull-to-refresh list of BBS posts under a header with up
 * to three hot topics and a grid of recommendations. loadData fetches a page through getTopicList,
 * and WeiNewestTopicCallback fills the header and list, sets lastTopicId and noMore, and clears
 * loading. The listener classes in this package drive the fragment through its package-private
 * fields. Recommendations rotate: recommendPool holds the last set received, and recommendIndex is
 * where showRecommends resumes, so each tap on the refresh icon shows the next four. A hot topic
 * row opens HotTopicActivity, or RegistActivity when no user id is stored.
 */
package com.ralvato.weipan.ui.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.app.commonlibrary.views.scrollable.ScrollableGridView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.BbsListAdapter;
import com.ralvato.weipan.adapter.RecommendAdapter;
import com.ralvato.weipan.entity.BBS;
import com.ralvato.weipan.entity.HotTopic;
import com.ralvato.weipan.entity.Recommend;
import com.ralvato.weipan.manager.ForumListenerManager;
import com.ralvato.weipan.ui.activity.HotTopicActivity;
import com.ralvato.weipan.ui.activity.RegistActivity;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiRequests;

import java.util.ArrayList;
import java.util.List;

public class WeiNewestFragment extends CommonFragment implements View.OnClickListener{

    private View rootView;
    private View headerView;

    private Context context;
    PullToRefreshListView listView;
    ListView innerListView;
    BbsListAdapter adapter;
    View emptyView;
    private RecommendAdapter recommendAdapter;

    LinearLayout firstHotLayout;
    LinearLayout thirdHotLayout;
    LinearLayout secondHotLayout;
    private TextView firstTitle;
    private TextView firstNumFollow;
    private TextView secondTitle;
    private TextView secondNumFollow;
    private TextView thirdTitle;
    private TextView thirdNumFollow;
    ImageView refreshIcon;
    private ScrollableGridView recommendGrid;

    /**
     * The same paging guards as loadData uses: loading blocks overlapping requests, and noMore
     * stops paging once a short or empty page arrives.
     */
    boolean loading = false;
    boolean noMore = false;
    private List<BBS> bbsList = new ArrayList<>();

    private String topicType = "1";
    private String requestCursor = "0";
    /**
     * Cursor for the next page: the topic_id of the last entry of the latest page, reset to "0"
     * before each first-page reload.
     */
    String lastTopicId = "0";
    private String forumId = "0";
    /**
     * Position in the recommendation list where the next showRecommends call starts; it is reset
     * to 0 on a pull down and when a new pool arrives.
     */
    int recommendIndex = 0;
    private List<Recommend> recommendList = new ArrayList<>();
    /**
     * The last recommendation list received; the refresh icon rotates through it without a new
     * request.
     */
    List<Recommend> recommendPool = new ArrayList<>();
    /**
     * Replaced by each first-page response that carries hot topics. openHotTopic reads hot_id by
     * row index, so the order must match the rows shown.
     */
    List<HotTopic> hotTopics = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();

        // Clears noMore but starts no load; onCreateView, which runs before onResume, issues the
        // reload.
        noMore = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        // Views and listeners are set up only once, and a later onCreateView reuses the kept tree.
        if (null == rootView) {
            rootView = layoutInflater.inflate(R.layout.fragment_bbs_newest, null);
            headerView = layoutInflater.inflate(R.layout.fragment_news_header,null);
            initViews();

            // When ForumListenerManager reports a dismissal, WeiNewestReloadListener reloads the
            // first page.
            ForumListenerManager.getInstance().setDismissListener(new WeiNewestReloadListener(this));
        }
        // Runs on each onCreateView, so showing the fragment again restarts from the first page.
        lastTopicId = "0";
        loadData("pull_down");

        return rootView;
    }

    private void initViews() {
        context = rootView.getContext();

        // WeiNewestFollowListener writes follow changes reported elsewhere into this adapter's
        // items.
        ForumListenerManager.getInstance().setInputListener(new WeiNewestFollowListener(this));

        firstHotLayout = (LinearLayout) headerView.findViewById(R.id.first_hotTopic);
        thirdHotLayout = (LinearLayout) headerView.findViewById(R.id.third_hotTopic);
        secondHotLayout = (LinearLayout) headerView.findViewById(R.id.second_hotTopic);

        firstHotLayout.setOnClickListener(this);
        thirdHotLayout.setOnClickListener(this);
        secondHotLayout.setOnClickListener(this);

        firstTitle = (TextView) headerView.findViewById(R.id.first_title);
        firstNumFollow = (TextView) headerView.findViewById(R.id.first_numFollow);
        secondTitle = (TextView) headerView.findViewById(R.id.second_title);
        secondNumFollow = (TextView) headerView.findViewById(R.id.second_numFollow);
        thirdTitle = (TextView) headerView.findViewById(R.id.third_title);
        thirdNumFollow = (TextView) headerView.findViewById(R.id.third_numFollow);
        refreshIcon = (ImageView) headerView.findViewById(R.id.refresh_icon);
        recommendGrid = (ScrollableGridView) headerView.findViewById(R.id.gridView);

        recommendAdapter = new RecommendAdapter();
        recommendGrid.setAdapter(recommendAdapter);

        // A tap shows the next four recommendations from recommendPool and spins the icon once.
        refreshIcon.setOnClickListener(new WeiNewestRefreshIconListener(this));

        listView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefreshListView);
        innerListView = listView.getRefreshableView();

        // Only pulling from the top is enabled; later pages are requested through loadMoreListener
        // when the adapter nears its end.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listView.setOnRefreshListener(refreshListener);

        // The callback adds emptyView as a non-selectable footer when there are no topics to show.
        emptyView = LayoutInflater.from(context).inflate(R.layout.fragment_bbs_empty, null);
        ((TextView) emptyView.findViewById(R.id.empty_tv)).setText("还没有最新的消息哦~");

        adapter = new BbsListAdapter(innerListView, context, loadMoreListener);
        // The header goes in before setAdapter, because on older Android releases ListView rejects
        // a header added after the adapter is set.
        innerListView.addHeaderView(headerView);
        innerListView.setAdapter(adapter);

        innerListView.setOnItemClickListener(itemClickListener);
    }

    final void loadData(final String mode) {
        // No load starts while a request is in flight or after the last page; the listeners that
        // reload clear noMore first.
        if (loading | noMore) {
            return;
        }

        // The full loading page shows only for an empty list, so a reload over visible entries
        // leaves them on screen.
        if (adapter.getCount() == 0) {
            showLoadingPage(R.id.loading_layout);
        }

        loading = true;

        // "pull_up" continues after lastTopicId and "pull_down" starts over at "0"; any other mode
        // keeps the previous cursor.
        if (mode.equals("pull_up")) {
            this.requestCursor = this.lastTopicId;
        } else if (mode.equals("pull_down")) {
            this.requestCursor = "0";
        }

        // The callback gets the mode so it can clear the list and refresh the hot topics only on a
        // first-page load.
        ApiRequests.getTopicList(context, topicType, requestCursor, forumId, null, new WeiNewestTopicCallback(this, mode));
    }

    /**
     * Shows the next four entries of list (all of them when it has fewer), starting at
     * recommendIndex and wrapping at the end of the list. The entries are appended to
     * recommendList, which is then handed to the adapter.
     */
    void showRecommends(List<Recommend> list){
        recommendAdapter.clear();

        // An empty list skips the loop, so the % never divides by zero. Example: with 6 entries
        // and recommendIndex 4, the loop takes entries 4, 5, 0 and 1, and recommendIndex ends at
        // 2.
        for(int i = 0; i < 4 && i < list.size(); i ++){
            recommendList.add(list.get(recommendIndex % list.size()));
            recommendIndex ++;

            // The wrap keeps recommendIndex below list.size(), so the % above matters only when
            // the index comes in already out of range.
            if(recommendIndex >= list.size()){
                recommendIndex = 0;
            }
        }

        recommendAdapter.setItems(recommendList);
    }

    /**
     * num sets how many of the three rows are filled from hotTopics, which must hold at least num
     * entries; rows past num are hidden. A num other than 1, 2 or 3 changes nothing, so a longer
     * list leaves the rows as they were.
     */
    final void showHotTopics(int num, List<HotTopic> hotTopics){
        switch (num){
            case 3:
                firstHotLayout.setVisibility(View.VISIBLE);
                firstTitle.setText(hotTopics.get(0).title);
                firstNumFollow.setText(hotTopics.get(0).num_follow);

                secondHotLayout.setVisibility(View.VISIBLE);
                secondTitle.setText(hotTopics.get(1).title);
                secondNumFollow.setText(hotTopics.get(1).num_follow);

                thirdHotLayout.setVisibility(View.VISIBLE);
                thirdTitle.setText(hotTopics.get(2).title);
                thirdNumFollow.setText(hotTopics.get(2).num_follow);

                break;
            case 2:
                firstHotLayout.setVisibility(View.VISIBLE);
                firstTitle.setText(hotTopics.get(0).title);
                firstNumFollow.setText(hotTopics.get(0).num_follow);

                secondHotLayout.setVisibility(View.VISIBLE);
                secondTitle.setText(hotTopics.get(1).title);
                secondNumFollow.setText(hotTopics.get(1).num_follow);

                thirdHotLayout.setVisibility(View.GONE);
                break;
            case 1:
                firstHotLayout.setVisibility(View.VISIBLE);
                firstTitle.setText(hotTopics.get(0).title);
                firstNumFollow.setText(hotTopics.get(0).num_follow);

                secondHotLayout.setVisibility(View.GONE);
                thirdHotLayout.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    protected void onRetry(Context ctx) {
        super.onRetry(ctx);

        // Same reset as a pull down, so a retry loads the first page even after paging had ended.
        noMore = false;
        lastTopicId = "0";
        loadData("pull_down");
    }

    //pull down refresh listener;
    PullToRefreshBase.OnRefreshListener refreshListener = new WeiNewestRefreshListener(this);

    //pull up refresh listener
    BbsListAdapter.ListEndListener loadMoreListener = new WeiNewestLoadMoreListener(this);

    AdapterView.OnItemClickListener itemClickListener = new WeiNewestItemClickListener(this);

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped; each row id maps to that row's index in hotTopics.
        if(!ClickUtil.isFastClick()) {
            switch (v.getId()) {
                case R.id.first_hotTopic:
                    openHotTopic(0);
                    break;
                case R.id.second_hotTopic:
                    openHotTopic(1);
                    break;
                case R.id.third_hotTopic:
                    openHotTopic(2);
                    break;
            }
        }
    }

    private void openHotTopic(int num){
        // With no stored user_id, RegistActivity opens instead of the hot topic.
        String userId = SharedPrefs.getString(rootView.getContext(), "user_id", "");
        if(TextUtils.isEmpty(userId)) {
            Intent regIntent = new Intent(rootView.getContext(), RegistActivity.class);
            rootView.getContext().startActivity(regIntent);
        }
        else {
            Intent intent = new Intent(getActivity(), HotTopicActivity.class);
            // num is the row's index in hotTopics, which the callback replaces together with the
            // rows it shows.
            intent.putExtra("hot_id", hotTopics.get(num).hot_id);
            startActivity(intent);
        }
    }
}
