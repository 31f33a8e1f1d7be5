/*
 * Handles a range picked in the dialog opened from NetAssetActivity's filter label: it stores the
 * range, reloads closed orders from the first page, swaps to the clear-filter view and closes the
 * dialog.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;

import com.app.commonlibrary.views.wheelview.WheelDateDialog;
import com.ralvato.weipan.util.tools.DateUtils;

/**
 * Performs the same steps as DateRangeSelectedListener, so change both together.
 */
class DateRangeFromLabelSelectedListener implements WheelDateDialog.OnDateSelectedListener {

    final OpenDateRangeFromLabelClickListener parent;
    final WheelDateDialog dialog;

    DateRangeFromLabelSelectedListener(OpenDateRangeFromLabelClickListener parent, WheelDateDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onDateSelected(String startDate, String endDate) {
        parent.activity.dateStart = startDate;
        // Only the end date becomes the et param, and the label keeps the raw string.
        parent.activity.dateEnd = DateUtils.toEndDateParam(endDate);
        // Reset before loadPage so the new range replaces the list rather than appending to it.
        parent.activity.pageIndex = 0;
        // Clearing also drops rows already shown, and OrderLogCallback ignores replies whose page
        // or dates no longer match, so an older in-flight page cannot be added to the new list.
        parent.activity.orderAdapter.clearOrders();
        parent.activity.loadPage();
        parent.activity.defaultFilterView.setVisibility(View.GONE);
        parent.activity.clearFilterView.setVisibility(View.VISIBLE);
        parent.activity.filterLabel.setText("时间筛选：" + parent.activity.dateStart + "至" + endDate);
        // Dismissed last, after the activity already holds the new range.
        dialog.dismiss();
    }
}
