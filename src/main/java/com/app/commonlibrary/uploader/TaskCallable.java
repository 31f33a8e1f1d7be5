/*
 * Work body that runs a CustomThreadAsyncTask's doInBackground at background thread priority and
 * returns the value that postResult gives back.
 */
package com.app.commonlibrary.uploader;

import android.os.Process;

class TaskCallable extends CustomThreadAsyncTask.WorkerRunnable {

    final CustomThreadAsyncTask task;

    TaskCallable(CustomThreadAsyncTask task) {
        super();
        this.task = task;
    }

    public Object call() throws Exception {
        // The flag is set before the work starts, so it is already true when done() calls
        // postResultIfNotInvoked, even if doInBackground throws.
        task.taskInvoked.set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return CustomThreadAsyncTask.postResult(task, task.doInBackground(params));
    }

}
