/*
 * Listener holding one AttentionFragment. It reads the fragment's recommendPool and
 * footerRefreshIcon when clicked, so both must exist by then. It shares its refill and spin with
 * AttentionEmptyRefreshButtonListener, which differs only in the icon it animates.
 */
package com.ralvato.weipan.ui.bbs;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Refreshes the recommendations from the fragment's pool, then spins the footer refresh icon.
 */
class AttentionRefreshButtonListener implements View.OnClickListener{
    final AttentionFragment fragment;

    AttentionRefreshButtonListener(AttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The static helper takes the fragment and its pool, the same call the empty-state
        // listener makes.
        AttentionFragment.appendRecommendsTo(fragment, fragment.recommendPool);

        // One full turn about the icon's centre in 500 ms. fillAfter keeps the end pose, which at
        // 360 degrees matches the start.
        Animation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        // The rotation starts slowly and is fastest as the turn ends.
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        fragment.footerRefreshIcon.startAnimation(rotateAnimation);
    }
}
