/*
 * Routes the history screen's clicks. The date button opens a date-range wheel dialog, and the
 * query button resets paging and reloads records for the chosen range.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.wheelview.WheelDateDialog;
import com.ralvato.weipan.R;

class HistoryClickListener implements View.OnClickListener {
    final History_Fragment fragment;

    HistoryClickListener(History_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, so a double tap cannot open two dialogs or start two
        // queries.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.choose_date:
                WheelDateDialog dateDialog = new WheelDateDialog(v.getContext());
                dateDialog.setOnDateSelectedListener(new HistoryDateSelectedListener(fragment, dateDialog));
                dateDialog.show();
                break;
            case R.id.btn_query:
                // 按选定的时间段从第一页重新查
                fragment.offset = 0;
                fragment.finished = false;
                fragment.adapter.clearAccounts();
                fragment.loadRecords("all");
                break;
        }
    }
}
