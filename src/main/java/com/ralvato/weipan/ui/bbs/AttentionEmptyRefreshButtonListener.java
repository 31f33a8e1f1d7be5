/*
 * Click listener bound to one AttentionFragment. It reads the fragment's recommendPool and
 * emptyRefreshIcon at click time, so both must be set by then. It does the same work as
 * AttentionRefreshButtonListener but on the empty-state icon.
 */
package com.ralvato.weipan.ui.bbs;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class AttentionEmptyRefreshButtonListener implements View.OnClickListener {
    final AttentionFragment fragment;

    AttentionEmptyRefreshButtonListener(AttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Refreshes the recommendations from the fragment's pool, then spins the empty-state
        // refresh icon one full turn in 500 ms, keeping the end pose.
        AttentionFragment.appendRecommendsTo(fragment, fragment.recommendPool);
        Animation rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // At 360 degrees the kept end pose looks like the start, so the icon does not rest tilted.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        // The rotation starts slowly and speeds up toward the end of the 500 ms.
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        fragment.emptyRefreshIcon.startAnimation(rotateAnimation);

    }
}
