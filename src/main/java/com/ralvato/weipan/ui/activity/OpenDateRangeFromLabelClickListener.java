/*
 * Click handler on NetAssetActivity's filter label that opens a date-range wheel dialog to change
 * the current filter.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;

import com.app.commonlibrary.views.wheelview.WheelDateDialog;

class OpenDateRangeFromLabelClickListener implements View.OnClickListener {

    final NetAssetActivity activity;

    OpenDateRangeFromLabelClickListener(NetAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new dialog on each click; the selected listener reaches the activity through this
        // listener's activity field.
        WheelDateDialog dateDialog = new WheelDateDialog(activity);
        dateDialog.show();
        // Same as OpenDateRangeClickListener, but paired with DateRangeFromLabelSelectedListener. It
        // holds the dialog so it can be dismissed.
        dateDialog.setOnDateSelectedListener(new DateRangeFromLabelSelectedListener(this, dateDialog));
    }
}
