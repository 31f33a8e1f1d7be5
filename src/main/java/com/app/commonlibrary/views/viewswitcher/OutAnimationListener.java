/*
 * Listener that puts the switcher's stored in animation back once the out animation ends, so the
 * next switch uses it even if another in animation was set meanwhile.
 */
package com.app.commonlibrary.views.viewswitcher;

import android.view.animation.Animation;

class OutAnimationListener implements Animation.AnimationListener {

    final AutoViewSwitcher switcher;

    OutAnimationListener(AutoViewSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switcher.setInAnimation(this.switcher.inAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
