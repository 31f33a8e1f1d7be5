/*
 * execute stores the arguments in the task's worker and queues its future on SERIAL_EXECUTOR.
 * Because that executor is static, items from every instance of every subclass share one queue. It
 * wraps each item and starts one on the cached pool only when none is active, advancing only
 * through scheduleNext. Progress and results reach the main thread as ProgressRunnable and
 * ResultRunnable posted to the task's handler.
 */
package com.app.commonlibrary.uploader;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 上传用的异步任务：doInBackground 在后台线程上按提交顺序逐个执行，进度与结果回到主线程
 * （onProgressUpdate、onPostExecute）。
 */
public abstract class CustomThreadAsyncTask<Params, Progress, Result> {

    static final ExecutorService THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
    static final SerialExecutor SERIAL_EXECUTOR = new SerialExecutor();

    /**
     * Bound to the main looper, so every posted callback runs on the main thread whichever thread
     * posts it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * postResultIfNotInvoked posts only while this is still false.
     */
    final AtomicBoolean taskInvoked = new AtomicBoolean();
    final WorkerRunnable worker;
    final TaskFutureTask future;

    public CustomThreadAsyncTask() {
        worker = new TaskCallable(this);
        future = new TaskFutureTask(this, worker);
    }

    /**
     * 排队执行，立即返回。
     */
    public final CustomThreadAsyncTask<Params, Progress, Result> execute(Params... params) {
        worker.params = params;
        SERIAL_EXECUTOR.execute(future);
        return this;
    }

    protected abstract Result doInBackground(Params... params);

    /**
     * 主线程上收到 publishProgress 的进度（数组按 Progress 类型建出）；子类按需覆盖。
     */
    protected void onProgressUpdate(Object... values) {
        // 默认不处理进度
    }

    /**
     * 主线程上收到 doInBackground 的结果；子类按需覆盖。
     */
    protected void onPostExecute(Result result) {
        // 默认不处理结果
    }

    /**
     * 后台线程上调用，把进度交给主线程的 onProgressUpdate。
     */
    protected final void publishProgress(Progress... values) {
        // Posts run in call order, so onProgressUpdate sees updates in the order they were
        // published.
        handler.post(new ProgressRunnable(this, values));
    }

    static Object postResult(CustomThreadAsyncTask task, Object result) {
        // Returns the same result so that a caller can post it and return it in one step.
        task.handler.post(new ResultRunnable(task, result));
        return result;
    }

    /**
     * 任务没有跑到 doInBackground（例如被取消）时仍交回一次结果。
     */
    static void postResultIfNotInvoked(CustomThreadAsyncTask task, Object result) {
        if (!task.taskInvoked.get()) {
            postResult(task, result);
        }
    }

    static abstract class WorkerRunnable implements Callable {
        Object[] params;
    }

    /**
     * 一次只交给线程池一个任务，前一个结束后再交下一个。
     */
    static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        Runnable active;

        public synchronized void execute(Runnable runnable) {
            // Queues a wrapper rather than the runnable itself. active stays non-null from one
            // scheduleNext until the next, so items arriving while one is active only wait.
            tasks.offer(new TaskRunnable(this, runnable));
            if (active == null) {
                scheduleNext();
            }
        }

        synchronized void scheduleNext() {
            // Takes the head of the queue; on an empty queue active becomes null, so the next
            // execute starts its item at once.
            active = tasks.poll();
            if (active != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }

    static class ProgressRunnable implements Runnable {
        final CustomThreadAsyncTask task;
        final Object[] values;

        ProgressRunnable(CustomThreadAsyncTask task, Object[] values) {
            this.task = task;
            this.values = values;
        }

        public void run() {
            task.onProgressUpdate(values);
        }
    }

    static class ResultRunnable implements Runnable {
        final CustomThreadAsyncTask task;
        final Object result;

        ResultRunnable(CustomThreadAsyncTask task, Object result) {
            this.task = task;
            this.result = result;
        }

        public void run() {
            task.onPostExecute(result);
        }
    }
}
