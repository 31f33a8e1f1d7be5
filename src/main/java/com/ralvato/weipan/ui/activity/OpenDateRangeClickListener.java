/*
 * Opens a new WheelDateDialog on each click and attaches a DateRangeSelectedListener. That
 * listener gets this one to reach the activity, and gets the dialog so it can dismiss it.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;

import com.app.commonlibrary.views.wheelview.WheelDateDialog;

class OpenDateRangeClickListener implements View.OnClickListener {

    final NetAssetActivity activity;

    OpenDateRangeClickListener(NetAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WheelDateDialog dateDialog = new WheelDateDialog(activity);
        dateDialog.show();
        dateDialog.setOnDateSelectedListener(new DateRangeSelectedListener(this, dateDialog));
    }
}
