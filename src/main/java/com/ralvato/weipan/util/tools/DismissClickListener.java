/*
 * Click handler that dismisses the given dialog; showPopWindow attaches it to the pop-up's close
 * icon.
 */
package com.ralvato.weipan.util.tools;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
