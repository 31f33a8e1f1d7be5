/*
 * Switches the discover page's tab group to index 1, the EconomicCalendarFragment tab, which is
 * added second in DiscoverFragment.initViews.
 */
package com.ralvato.weipan.ui.discovery;

import android.view.View;

class CalendarTabClickListener implements View.OnClickListener {
    final DiscoverFragment fragment;

    CalendarTabClickListener(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.tabGroup.setCurrentTab(1);
    }
}
