/*
 * Forwards a tap on the positive button to the builder's positiveListener with the dialog and
 * BUTTON_POSITIVE. The callback is read from the builder at tap time, and the tap itself does not
 * dismiss anything.
 */
package com.ralvato.weipan.util.update.dialog;

import android.content.DialogInterface;
import android.view.View;

class ConfirmPositiveListener implements View.OnClickListener {
        final ConfirmDialog.ConfirmBuilder builder;
        final ConfirmDialog dialog;

        ConfirmPositiveListener(ConfirmDialog.ConfirmBuilder builder, ConfirmDialog dialog) {
            this.builder = builder;
            this.dialog = dialog;
        }

        @Override
    public void onClick(View v) {
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
