/*
 * Swipe-back listener that BaseActivity registers on its SwipeBackLayout during onCreate; it keeps
 * that activity and receives the scroll-state, scroll-offset and finish callbacks.
 */
package com.app.commonlibrary.base;

import com.app.commonlibrary.views.swipeLayout.SwipeBackLayout;

class ActivitySwipeListener implements SwipeBackLayout.SwipeListener {

    final BaseActivity activity;
    
    ActivitySwipeListener(BaseActivity activity) {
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
