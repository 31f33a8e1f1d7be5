/*
 * Handles a tap on the recommendation refresh icon. It shows the next four entries of
 * WeiNewestFragment's recommendPool without a new request, then spins the icon once.
 */
package com.ralvato.weipan.ui.bbs;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class WeiNewestRefreshIconListener implements View.OnClickListener {
    final WeiNewestFragment fragment;

    WeiNewestRefreshIconListener(WeiNewestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showRecommends(fragment.recommendPool);

        // One full turn about the icon's own center over 500 ms, speeding up as it goes;
        // setFillAfter keeps the final pose.
        Animation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        fragment.refreshIcon.startAnimation(rotateAnimation);

    }
}
