/*
 * Dismisses the current plan dialog, read from DialogHelper.planDialog at tap time.
 */
package com.ralvato.weipan.util.tools;

import android.view.View;

final class PlanCloseListener implements View.OnClickListener {
    PlanCloseListener() {
    }

    @Override
    public void onClick(View v) {
        DialogHelper.planDialog.dismiss();
    }
}
