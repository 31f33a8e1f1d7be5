/*
 * Keeps the banner's dots and title in step with the selected page, and recentres the pager when
 * it comes to rest at either end of the looped range.
 */
package com.app.commonlibrary.views.banner;

import android.support.v4.view.ViewPager;

class BannerPageListener implements ViewPager.OnPageChangeListener {

    final Banner owner;

    BannerPageListener(Banner owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 只关心选中和停下
    }

    @Override
    public void onPageSelected(int position) {
        owner.showPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Back at rest on the first or last looped page, jump to the same item in the middle so
        // the loop never runs out.
        if (state == ViewPager.SCROLL_STATE_IDLE && owner.adapter != null && owner.adapter.getDataCount() > 1) {
            int position = owner.viewPager.getCurrentItem();
            if (position == 0 || position == owner.adapter.getCount() - 1) {
                // With 3 items, stopping on page 299 jumps to getMiddlePosition(2) = 152, and page
                // 0 jumps to 150, both without animation so the same item stays on screen.
                owner.viewPager.setCurrentItem(owner.getMiddlePosition(position % owner.adapter.getDataCount()), false);
            }
        }
    }
}
