/*
 * Dismisses the current closing-summary dialog, read from DialogHelper.pingcangDialog at tap time.
 */
package com.ralvato.weipan.util.tools;

import android.view.View;

final class PingcangCloseListener implements View.OnClickListener {
    PingcangCloseListener() {
    }

    @Override
    public void onClick(View v) {
        DialogHelper.pingcangDialog.dismiss();
    }
}
