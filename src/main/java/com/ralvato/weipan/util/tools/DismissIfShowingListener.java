/*
 * Click handler for the price-reminder button. It dismisses the dialog only while the dialog
 * exists and is showing, so repeated taps do nothing.
 */
package com.ralvato.weipan.util.tools;

import android.app.Dialog;
import android.view.View;

final class DismissIfShowingListener implements View.OnClickListener {

    final Dialog dialog;

    DismissIfShowingListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        if (dialog != null && dialog.isShowing()) { dialog.dismiss(); }
    }
}
