/*
 * Bridges task completion to an OnFailureListener. The listener is posted to the executor only
 * when the task neither succeeded nor was cancelled, and cancel detaches it.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.ExecuteResult;
import com.hihonor.hmf.tasks.OnFailureListener;
import com.hihonor.hmf.tasks.Task;

import java.util.concurrent.Executor;

public final class ExecuteFailureResult<TResult> implements ExecuteResult<TResult> {

    public Executor executor;

    public final Object obj = new Object();

    public OnFailureListener listener;

    public ExecuteFailureResult(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final Task<TResult> task) {
        // Cancelled tasks are excluded here, because they are handled by the cancel dispatcher
        // instead.
        if (!task.isSuccessful() && !task.isCanceled()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (obj) {
                        if (listener != null) {
                            // The listener receives the task's exception, read when the posted job
                            // runs.
                            listener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void cancel() {
        synchronized (obj) {
            listener = null;
        }
    }
}
