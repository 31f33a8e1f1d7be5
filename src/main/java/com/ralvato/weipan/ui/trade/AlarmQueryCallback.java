/*
 * Pre-fills the alarm dialog's price field with the reminder price the server returns, so the user
 * edits the existing value. Start and error leave the field as it was.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.ralvato.weipan.web.ResponseCallback;

/**
 * 已设的提醒价格，填进价格提醒对话框的输入框。
 */
class AlarmQueryCallback extends ResponseCallback<String> {
    final TradeNewFragment fragment;
    final EditText numberEdit;

    AlarmQueryCallback(TradeNewFragment fragment, EditText numberEdit) {
        this.fragment = fragment;
        this.numberEdit = numberEdit;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, String price) {
        // A null or empty price leaves the field untouched, so any typed text stays.
        if (!TextUtils.isEmpty(price)) {
            numberEdit.setText(price);
            // The cursor goes after the last character; for example, "4012" puts it at 4.
            numberEdit.setSelection(price.length());
        }
    }

    @Override
    public void onError(Context context, String msg) {
    }
}
