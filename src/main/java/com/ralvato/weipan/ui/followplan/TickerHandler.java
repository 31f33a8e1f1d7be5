/*
 * Drives the ticker: each message 0 shows one join from the owner's list and sends itself again
 * after 5000 ms, so the cycle runs until the owner removes message 0.
 */
package com.ralvato.weipan.ui.followplan;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.ralvato.weipan.entity.RecentPlanjoins;

class TickerHandler extends Handler {
    final RecentJoinTicker owner;

    TickerHandler(RecentJoinTicker owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // shows the next recent join, then schedules itself again in 5 seconds
            case 0: {
                if (owner.joins != null && owner.joins.size() > 0) {
                    owner.switcher.setupAnimationListeners();
                    // a refresh may have replaced the joins by fewer since the last tick
                    if (owner.currentIndex >= owner.joins.size()) {
                        owner.currentIndex = 0;
                    }
                    RecentPlanjoins join = owner.joins.get(owner.currentIndex);
                    // Names are escaped before they go into the HTML hint, so any markup in a name
                    // shows as text; a null name becomes "null".
                    String userName = TextUtils.htmlEncode(String.valueOf(join.user_name));
                    String analystUserName = TextUtils.htmlEncode(String.valueOf(join.analyst_user_name));

                    // The hidden view is filled first, then showNext swaps it in.
                    View subView = owner.switcher.getNextView();

                    owner.switcher.setVisibility(View.VISIBLE);
                    owner.showJoinItem(subView, null, "用户<font color='#ff8d11'>" + userName + "</font>刚刚加入了" + analystUserName + "老师的计划");
                    owner.switcher.showNext();
                    // With three joins, index 2 advances to 3 and wraps to 0.
                    owner.currentIndex++;
                    if (owner.currentIndex >= owner.joins.size())
                        owner.currentIndex = 0;
                }

                // The tick is rescheduled even when there are no joins, so it keeps running every
                // 5 seconds until cancelled.
                owner.handler.sendEmptyMessageDelayed(0, 5000);
                break;
            }
        }
    }
}
