/*
 * Posted to the main looper by BackgroundRunnable; it carries the result and error message and
 * passes both unchanged to onFinished.
 */
package com.app.commonlibrary.task;

/**
 * Hands the work's result to the task on the main thread.
 */
class FinishRunnable implements Runnable {

    final BaseAsyncTask task;
    final Object result;
    final String errorMsg;

    FinishRunnable(BaseAsyncTask task, Object result, String errorMsg) {
        this.task = task;
        this.result = result;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {
        task.onFinished(result, errorMsg);
    }
}
