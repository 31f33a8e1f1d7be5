/*
 * Shows the analyst-plan screen: a pull-to-refresh plan list whose header holds an auto-scrolling
 * banner, a horizontal analyst list, three hint texts and a ticker of recent joins. loadPlans
 * requests the list on resume, on pull-down and on retry, and NewPlanCallback fills the adapters
 * held here. Banner autoplay runs from onResume to onStop. The join ticker stops in onPause and
 * restarts only when a response carries recent joins.
 */
package com.ralvato.weipan.ui.followplan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.banner.Banner;
import com.app.commonlibrary.views.hlistview.HListView;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshBase;
import com.app.commonlibrary.views.pulltorefresh.PullToRefreshListView;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.AnalystAdapter;
import com.ralvato.weipan.adapter.AutoPlanFlingBannerAdapter;
import com.ralvato.weipan.adapter.NewPlanAdapter;
import com.ralvato.weipan.web.ApiRequests;

/**
 * **************************************************************<br>
 *
 * Description：“加入计划”
 *
 * **************************************************************<br>
 */
public class NewFollowPlanFragment extends CommonFragment {
    private View rootView;
    private View headerView;
    Banner banner;
    PullToRefreshListView planListView;
    private ListView listView;
    NewPlanAdapter planAdapter;
    AnalystAdapter analystAdapter;

    private TextView hintView1;
    private TextView hintView2;
    private TextView hintView3;
    private HListView analystListView;
    AutoPlanFlingBannerAdapter bannerAdapter;
    /**
     * Shared with NewPlanCallback, which replaces the ticker's joins on each answer that has any.
     */
    RecentJoinTicker joinTicker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // headerView is inflated and cached together with rootView. It becomes the list header
        // inside initViews.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_newfollowplan, null);
            headerView = inflater.inflate(R.layout.fragment_newfollowplan_header, null);
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        applyStatusBarPadding(rootView);

        banner = (Banner) headerView.findViewById(R.id.banner);

        // 根据比例计算高度
        int width = ClickUtil.getScreenWidth(rootView.getContext());
        // The height is two fifths of the screen width; a 1080-pixel-wide screen gives a 432-pixel
        // banner.
        int height = width * 2 / 5;
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
        banner.setLayoutParams(param);

        banner.setIndicatorRule(Banner.Rule.RIGHT, 40, 0);
        bannerAdapter = new AutoPlanFlingBannerAdapter();
        banner.setAdapter(bannerAdapter);
        banner.startAutoScroll();

        analystListView = (HListView) headerView.findViewById(R.id.hListView);
        analystAdapter = new AnalystAdapter();
        analystListView.setAdapter(analystAdapter);

        hintView1 = (TextView) headerView.findViewById(R.id.text1);
        hintView2 = (TextView) headerView.findViewById(R.id.text2);
        hintView3 = (TextView) headerView.findViewById(R.id.text3);
        hintView1.setText("加入\n分析师计划");
        hintView2.setText("收到老师\n观点及操作通知");
        hintView3.setText("一键跟买\n实现快速盈利");

        // The ticker looks up its switcher inside the header, so it is built from headerView and
        // not from rootView.
        joinTicker = new RecentJoinTicker(headerView);

        planListView = (PullToRefreshListView) rootView.findViewById(R.id.followPlan_list);
        listView = planListView.getRefreshableView();
        // Only pull-down refresh is enabled; the listener's pull-up handler does nothing in any
        // case.
        planListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        planListView.setOnRefreshListener(refreshListener);

        planAdapter = new NewPlanAdapter();
        // The header is added before setAdapter, which older ListView versions require; it scrolls
        // with the list as its first row.
        listView.addHeaderView(headerView);
        listView.setAdapter(planAdapter);
    }

    /**
     * Created with the fragment, so it already exists when initViews registers it.
     */
    PullToRefreshBase.OnRefreshListener refreshListener = new NewFollowPlanRefreshListener(this);

    @Override
    public void onResume() {
        super.onResume();
        // banner is assigned only in initViews, so onResume and onStop rely on
        // onCreateView having run first. Autoplay restarts on each resume and stops in onStop.
        banner.startAutoScroll();
        loadPlans();
    }

    @Override
    public void onStop() {
        banner.stopAutoScroll();
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume does not restart the ticker; the next response with recent joins restarts it
        // through appendJoins.
        joinTicker.stopTicker();
    }

    final void loadPlans() {
        // The loading page covers the screen only when no plans are shown yet.
        if (planAdapter.getCount() == 0)
            showLoadingPage(R.id.loading);

        ApiRequests.getAnalystPlanList(rootView.getContext(), new NewPlanCallback(this));
    }

    @Override
    protected void onRetry(Context retryCtx) {
        super.onRetry(retryCtx);
        // After the base retry handling, the plan list is requested again.
        loadPlans();
    }
}
