/*
 * Handles a two-button dialog on the buy screen: the left button does nothing here, and the right
 * one opens RechargeMainActivity.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Intent;

import com.ralvato.weipan.ui.activity.RechargeMainActivity;
import com.ralvato.weipan.util.tools.DialogUtils;

class RechargeRedirectListener implements DialogUtils.DialogButtonsCallback {

    final BuyWithOutJuanFragment fragment;

    RechargeRedirectListener(BuyWithOutJuanFragment argFragment) {
        fragment = argFragment;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {
        // The intent uses the root view's context, so it needs rootView to be inflated; the
        // activity is then started through the fragment.
        Intent intent = new Intent(fragment.rootView.getContext(), RechargeMainActivity.class);
        fragment.startActivity(intent);
    }
}
