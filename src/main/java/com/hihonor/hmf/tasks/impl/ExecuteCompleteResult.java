/*
 * Bridges task completion to an OnCompleteListener, which fires for every outcome. The call is
 * posted to the given executor, and cancel detaches the listener.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.ExecuteResult;
import com.hihonor.hmf.tasks.OnCompleteListener;
import com.hihonor.hmf.tasks.Task;

import java.util.concurrent.Executor;

public final class ExecuteCompleteResult<TResult> implements ExecuteResult<TResult> {

    public Executor executor;

    public final Object obj = new Object();

    public OnCompleteListener<TResult> listener;

    public ExecuteCompleteResult(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final Task<TResult> task) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // The same lock as cancel guards this read, so detaching before the posted job
                // runs means the listener is not called.
                synchronized (obj) {
                    if (listener != null) {
                        listener.onComplete(task);
                    }
                }
            }
        });
    }

    @Override
    public void cancel() {
        synchronized (obj) {
            listener = null;
        }
    }
}
