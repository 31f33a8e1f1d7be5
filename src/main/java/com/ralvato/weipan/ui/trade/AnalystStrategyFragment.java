/*
 * Shows a list of trading strategies in a view that is inflated once and kept for the fragment's
 * lifetime, with a loading area sized to the space left on screen. The list is reloaded each time
 * the fragment resumes and whenever a retry is requested, and an AnalystStrategyCallback built on
 * this fragment receives the result. While the fragment is resumed it is registered on the default
 * EventBus, and a "strategy_new" string event shows a refresh bar. A refresh-bar click and taps on
 * list rows go to separate listener classes that are given this fragment.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.R;
import com.ralvato.weipan.adapter.StrategyAdapter;
import com.ralvato.weipan.web.ApiRequests;

import de.greenrobot.event.EventBus;

/**
 * 交易策略列表
 */
public class AnalystStrategyFragment extends CommonFragment {

    private View rootView;
    StrategyAdapter adapter;
    private LinearLayout refreshLayout;
    private ImageView refreshIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached rootView means initViews, and so the adapter and the listeners, are
        // created only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_analyst_strategy, null);
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.analyst_loading);
        // The offset is the part of the screen outside the visible area. For example, a 1920 px
        // screen with 1800 px visible gives 120, and with 136 dp = 408 px at 3x density and a 72
        // px status bar the height is 1920 - 120 - 408 - 72 = 1320.
        int offset = ClickUtil.getScreenHeight(getContext()) - ClickUtil.getVisibleHeight(getContext());
        int height = ClickUtil.getScreenHeight(rootView.getContext()) - offset
                - ClickUtil.dp2px(getContext(), 136.0F) - ClickUtil.getStatusBarHeight(getContext());
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        //data
        ListView expandableListView = (ListView) rootView.findViewById(R.id.expandable_listview);
        adapter = new StrategyAdapter();
        expandableListView.setAdapter(adapter);
        expandableListView.setOnItemClickListener(new AnalystStrategyClickListener(this));

        //refresh
        refreshLayout = (LinearLayout) rootView.findViewById(R.id.refresh_stragy_layout);
        refreshIcon = ((ImageView) rootView.findViewById(R.id.refresh_iv));
        refreshLayout.setOnClickListener(new RefreshStrategyClickListener(this));
    }

    /**
     * The listener is attached after the animation has already started, and it is given this
     * fragment.
     */
    final void startRefreshAnimation(Context context) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_refresh);
        animation.setRepeatMode(Animation.RESTART);
        refreshIcon.startAnimation(animation);
        animation.setAnimationListener(new AnalystAnimationListener(this));
    }

    /**
     * Clearing the animation stops the spinning icon before the bar is hidden.
     */
    final void hideRefreshBar() {
        refreshIcon.clearAnimation();
        refreshLayout.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        loadStrategies();
        // Registration here is matched by unregistering in onPause, so events arrive only while
        // the fragment is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    //交易策略列表数据发生变化的刷新图标
    public void onEventMainThread(String event) {
        // Only the exact string "strategy_new" reveals the bar, and the null check ignores the
        // event when no view has been built.
        if (TextUtils.equals(event, "strategy_new") && refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRetry(Context context) {
        super.onRetry(context);
        loadStrategies();
    }

    /**
     * 策略列表
     */
    final void loadStrategies() {
        // The loading page appears only for an empty list, so a reload of a filled list keeps the
        // old rows on screen.
        if(adapter.getCount() == 0) {
            showLoadingPage(R.id.analyst_loading);
        }

        AnalystStrategyCallback callback = new AnalystStrategyCallback(this);
        ApiRequests.getStrategyList(rootView.getContext(), callback);
    }
}
