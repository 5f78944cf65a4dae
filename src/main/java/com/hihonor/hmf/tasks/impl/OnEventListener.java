/*
 * Gathers the outcomes of a fixed number of tasks into one Void TaskImpl. Each success, failure or
 * cancel callback increments completedCount under obj. Once completedCount reaches expectedCount,
 * handle finishes the aggregate task, with a failure taking precedence over a cancellation and a
 * cancellation over success.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.OnCanceledListener;
import com.hihonor.hmf.tasks.OnFailureListener;
import com.hihonor.hmf.tasks.OnSuccessListener;

import java.util.concurrent.ExecutionException;

public class OnEventListener<TResult>
        implements OnCanceledListener, OnFailureListener, OnSuccessListener<TResult> {

    public final int expectedCount;

    public final TaskImpl<Void> taskImpl;

    public final Object obj = new Object();

    public int completedCount;

    public Exception exception;

    public boolean canceled;

    /**
     * With a count of zero, nothing completes the aggregate until some event arrives, because only
     * the callbacks call handle.
     */
    public OnEventListener(int count, TaskImpl<Void> taskImpl) {
        this.expectedCount = count;
        this.taskImpl = taskImpl;
    }

    @Override
    public void onFailure(Exception e) {
        synchronized (obj) {
            completedCount++;
            // Only the most recent failure is kept, and it replaces any earlier exception.
            exception = e;
            handle();
        }
    }

    @Override
    public void onSuccess(TResult result) {
        synchronized (obj) {
            completedCount++;
            handle();
        }
    }

    @Override
    public void onCanceled() {
        synchronized (obj) {
            completedCount++;
            canceled = true;
            handle();
        }
    }

    // Completes the task once all expected events have arrived
    public final void handle() {
        // Example: with expectedCount 3, two successes followed by one cancel reach the count on
        // the third event and call handleComplete.
        if (completedCount >= this.expectedCount) {
            if (this.exception != null) {
                // The stored failure becomes the cause of an ExecutionException, even if some
                // tasks were cancelled.
                this.taskImpl.handleException(new ExecutionException("a task failed", this.exception));
            } else {
                if (canceled) {
                    this.taskImpl.handleComplete();
                } else {
                    // This branch means every event was a success, so the aggregate completes with
                    // a null result.
                    this.taskImpl.handleResult(null);
                }
            }
        }
    }
}
