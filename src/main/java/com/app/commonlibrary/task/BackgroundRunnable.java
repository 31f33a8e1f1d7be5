/*
 * Calls doInBackground on the worker thread, catches any Exception into a message, and posts both
 * result and message to the main looper in a FinishRunnable.
 */
package com.app.commonlibrary.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the task's work off the main thread and posts its outcome back to the main thread.
 */
class BackgroundRunnable implements Runnable {

    final BaseAsyncTask task;
    final Object[] params;

    BackgroundRunnable(BaseAsyncTask task, Object[] params) {
        this.task = task;
        this.params = params;
    }

    @Override
    public void run() {
        Object result = null;
        String errorMsg = null;
        try {
            result = task.doInBackground(params);
        } catch (Exception e) {
            // String.valueOf turns a missing message into "null", so errorMsg is non-null whenever
            // doInBackground threw.
            errorMsg = String.valueOf(e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(new FinishRunnable(task, result, errorMsg));
    }
}
