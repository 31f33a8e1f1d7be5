/*
 * Result handler shared by the save and cancel alarm requests. Each listener passes in its own
 * success message.
 */
package com.ralvato.weipan.ui.trade;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.web.ResponseCallback;

/**
 * 保存或取消价格提醒的结果：成功时提示并关掉对话框，失败时提示原因、对话框留着。
 */
class AlarmRemindCallback extends ResponseCallback<Object> {
    final TradeNewFragment fragment;
    final String doneText;

    AlarmRemindCallback(TradeNewFragment fragment, String doneText) {
        this.fragment = fragment;
        this.doneText = doneText;
    }

    @Override
    public void onStart(Context context) {
    }

    @Override
    public void onSuccess(Context context, Object result) {
        ToastUtils.showSuccess(doneText);
        fragment.alarmDialog.dismiss();
    }

    @Override
    public void onError(Context context, String msg) {
        // Errors show the server's message as a plain toast, not in the success style used above.
        ToastUtils.show(msg);
    }
}
