package com.ralvato.weipan.util.tools;

import android.content.Context;
import android.view.View;

import com.ralvato.weipan.entity.MessageEntity;
import com.ralvato.weipan.zmbb.UrlRouter;

final class MessageCloseListener implements View.OnClickListener {
    final Context context;
    final MessageEntity message;

    MessageCloseListener(Context context, MessageEntity message) {
        this.context = context;
        this.message = message;
    }
    @Override
    public void onClick(View v) {
        // Opens target_url only while the shared message dialog is still showing. The dialog
        // itself is not dismissed here.
        if (DialogHelper.messageDialog != null && DialogHelper.messageDialog.isShowing()) {
            UrlRouter.openUrl(context, message.target_url);
        }
    }
}
