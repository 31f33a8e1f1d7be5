/*
 * Guards the send button. Fast repeat taps are dropped, a missing user id opens RegistActivity
 * instead of sending, and blank text only shows a toast.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.util.tools.UserUtil;

/**
 * Sends the reply: needs a login and some text.
 */
class ReplySubmitClickListener implements View.OnClickListener {

    final BBSDetailActivity activity;

    ReplySubmitClickListener(BBSDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Login is checked before the text, so a logged-out user who has typed a reply goes to
        // RegistActivity and the text stays in the input.
        if (TextUtils.isEmpty(UserUtil.getUserId(activity))) {
            activity.startActivity(new Intent(activity, RegistActivity.class));
        } else if (TextUtils.isEmpty(activity.replyEdit.getText().toString().trim())) {
            ToastUtils.show("请输入回复内容");
        } else {
            // Reached only when both checks pass.
            activity.submitReply();
        }
    }
}
