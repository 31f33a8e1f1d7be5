package com.ralvato.weipan.ui.bbs;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap anywhere on the full-screen photo closes the hosting activity.
 */
class FullScreenTapListener implements PhotoViewAttacher.OnViewTapListener {

    final FullScreenDisplayActivity.FullScreenPagerAdapter owner;

    FullScreenTapListener(FullScreenDisplayActivity.FullScreenPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // The activity is reached through the pager adapter that owns this listener.
        owner.activity.finish();
    }
}
