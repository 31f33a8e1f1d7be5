/*
 * Retry handler for both error layouts: it shows the loading dialog and sends the app-start
 * request again.
 */
package com.ralvato.weipan;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final SplashActivity activity;

    RetryClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog.show();
        activity.requestAppStart();
    }
}
