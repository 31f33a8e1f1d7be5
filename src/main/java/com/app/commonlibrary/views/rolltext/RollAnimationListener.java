/*
 * Listens to the animation of one TextView in a LastRollOneByOneTextView and acts only at its end.
 * There it posts onto the owner's queue a ClearViewRunnable built from this listener, which
 * reaches the owner and the view through the listener's package-visible fields.
 */
package com.app.commonlibrary.views.rolltext;

import android.view.animation.Animation;
import android.widget.TextView;

class RollAnimationListener implements Animation.AnimationListener {

    final LastRollOneByOneTextView owner;
    final TextView view;

    RollAnimationListener(LastRollOneByOneTextView owner, TextView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // 只在结束时处理
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Posted, since the copy cannot be removed while its animation is being drawn.
        owner.post(new ClearViewRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // 动画不重复
    }
}
