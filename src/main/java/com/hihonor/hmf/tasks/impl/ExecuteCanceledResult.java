/*
 * Bridges task completion to an OnCanceledListener. onComplete posts the listener call to the
 * given executor only when the task was cancelled, and cancel detaches the listener.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.ExecuteResult;
import com.hihonor.hmf.tasks.OnCanceledListener;
import com.hihonor.hmf.tasks.Task;

import java.util.concurrent.Executor;

public final class ExecuteCanceledResult<TResult> implements ExecuteResult<TResult> {
    public final Object object = new Object();

    public OnCanceledListener canceledListener;

    public Executor executor;

    public ExecuteCanceledResult(Executor executor, OnCanceledListener listener) {
        this.canceledListener = listener;
        this.executor = executor;
    }

    @Override
    public void onComplete(final Task<TResult> task) {
        // Successful and failed completions are ignored by this dispatcher.
        if (task.isCanceled()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    // The listener is read under the same lock that cancel uses. A detach that
                    // happens before the posted job runs therefore suppresses the callback.
                    synchronized (object) {
                        if (canceledListener != null) {
                            canceledListener.onCanceled();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void cancel() {
        synchronized (object) {
            canceledListener = null;
        }
    }
}
