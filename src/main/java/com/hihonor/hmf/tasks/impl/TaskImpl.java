/*
 * Holds one task's outcome behind a single lock, along with a list of pending ExecuteResult
 * wrappers, one per added listener. The handle methods set the outcome under the lock and then
 * call notifyResults, which drains the list outside the lock. addResult either queues a wrapper
 * or, once the task is complete, runs it at once. Both paths test complete under the same lock, so
 * each wrapper runs exactly once, whichever thread completes the task.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.ExecuteResult;
import com.hihonor.hmf.tasks.OnCanceledListener;
import com.hihonor.hmf.tasks.OnCompleteListener;
import com.hihonor.hmf.tasks.OnFailureListener;
import com.hihonor.hmf.tasks.OnSuccessListener;
import com.hihonor.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The task behind TaskCompletionSource and Tasks. The first of handleResult, handleException and
 * handleComplete (cancel) completes it; later calls do nothing. Every listener added before or
 * after completion is told once, through its ExecuteResult.
 */
public class TaskImpl<TResult> extends Task<TResult> {
    /**
     * Guards every field below; every read and write of the outcome in this class goes through it.
     */
    public final Object lock = new Object();

    public boolean complete;

    public boolean canceled;

    public TResult result;

    public Exception exception;

    /**
     * Wrappers still waiting for completion. notifyResults replaces this list with a new one
     * instead of clearing it, so the list it takes is not added to afterwards.
     */
    public List<ExecuteResult<TResult>> executeResults = new ArrayList<>();

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A cancelled task or a failed one is not successful, even though complete is true.
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public final boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public final TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public final void handleResult(TResult value) {
        synchronized (lock) {
            // Only the first completion counts: a result that arrives after an exception or a
            // cancel is dropped.
            if (complete) {
                return;
            }
            complete = true;
            result = value;
        }
        // Called after leaving the lock, so listener code never runs while this task's lock is
        // held.
        notifyResults();
    }

    public final void handleException(Exception e) {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            exception = e;
        }
        notifyResults();
    }

    /**
     * Completes the task as cancelled.
     */
    public final void handleComplete() {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            // Both flags are set, so for a cancelled task isComplete is true and isSuccessful is
            // false.
            canceled = true;
        }
        notifyResults();
    }

    public final Task<TResult> addResult(ExecuteResult<TResult> executeResult) {
        boolean done;
        synchronized (lock) {
            // The check and the queueing happen in one locked step. If the task completes right
            // after, notifyResults already finds this wrapper in the list, and it is not lost.
            done = complete;
            if (!done) {
                executeResults.add(executeResult);
            }
        }
        if (done) {
            // A listener added after completion is told here, straight away, instead of being
            // queued.
            executeResult.onComplete(this);
        }
        return this;
    }

    public final void notifyResults() {
        List<ExecuteResult<TResult>> list;
        synchronized (lock) {
            // The pending wrappers are taken and a fresh list is swapped in atomically. Wrappers
            // added after this point see complete and are run directly by addResult.
            list = executeResults;
            executeResults = new ArrayList<>();
        }
        for (ExecuteResult<TResult> executeResult : list) {
            executeResult.onComplete(this);
        }
    }

    @Override
    public final Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        // The overloads without an executor use the shared one from ExecutorSingle.getExcutor().
        return addOnSuccessListener(ExecutorSingle.getExcutor(), listener);
    }

    @Override
    public final Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        return addResult(new ExecuteSuccessResult<>(executor, listener));
    }

    @Override
    public final Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(ExecutorSingle.getExcutor(), listener);
    }

    @Override
    public final Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return addResult(new ExecuteFailureResult<TResult>(executor, listener));
    }

    @Override
    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(ExecutorSingle.getExcutor(), listener);
    }

    @Override
    public final Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        return addResult(new ExecuteCompleteResult<>(executor, listener));
    }

    @Override
    public final Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return addOnCanceledListener(ExecutorSingle.getExcutor(), listener);
    }

    @Override
    public final Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return addResult(new ExecuteCanceledResult<TResult>(executor, listener));
    }
}
