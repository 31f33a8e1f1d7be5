/*
 * Click handler for the exchange row that opens cdkey_target_url through UrlRouter, reading the
 * URL from AppStartHolder at click time, not when the listener was made.
 */
package com.ralvato.weipan.ui.usercenter.xagquan;

import android.view.View;

import com.ralvato.weipan.appdata.AppStartHolder;
import com.ralvato.weipan.zmbb.UrlRouter;

class EightExchangeListener implements View.OnClickListener {
    final EightFragment fragment;

    EightExchangeListener(EightFragment eightFragment) {
        this.fragment = eightFragment;
    }

    @Override
    public void onClick(View v) {
        UrlRouter.openUrl(this.fragment.getActivity(), AppStartHolder.appStart.application.cdkey_target_url);
    }
}
