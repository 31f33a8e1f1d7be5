/*
 * Click listener bound to one MyToFriendFragment. It refills the recommendations from
 * recommendBuffer through the static appendRecommendsTo and then spins emptyRefreshIcon. Both
 * fields are read at click time, so they must be set by then.
 */
package com.ralvato.weipan.ui.bbs;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Same as the footer refresh button, but for the icon shown in the empty state.
 */
class MyToFriendEmptyRefreshButtonListener implements android.view.View.OnClickListener {
    final MyToFriendFragment fragment;

    MyToFriendEmptyRefreshButtonListener(MyToFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This re-uses recommendBuffer from the last response, and no request is made.
        MyToFriendFragment.appendRecommendsTo(fragment, fragment.recommendBuffer);
        // 旋转刷新图标
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // The kept final frame is at 360 degrees, which matches the start, so the icon comes to
        // rest upright.
        animation.setFillAfter(true);
        // One full turn in 500 ms; AccelerateInterpolator makes it speed up toward the end.
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        // Only the empty-state icon spins. The footer icon is left unchanged.
        fragment.emptyRefreshIcon.startAnimation(animation);
    }
}
