/*
 * Removes the date filter from the order list. Both dates are set to null, paging restarts at 0
 * with an emptied adapter, the page is reloaded and the filter bars swap back.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;

class ClearDateRangeClickListener implements View.OnClickListener {

    final NetAssetActivity activity;

    ClearDateRangeClickListener(NetAssetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dateStart = null;
        activity.dateEnd = null;
        activity.pageIndex = 0;
        activity.orderAdapter.clearOrders();
        activity.loadPage();
        activity.defaultFilterView.setVisibility(View.VISIBLE);
        activity.clearFilterView.setVisibility(View.GONE);
    }
}
