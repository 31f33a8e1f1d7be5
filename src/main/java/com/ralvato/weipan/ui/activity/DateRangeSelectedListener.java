/*
 * Applies a date range picked in WheelDateDialog to the asset screen's order list and then closes
 * that dialog. It reaches the activity through the OpenDateRangeClickListener that created it.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;

import com.app.commonlibrary.views.wheelview.WheelDateDialog;
import com.ralvato.weipan.util.tools.DateUtils;

class DateRangeSelectedListener implements WheelDateDialog.OnDateSelectedListener {

    final OpenDateRangeClickListener parent;
    final WheelDateDialog dialog;

    DateRangeSelectedListener(OpenDateRangeClickListener parent, WheelDateDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onDateSelected(String startDate, String endDate) {
        parent.activity.dateStart = startDate;
        // Only the end date is converted to the et param. The label below still shows the raw endDate
        // string.
        parent.activity.dateEnd = DateUtils.toEndDateParam(endDate);
        // Paging restarts at 0 and the adapter is emptied before loadPage, so filtered results are
        // not appended to the unfiltered list.
        parent.activity.pageIndex = 0;
        parent.activity.orderAdapter.clearOrders();
        parent.activity.loadPage();
        parent.activity.defaultFilterView.setVisibility(View.GONE);
        parent.activity.clearFilterView.setVisibility(View.VISIBLE);
        parent.activity.filterLabel.setText("时间筛选：" + parent.activity.dateStart + "至" + endDate);
        dialog.dismiss();
    }
}
