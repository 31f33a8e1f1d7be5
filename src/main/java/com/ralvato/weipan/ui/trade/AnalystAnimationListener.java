package com.ralvato.weipan.ui.trade;

import android.view.animation.Animation;

class AnalystAnimationListener implements Animation.AnimationListener {
    final AnalystStrategyFragment fragment;

    AnalystAnimationListener(AnalystStrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Strategies are requested only after the animation ends. The refresh bar is hidden right
     * after the request is issued.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.loadStrategies();
        fragment.hideRefreshBar();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
