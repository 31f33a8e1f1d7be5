/*
 * Swipe-back listener that NoAppCompatBaseActivity registers on its SwipeBackLayout in onCreate;
 * it holds that activity and receives the scroll-state, scroll-offset and finish callbacks.
 */
package com.app.commonlibrary.base;

import com.app.commonlibrary.views.swipeLayout.SwipeBackLayout;

class NoAppCompatSwipeListener implements SwipeBackLayout.SwipeListener {
	
    final NoAppCompatBaseActivity activity;

    NoAppCompatSwipeListener(NoAppCompatBaseActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onScrollStateChanged(int state) {
		
	}

	@Override
	public void onScrolled(int position, float positionOffset) {

	}

	@Override
	public void onFinished() {

	}
}
