/*
 * Opens the message's target_url through UrlRouter when the banner body is tapped, using the
 * Context and message captured when the listener was built.
 */
package com.ralvato.weipan.util.tools;

import android.content.Context;
import android.view.View;

import com.ralvato.weipan.entity.MessageEntity;
import com.ralvato.weipan.zmbb.UrlRouter;

final class MessageClickListener implements View.OnClickListener {
    final Context context;
    final MessageEntity message;

    MessageClickListener(Context context, MessageEntity message) {
        this.context = context;
        this.message = message;
    }
    @Override
    public void onClick(View v) {
        UrlRouter.openUrl(context, message.target_url);
    }
}
