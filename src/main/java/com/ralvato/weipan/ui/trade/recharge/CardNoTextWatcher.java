/*
 * Watches the card-number field and, after every edit, passes the trimmed text to the fragment's
 * loadCardBank once it holds at least six characters. Shorter input triggers nothing.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 卡号输够 6 位（发卡行的卡号开头）起，按卡号查银行。
 */
class CardNoTextWatcher implements TextWatcher {
    final Out1_Fragment fragment;

    CardNoTextWatcher(Out1_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // only the text after the change is read
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // only the text after the change is read
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming first means surrounding spaces do not count toward the six, so " 12345 " stays
        // at five and sends no lookup.
        String cardNo = s.toString().trim();
        // Every edit at or past six characters calls again. Typing a 16-digit number one digit at
        // a time sends 11 lookups, one for each length from 6 to 16.
        if (cardNo.length() >= 6) {
            fragment.loadCardBank(cardNo);
        }
    }
}
