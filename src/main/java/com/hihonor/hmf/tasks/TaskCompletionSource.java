/*
 * Producer side of a task: it owns a TaskImpl and finishes it with a result or an exception. The
 * token constructor makes cancellation call handleComplete on the task.
 */
package com.hihonor.hmf.tasks;

import com.hihonor.hmf.tasks.impl.TaskImpl;

public class TaskCompletionSource<TResult> {
    public final TaskImpl<TResult> task = new TaskImpl<>();

    public TaskCompletionSource() {
    }

    public TaskCompletionSource(CancellationToken token) {
        // Field initializers run before this body, so the task exists here. If the token is
        // already cancelled, register runs this callback at once and the task completes during
        // construction.
        token.register(new Runnable() {
            @Override
            public void run() {
                TaskCompletionSource.this.task.handleComplete();
            }
        });
    }

    public void setResult(TResult result) {
        this.task.handleResult(result);
    }

    public void setException(Exception e) {
        this.task.handleException(e);
    }

    public Task<TResult> getTask() {
        return this.task;
    }
}
