/*
 * Loading page owned by a CommonFragment, built with the fragment's activity as context, whose
 * retry forwards to the fragment's onRetry.
 */
package com.app.commonlibrary.base;

import android.content.Context;

class FragmentLoadingPage extends LoadingPage {

    final CommonFragment fragment;

    FragmentLoadingPage(CommonFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onRetry(Context context) {

        fragment.onRetry(context);
    }
}
