/*
 * FutureTask whose done() hook hands the outcome to postResultIfNotInvoked, with null after
 * cancellation.
 */
package com.app.commonlibrary.uploader;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class TaskFutureTask extends FutureTask
{

    final CustomThreadAsyncTask task;

    TaskFutureTask(CustomThreadAsyncTask task, Callable callable)
    {
        super(callable);
        this.task = task;
    }

    protected void done()
    {
        try
        {
        	// get() does not block inside done(), because the computation has already finished.
        	CustomThreadAsyncTask.postResultIfNotInvoked(task, get());
        }
        catch (InterruptedException interruptedexception)
        {
        }
        catch (ExecutionException executionexception)
        {
            // An exception thrown by doInBackground is rethrown with its original cause.
            throw new RuntimeException("An error occured while executing doInBackground()", executionexception.getCause());
        }
        catch (CancellationException cancellationexception)
        {
        	CustomThreadAsyncTask.postResultIfNotInvoked(task, null);
        }
    }
}
