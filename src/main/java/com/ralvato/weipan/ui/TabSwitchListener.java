/*
 * Reacts to tab changes in MainFragment. It pulses the selected tab's icon and scrolls the trade
 * list to the top when tab 0 is selected. It also hides the circle or "my" badge when its tab is
 * shown. Positions follow the order in which MainFragment adds its tabs.
 */
package com.ralvato.weipan.ui;

import android.view.View;
import android.widget.ImageView;

import com.app.commonlibrary.views.tab.BaseTabGroup;
import com.ralvato.weipan.ui.trade.TradeNewFragment;
import com.ralvato.weipan.util.tools.TradeAnimations;

class TabSwitchListener implements BaseTabGroup.OnTabChangeListener {
    final MainFragment fragment;
    final ImageView  ivTrade, ivFollowPlan, ivNiuCircle, ivDiscovery, ivMys;

    TabSwitchListener(MainFragment fragment, ImageView ivTrade, ImageView ivFollowPlan, ImageView ivNiuCircle, ImageView ivDiscovery, ImageView ivMys) {
        this.fragment = fragment;
        this.ivTrade = ivTrade;
        this.ivFollowPlan = ivFollowPlan;
        this.ivNiuCircle = ivNiuCircle;
        this.ivDiscovery = ivDiscovery;
        this.ivMys = ivMys;
    }

    @Override
    public void onTabChanged(int position) {
        switch (position) {
            case 0://点击实时行情
                TradeAnimations.pulseView(ivTrade);
                // Relies on tab 0 hosting TradeNewFragment; a different fragment there would make
                // this cast throw.
                TradeNewFragment tradeFragment = (TradeNewFragment) fragment.tabGroup.getCurrentFragment();
                if (tradeFragment != null) {
                    tradeFragment.scrollToTop();
                }
                break;
            case 1: //点击计划单
                TradeAnimations.pulseView(ivFollowPlan);
                break;
            case 2://点击牛圈菜单
                TradeAnimations.pulseView(ivNiuCircle);
                if (fragment.circleDot != null) {
                    // Clearing this badge is the counterpart of MainFragment showing it on a
                    // "topic_new" event.
                    fragment.circleDot.setVisibility(View.GONE);
                }

                break;
            case 3:
                TradeAnimations.pulseView(ivDiscovery);
                break;
            case 4://点击我菜单
                TradeAnimations.pulseView(ivMys);
                if (fragment.myDot != null) {
                    // Clearing this badge is the counterpart of JuanCountCallback showing it when
                    // the coupon total is positive.
                    fragment.myDot.setVisibility(View.GONE);
                }
                break;
        }
    }
}
