/*
 * Forwards a tap on the progress dialog's negative button to the builder's negativeListener with
 * the dialog and BUTTON_NEGATIVE. The callback is read at tap time, and the tap itself does not
 * dismiss anything.
 */
package com.ralvato.weipan.util.update.dialog;

import android.content.DialogInterface;
import android.view.View;

class UpdateNegativeListener implements View.OnClickListener {
        final UpdateDialog.UpdateBuilder builder;
        final UpdateDialog dialog;

        UpdateNegativeListener(UpdateDialog.UpdateBuilder builder, UpdateDialog dialog) {
            this.builder = builder;
            this.dialog = dialog;
        }

        @Override
    public void onClick(View v) {
            builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
