/*
 * Each tick smooth-scrolls the banner one page forward when it has two or more items. It then
 * reposts itself on the banner after AUTO_SCROLL_INTERVAL, so it keeps running until its callbacks
 * are removed.
 */
package com.app.commonlibrary.views.banner;

class AutoScrollRunnable implements Runnable {

    final Banner owner;

    AutoScrollRunnable(Banner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Keeps ticking while there is nothing to scroll, so data set later starts moving.
        if (owner.adapter != null && owner.adapter.getDataCount() > 1) {
            owner.viewPager.setCurrentItem(owner.viewPager.getCurrentItem() + 1, true);
        }
        owner.postDelayed(this, Banner.AUTO_SCROLL_INTERVAL);
    }
}
