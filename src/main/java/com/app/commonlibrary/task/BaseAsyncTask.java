/*
 * startTask wraps the task and its arguments in a BackgroundRunnable and runs it on a pool that
 * all tasks share.
 */
package com.app.commonlibrary.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务：doInBackground 在工作线程执行，其结果（或异常信息）交给主线程的 onFinished。
 */
public abstract class BaseAsyncTask {

    /**
     * A cached pool, so tasks run in parallel with no fixed thread limit.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public void startTask(Object... params) {
        EXECUTOR.execute(new BackgroundRunnable(this, params));
    }

    public abstract Object doInBackground(Object[] params);

    public void onFinished(Object result, String errorMsg) {
    }
}
