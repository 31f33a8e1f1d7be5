/*
 * Asks the calendar tab for its next page when the adapter reports the list end is near;
 * loadData(false) skips the request while a page is loading or the last page is reached.
 */
package com.ralvato.weipan.ui.discovery;

import com.ralvato.weipan.adapter.ArticleAdapter;

class CalendarAdapterListener implements ArticleAdapter.ListEndListener {
    final EconomicCalendarFragment fragment;

    CalendarAdapterListener(EconomicCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNearEnd(Integer position) {
        fragment.loadData(fragment.getActivity(), false);
    }
}
