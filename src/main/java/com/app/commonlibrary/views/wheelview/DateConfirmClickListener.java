/*
 * Turns the two wheel groups of a WheelDateDialog into yyyy-MM-dd strings when confirm is tapped,
 * puts them in order and passes both to the dialog's listener.
 */
package com.app.commonlibrary.views.wheelview;

import android.view.View;

class DateConfirmClickListener implements View.OnClickListener {

    final WheelDateDialog owner;

    DateConfirmClickListener(WheelDateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String startDate = owner.getDate(owner.startYearWheel, owner.startMonthWheel, owner.startDayWheel);
        String endDate = owner.getDate(owner.endYearWheel, owner.endMonthWheel, owner.endDayWheel);
        // A start after the end is taken as the same range the other way round.
        if (startDate.compareTo(endDate) > 0) {
            // String order works as date order only because getDate pads month and day to two
            // digits; equal dates are passed unchanged.
            String date = startDate;
            startDate = endDate;
            endDate = date;
        }
        // The caller's listener dismisses the dialog.
        owner.listener.onDateSelected(startDate, endDate);
    }
}
