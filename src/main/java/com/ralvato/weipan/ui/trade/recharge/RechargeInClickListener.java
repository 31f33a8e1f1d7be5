/*
 * Dispatches the recharge screen's clicks. Confirm pays with either the typed card number or the
 * bound one, question opens the help desk screen, and the options r0 to r5 select amounts by index
 * 0 to 5. Fast repeat taps are ignored, so one tap cannot submit a payment twice.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.content.Intent;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.R;
import com.ralvato.weipan.ui.activity.HelpDeskActivity;

class RechargeInClickListener implements View.OnClickListener {
    final In_Fragment fragment;

    RechargeInClickListener(In_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.confirm:
                // 未绑卡用输入的卡号，已绑卡用绑定的卡号
                if ("1".equals(fragment.cardNo)) {
                    fragment.validateCardNumber();
                } else {
                    fragment.submitPayment(fragment.cardNo);
                }
                break;
            case R.id.question:
                fragment.startActivity(new Intent(v.getContext(), HelpDeskActivity.class));
                break;
            // Each option id maps to its position, so r3 calls selectAmount(3). Adding an option
            // needs both a new id case and an index that selectAmount accepts.
            case R.id.r0:
                fragment.selectAmount(0);
                break;
            case R.id.r1:
                fragment.selectAmount(1);
                break;
            case R.id.r2:
                fragment.selectAmount(2);
                break;
            case R.id.r3:
                fragment.selectAmount(3);
                break;
            case R.id.r4:
                fragment.selectAmount(4);
                break;
            case R.id.r5:
                fragment.selectAmount(5);
                break;
        }
    }
}
