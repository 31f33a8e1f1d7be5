/*
 * Handles the publish request of PublishActivity. The loading dialog is dismissed when the request
 * starts. Success closes the screen, notifies ForumListenerManager's dismiss listener if one is
 * registered and shows a toast, and failure shows a toast with the returned message.
 */
package com.ralvato.weipan.ui.activity;

import android.content.Context;

import com.app.commonlibrary.views.toast.ToastUtils;
import com.ralvato.weipan.manager.ForumListenerManager;
import com.ralvato.weipan.web.ResponseCallback;

class PublishCallback extends ResponseCallback<Object> {

    final PublishActivity activity;

    PublishCallback(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(Context context) {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(Context context, Object eventResponse) {
        activity.finish();

        if (ForumListenerManager.getInstance().getDismissListener() != null) {
            ForumListenerManager.getInstance().getDismissListener().onDismiss();
        }

        ToastUtils.show("发布成功！");
    }

    @Override
    public void onError(Context context, String msg) {
        ToastUtils.show("发布失败，原因:" + msg);
    }
}
