/*
 * Keeps each group's day wheel matched to its selected year and month; WheelDateDialog registers
 * it on the four year and month wheels only.
 */
package com.app.commonlibrary.views.wheelview;

class DateWheelListener implements OnWheelChangedListener {

    final WheelDateDialog owner;

    DateWheelListener(WheelDateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A year or month change re-counts the days of its own group.
        if (wheel == owner.startYearWheel || wheel == owner.startMonthWheel) {
            owner.updateDays(owner.startYearWheel, owner.startMonthWheel, owner.startDayWheel);
        } else {
            owner.updateDays(owner.endYearWheel, owner.endMonthWheel, owner.endDayWheel);
        }
    }
}
