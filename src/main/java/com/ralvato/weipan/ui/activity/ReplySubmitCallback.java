/*
 * Handles the result of posting a reply. On success it resets the reply input state and then
 * reloads the list; on error it shows the reason.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.web.ResponseCallback;

/**
 * A sent reply clears the input and its target and reloads the replies.
 */
class ReplySubmitCallback extends ResponseCallback<Object> {

    final BBSDetailActivity activity;

    ReplySubmitCallback(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, Object result) {
        activity.replyEdit.setText("");
        // Clearing the hint together with nulling replyTarget ends the reply-to-author mode set by
        // ReplyItemClickListener, so the next reply has no target.
        activity.replyEdit.setHint("");
        activity.replyTarget = null;
        // Reloading from the first page brings the new reply into the list.
        activity.loadReplies(true);
        ToastUtils.show("回复成功");
    }

    @Override
    public void onError(Context context, String msg) {
        ToastUtils.show("回复失败，原因：" + msg);
    }
}
