/*
 * Passes the tapped view's context to AnalystStrategyFragment.startRefreshAnimation, where all the
 * animation and reload work happens.
 */
package com.ralvato.weipan.ui.trade;

import android.view.View;

/**
 * 点“有新策略”刷新条：转动刷新图标，转完后重取策略列表并收起刷新条（AnalystAnimationListener）。
 */
class RefreshStrategyClickListener implements View.OnClickListener {
    final AnalystStrategyFragment fragment;

    RefreshStrategyClickListener(AnalystStrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startRefreshAnimation(v.getContext());
    }
}
