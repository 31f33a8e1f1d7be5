package com.ralvato.weipan.ui.activity;

import android.view.View;

import com.app.commonlibrary.views.wheelview.WheelDateDialog;

class OpenDateRangeAltClickListener implements View.OnClickListener {

    final NetAssetActivity activity;

    OpenDateRangeAltClickListener(NetAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WheelDateDialog dateDialog = new WheelDateDialog(activity);
        dateDialog.show();
        // Same as OpenDateRangeClickListener, but paired with DateRangeAltSelectedListener. It
        // holds the dialog so it can be dismissed.
        dateDialog.setOnDateSelectedListener(new DateRangeAltSelectedListener(this, dateDialog));
    }
}
