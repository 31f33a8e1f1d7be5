/*
 * Reads and trims the price field and sends it as the reminder price. AlarmRemindCallback shows
 * the outcome and closes the dialog on success.
 */
package com.ralvato.weipan.ui.trade;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.web.ApiRequests;

/**
 * 保存提醒价格；没填价格时不发请求。
 */
class AlarmSaveClickListener implements View.OnClickListener {
    final TradeNewFragment fragment;
    final EditText numberEdit;

    AlarmSaveClickListener(TradeNewFragment fragment, EditText numberEdit) {
        this.fragment = fragment;
        this.numberEdit = numberEdit;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means a field holding only spaces counts as empty.
        String price = numberEdit.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            ToastUtils.show("请输入提醒价格");
            return;
        }
        // The trimmed text is sent without any numeric check, so whether it is a valid price is
        // left to the server.
        ApiRequests.addOrUpdateRemind(v.getContext(), price, new AlarmRemindCallback(fragment, "设置成功"));
    }
}
