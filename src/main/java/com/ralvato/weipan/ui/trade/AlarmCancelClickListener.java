/*
 * Empties the alarm price field immediately, then asks the server to cancel the reminder.
 * AlarmRemindCallback reports the outcome and closes fragment.alarmDialog on success.
 */
package com.ralvato.weipan.ui.trade;

import android.view.View;
import android.widget.EditText;

import com.ralvato.weipan.web.ApiRequests;

/**
 * 取消已设的价格提醒，清空输入框。
 */
class AlarmCancelClickListener implements View.OnClickListener {
    final TradeNewFragment fragment;
    final EditText numberEdit;

    AlarmCancelClickListener(TradeNewFragment fragment, EditText numberEdit) {
        this.fragment = fragment;
        this.numberEdit = numberEdit;
    }

    @Override
    public void onClick(View v) {
        // The field is cleared before the request goes out, so it stays empty even if the cancel
        // later fails.
        numberEdit.setText("");
        ApiRequests.cancelRemind(v.getContext(), new AlarmRemindCallback(fragment, "已取消提醒"));
    }
}
