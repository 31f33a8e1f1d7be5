/*
 * On click, appends the buffered recommendations again through
 * MyToFriendFragment.appendRecommendsTo and spins the footer refresh icon once.
 */
package com.ralvato.weipan.ui.bbs;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class MyToFriendRefreshButtonListener implements android.view.View.OnClickListener {

    final MyToFriendFragment fragment;

    MyToFriendRefreshButtonListener(MyToFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MyToFriendFragment.appendRecommendsTo(fragment, fragment.recommendBuffer);
        // 旋转刷新图标
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // The icon turns 0 to 360 degrees about its own centre over 500 ms, speeding up as it
        // goes. setFillAfter keeps the final angle, which looks the same as the start.
        animation.setFillAfter(true);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        fragment.footerRefreshIcon.startAnimation(animation);
    }
}
