/*
 * Click handler that closes RechargeMainActivity with finish, whichever view it is attached to.
 */
package com.ralvato.weipan.ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final RechargeMainActivity activity;

    FinishClickListener(RechargeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
