/*
 * Restyles BuyActivity's two tabs whenever the tab group switches, picking drawable and colour
 * from the activity's buyType.
 */
package com.ralvato.weipan.ui.activity;

import com.app.commonlibrary.views.tab.BaseTabGroup;
import com.ralvato.weipan.R;

/**
 * 切换现金 / 银元券标签：选中的标签用买涨（红）或买跌（绿）的选中底图，另一个只铺同色底色。
 */
class BuyTabChangeListener implements BaseTabGroup.OnTabChangeListener {
    final BuyActivity activity;

    BuyTabChangeListener(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(int position) {
        // buyType "2" picks the red buy-up set; every other value picks the green buy-down set.
        int selected = activity.buyType.equals("2") ? R.drawable.buyup_tab_selector : R.drawable.buydown_selected;
        int color = activity.getResources().getColor(activity.buyType.equals("2") ? R.color.red : R.color.green);
        // Position 0 is the left tab; any other position is treated as the right one.
        if (position == 0) {
            activity.leftTab.setBackgroundResource(selected);
            activity.rightTab.setBackgroundColor(color);
        } else {
            activity.rightTab.setBackgroundResource(selected);
            activity.leftTab.setBackgroundColor(color);
        }
    }
}
