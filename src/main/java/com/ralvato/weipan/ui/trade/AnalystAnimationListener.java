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
     * Strategies are requested only after the animation ends. The loading page is created right
     * after the request is issued.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.loadStrategies();
        fragment.createLoadingPage();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
