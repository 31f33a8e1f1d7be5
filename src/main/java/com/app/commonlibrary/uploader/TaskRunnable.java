/*
 * Wraps a queued runnable so that the serial executor starts the next item when it ends.
 */
package com.app.commonlibrary.uploader;

class TaskRunnable implements Runnable {

    final CustomThreadAsyncTask.SerialExecutor executor;
    final Runnable runnable;

    TaskRunnable(CustomThreadAsyncTask.SerialExecutor executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }

    public void run() {
        try {
            runnable.run();
            return;
        } finally {
            // In finally, so a runnable that throws still lets the queue advance.
            executor.scheduleNext();
        }
    }
}
