/*
 * Dispatches the withdrawal form's buttons. get_captcha asks for a verification code, confirm
 * submits the request, and why shows a toast explaining that the amount is held during review.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.R;

class WithdrawRequestClickListener implements View.OnClickListener {
    final Out2_Fragment fragment;

    WithdrawRequestClickListener(Out2_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped, which prevents duplicate code requests and duplicate
        // submissions from a double tap.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.get_captcha:
                fragment.requestCaptcha();
                break;
            case R.id.confirm:
                fragment.confirm();
                break;
            case R.id.why:
                ToastUtils.show("提现申请审核通过后到账，审核期间该金额暂不可用");
                break;
        }
    }
}
