/*
 * Shows or hides Out1_Fragment's allowText notice and its divider together, based on a string flag
 * returned by the server.
 */
package com.ralvato.weipan.ui.trade.recharge;

import android.content.Context;
import android.view.View;

import com.ralvato.weipan.web.ResponseCallback;

/**
 * "1" 可以提现；否则在表单上方提示暂无可提现资金。
 */
class AllowWithdrawCallback extends ResponseCallback<String> {
    final Out1_Fragment fragment;

    AllowWithdrawCallback(Out1_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(Context context) {
        // nothing to finish
    }

    @Override
    public void onSuccess(Context context, String allow) {
        // Only exactly "1" hides them. null, empty or any other value, such as "0", shows the
        // notice, and equals on the literal never throws for null.
        int visibility = "1".equals(allow) ? View.GONE : View.VISIBLE;
        fragment.allowText.setVisibility(visibility);
        fragment.allowDivider.setVisibility(visibility);
    }

    /**
     * On error both views keep whatever visibility they already had.
     */
    @Override
    public void onError(Context context, String msg) {
        // 查不到时不提示
    }
}
