/*
 * Closes the shared DialogHelper.messageDialog from a java.util.Timer: the task first hops onto
 * the main looper, because Android views may only be touched there, and then closes the dialog if
 * it is still on screen.
 */
package com.ralvato.weipan.util.tools;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * 4 秒后关闭消息弹窗。Timer 在自己的线程上调 run，这里转到主线程再关。
 */
final class DialogDismissTask extends TimerTask {

    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The same task instance is posted, so its second run happens on the main thread,
            // passes the check above and reaches the dismiss below.
            new Handler(Looper.getMainLooper()).post(this);
            return;
        }
        if (DialogHelper.messageDialog != null && DialogHelper.messageDialog.isShowing()) {
            DialogHelper.messageDialog.dismiss();
        }
    }
}
