/*
 * Hides the soft keyboard raised for the price field whenever the alarm dialog is dismissed,
 * whichever way it was closed.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 价格提醒对话框关闭时收起输入框的软键盘。
 */
class AlarmDismissListener implements DialogInterface.OnDismissListener {
    final TradeNewFragment fragment;
    final EditText numberEdit;

    AlarmDismissListener(TradeNewFragment fragment, EditText numberEdit) {
        this.fragment = fragment;
        this.numberEdit = numberEdit;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        InputMethodManager manager = (InputMethodManager) numberEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the field's own window token. The flag 0 asks for the hide
        // without the HIDE_IMPLICIT_ONLY restriction.
        manager.hideSoftInputFromWindow(numberEdit.getWindowToken(), 0);
    }
}
