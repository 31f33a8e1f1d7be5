/*
 * Listens for a newly bound card and moves the withdrawal screen to step 2 with that card, unless
 * the withdraw fragment is already added.
 */
package com.ralvato.weipan.ui.trade.recharge;

import com.ralvato.weipan.entity.CardBindInfo;
import com.ralvato.weipan.manager.ChartListenerManager;

/**
 * 卡绑定后，提现页从绑卡表单换成已绑卡的提现。
 */
class WithdrawCardBindListener implements ChartListenerManager.CardBindListener {
    final Out0_Fragment fragment;

    WithdrawCardBindListener(Out0_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCardBound(CardBindInfo bindInfo) {
        // 已在用绑定的卡提现（第 2 步）时不用换
        if (!fragment.withdrawFragment.isAdded()) {
            fragment.bindInfo = bindInfo;
            fragment.showStep(2);
        }
    }
}
