/*
 * Receives the range picked in the wheel dialog, stores it on the history fragment, shows it as
 * "start -- end" and closes the dialog.
 */
package com.ralvato.weipan.ui.trade.recharge;

import com.app.commonlibrary.views.wheelview.WheelDateDialog;

class HistoryDateSelectedListener implements WheelDateDialog.OnDateSelectedListener {
    final History_Fragment fragment;
    final WheelDateDialog dialog;

    HistoryDateSelectedListener(History_Fragment fragment, WheelDateDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onDateSelected(String startDate, String endDate) {
        // 点查询时才按新的时间段查
        fragment.startDate = startDate;
        fragment.endDate = endDate;
        fragment.dateText.setText(startDate + " -- " + endDate);
        dialog.dismiss();
    }
}
