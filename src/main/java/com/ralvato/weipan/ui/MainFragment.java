/*
 * Main screen with five tabs (trade, follow plan, BBS, discover, user center) hosted in a
 * FragmentHostTabGroup. It shares circleDot, myDot and juanCount with TabSwitchListener and
 * JuanCountCallback. The dots are revealed by a "topic_new" event or a positive coupon count, and
 * hidden when their tab is selected. MainActivity calls selectTab to switch tabs from an incoming
 * intent.
 */
package com.ralvato.weipan.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.ralvato.weipan.R;
import com.ralvato.weipan.ui.bbs.BBSFragment;
import com.ralvato.weipan.ui.discovery.DiscoverFragment;
import com.ralvato.weipan.ui.followplan.NewFollowPlanFragment;
import com.ralvato.weipan.ui.trade.TradeNewFragment;
import com.ralvato.weipan.ui.usercenter.UserCenterFragment;
import com.ralvato.weipan.util.tools.SharedPrefs;
import com.ralvato.weipan.web.ApiRequests;

import de.greenrobot.event.EventBus;

public class MainFragment extends CommonFragment {

    FragmentHostTabGroup tabGroup;
    View circleDot, myDot;
    /**
     * Running total written by JuanCountCallback; it starts at zero for each new fragment
     * instance.
     */
    int juanCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, null);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Receives String events only while resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(String eventMessage) {
        if (TextUtils.equals(eventMessage, "topic_new")) {
            //牛圈消息
            if (circleDot != null) {
                circleDot.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViews(View rootView) {
        tabGroup = (FragmentHostTabGroup) rootView.findViewById(R.id.main_tabgroup);
        circleDot = rootView.findViewById(R.id.view_niu_cicle);

        // Coupon counts are fetched only when a non-empty "user_token" is saved.
        if (!TextUtils.isEmpty(SharedPrefs.getString(getActivity(), "user_token", ""))) {
            queryJuanCounts();
        }
        myDot = rootView.findViewById(R.id.view_my);
        //加载页面
        tabGroup.setup(this, 0);
        // The add order fixes the positions used by selectTab and TabSwitchListener. Position 0
        // must stay TradeNewFragment, because the listener casts to it.
        tabGroup.addTab(TradeNewFragment.class, null);
        tabGroup.addTab(NewFollowPlanFragment.class, null);
        tabGroup.addTab(BBSFragment.class, null);
        tabGroup.addTab(DiscoverFragment.class, null);
        tabGroup.addTab(UserCenterFragment.class, null);
        tabGroup.setCurrentTab(0);

        ImageView ivTrade = (ImageView) rootView.findViewById(R.id.iv_trade);
        ImageView ivFollowPlan = (ImageView) rootView.findViewById(R.id.iv_followplan);
        ImageView ivNiuCircle = (ImageView) rootView.findViewById(R.id.iv_niu_circle);
        ImageView ivDiscovery = (ImageView) rootView.findViewById(R.id.iv_discovery);
        ImageView ivMys = (ImageView) rootView.findViewById(R.id.iv_mys);
        tabGroup.setOnTabChangeListener(new TabSwitchListener(this,ivTrade,ivFollowPlan,ivNiuCircle,ivDiscovery,ivMys));
    }



    private void queryJuanCounts() {
        ApiRequests.queryJuanCounts(getActivity(), new JuanCountCallback(this));
    }

    /**
     * index is zero-based, and bottom matters only for tab 0. A bottom of 1 posts
     * TradeScrollBottomRunnable; any other value, including the default 0, posts
     * TradeScrollTopRunnable. Either runs on the calling thread's looper 100 ms after the switch.
     * Any exception thrown while switching is swallowed.
     */
    public void selectTab(int index, int bottom) {
        try {
            if (index == 0) {
                tabGroup.setCurrentTab(0);
                if (bottom != 1) {
                    new Handler().postDelayed(new TradeScrollTopRunnable(this), 100);
                } else {
                    new Handler().postDelayed(new TradeScrollBottomRunnable(this), 100);
                }
            } else {
                tabGroup.setCurrentTab(index);
            }
        } catch (Exception e) {

        }
    }


}
