/*
 * Each day view holds one of these with its column index. A tap selects that day first, so the
 * listener receives the new firstTime.
 */
package com.app.commonlibrary.views.economiccalendar;

import android.view.View;

class DayClickListener implements View.OnClickListener {

    final EconomicCalendar owner;
    final int index;

    DayClickListener(EconomicCalendar owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        owner.selectDay(index);
        if (owner.listener != null) {
            owner.listener.onCalendarChanged(owner.firstTime);
        }
    }
}
