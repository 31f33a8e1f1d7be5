/*
 * Shared click handler for both buttons of the dialog built by DialogUtils.showTwoButtonDialog. It
 * calls the callback method that matches the clicked button's id, then dismisses the dialog.
 */
package com.ralvato.weipan.util.tools;

import android.app.Dialog;
import android.view.View;

import com.ralvato.weipan.R;

final class DialogButtonClickListener implements View.OnClickListener {

    final DialogUtils.DialogButtonsCallback callback;
    final Dialog dialog;

    DialogButtonClickListener(DialogUtils.DialogButtonsCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.dialog_btn_left) { callback.onLeftClick();
        } else if (v.getId() == R.id.dialog_btn_right) { callback.onRightClick(); }
        // Dismissal runs after the callback, for any clicked view, including one whose id matches
        // neither button.
        dialog.dismiss();
    }
}
