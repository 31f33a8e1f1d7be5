/*
 * Applies an analyst-plan response to the fragment's plan adapter, banner, analyst adapter and
 * join ticker, each only when its part is non-empty, so an empty part keeps what was shown before.
 * The loading page is hidden after every success.
 */
package com.ralvato.weipan.ui.followplan;

import android.content.Context;

import com.ralvato.weipan.entity.NewPlanEntity;
import com.ralvato.weipan.web.ResponseCallback;

class NewPlanCallback extends ResponseCallback<NewPlanEntity> {
    final NewFollowPlanFragment fragment;

    NewPlanCallback(NewFollowPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Context context, NewPlanEntity result) {
        if (result.plans != null && result.plans.size() != 0) {
            fragment.planAdapter.setItems(result.plans);
        }
        if (result.slides != null && result.slides.size() > 0) {
            fragment.bannerAdapter.setData(result.slides);
            // Stopping and then starting restarts autoplay over the new slides.
            fragment.banner.stopAutoScroll();
            fragment.banner.startAutoScroll();
        }

        if (result.analysts != null && result.analysts.size() != 0) {
            fragment.analystAdapter.setItems(result.analysts);
        }
        if (result.recentPlanjoins != null && result.recentPlanjoins.size() != 0) {
            // The ticker's list is replaced, so a refresh does not repeat the joins.
            fragment.joinTicker.joins.clear();
            fragment.joinTicker.appendJoins(result.recentPlanjoins);
        }
        fragment.hideLoadingPage();
    }


    @Override
    public void onError(Context context, String message) {
        // The error page appears only when no plans are on screen, so a failed refresh keeps the
        // existing rows.
        if (fragment.planAdapter.getCount() == 0) {
            fragment.showLoadingError(message);
        }
    }

    @Override
    public void onStart(Context context) {
        // The refresh indicator is completed in onStart, not when the answer arrives.
        fragment.planListView.onRefreshComplete();
    }
}
