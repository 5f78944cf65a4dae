/*
 * Bridges task completion to an OnSuccessListener. onComplete posts the listener to the executor
 * only for successful, uncancelled tasks, and cancel detaches it.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.ExecuteResult;
import com.hihonor.hmf.tasks.OnSuccessListener;
import com.hihonor.hmf.tasks.Task;

import java.util.concurrent.Executor;

public final class ExecuteSuccessResult<TResult> implements ExecuteResult<TResult> {
    public final Object obj = new Object();

    public Executor executor;

    public OnSuccessListener<TResult> listener;

    public ExecuteSuccessResult(Executor executor, OnSuccessListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final Task<TResult> task) {
        // Both checks are needed so that a cancelled task never reaches the success listener here.
        if (task.isSuccessful() && !task.isCanceled()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (obj) {
                        if (listener != null) {
                            // The result is read from the task inside the posted job, under the
                            // lock shared with cancel.
                            listener.onSuccess(task.getResult());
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
