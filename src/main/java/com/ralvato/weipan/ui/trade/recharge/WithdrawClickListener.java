/*
 * Handles clicks on the withdrawal bind form. Bind submits the form, agreement toggles the agreed
 * flag, and either location field opens the city picker.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.ralvato.weipan.R;
import com.ralvato.weipan.util.tools.DialogUtils;

class WithdrawClickListener implements View.OnClickListener {
    final Out1_Fragment fragment;

    WithdrawClickListener(Out1_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.bind:
                fragment.submitBindInfo();
                break;
            case R.id.agreement:
                // 勾选/取消同意协议
                fragment.agreed = !fragment.agreed;
                v.setSelected(fragment.agreed);
                break;
            case R.id.tv_province:
            // Province and city share one picker, because WithdrawCityCallback receives both
            // values at once.
            case R.id.tv_city:
                DialogUtils.showCityPicker(v.getContext(), new WithdrawCityCallback(fragment));
                break;
        }
    }
}
