/*
 * On a calendar date change, stores the new firstTime before reloading from page 1, because
 * loadData sends firstTime with every page request.
 */
package com.ralvato.weipan.ui.discovery;

import com.app.commonlibrary.views.economiccalendar.CalendarChangeListener;

class CalendarDateListener implements CalendarChangeListener {
    final EconomicCalendarFragment fragment;

    CalendarDateListener(EconomicCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCalendarChanged(String firstTime) {
        fragment.firstTime = firstTime;
        fragment.loadData(fragment.rootView.getContext(), true);
    }
}
