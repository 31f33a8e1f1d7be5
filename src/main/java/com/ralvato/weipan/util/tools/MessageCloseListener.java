/*
 * Handles taps on the banner's close icon by dismissing through the static
 * DialogHelper.messageDialog field, so it closes whichever banner is current at the moment of the
 * tap.
 */
package com.ralvato.weipan.util.tools;

import android.content.Context;
import android.view.View;

import com.ralvato.weipan.entity.MessageEntity;

final class MessageCloseListener implements View.OnClickListener {
    final Context context;
    final MessageEntity message;

    MessageCloseListener(Context context, MessageEntity message) {
        this.context = context;
        this.message = message;
    }
    @Override
    public void onClick(View v) {
        // Closes the shared message dialog while it is still showing.
        if (DialogHelper.messageDialog != null && DialogHelper.messageDialog.isShowing()) {
            DialogHelper.messageDialog.dismiss();
        }
    }
}
