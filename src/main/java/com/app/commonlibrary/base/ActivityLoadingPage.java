/*
 * Loading page owned by a BaseActivity, whose retry button forwards the retry to that activity's
 * onRetry.
 */
package com.app.commonlibrary.base;

import android.content.Context;

class ActivityLoadingPage extends LoadingPage {

    final BaseActivity activity;

    ActivityLoadingPage(BaseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onRetry(Context context) {
        activity.onRetry(context);
    }
}
