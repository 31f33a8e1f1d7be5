/*
 * Click handler holding its BuyActivity; each click simply finishes that activity.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;

/**
 * 购买页左上角返回：关闭购买页。
 */
class BuyBackClickListener implements View.OnClickListener {
    final BuyActivity activity;

    BuyBackClickListener(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
