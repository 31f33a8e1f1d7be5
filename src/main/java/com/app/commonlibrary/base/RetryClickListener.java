/*
 * Refresh-button handler that first puts the page back into its loading state and then calls
 * onRetry, so a state change made inside onRetry is not overwritten.
 */
package com.app.commonlibrary.base;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final LoadingPage page;

    RetryClickListener(LoadingPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.showLoading();
        page.onRetry(view.getContext());
    }
}
