package com.hihonor.hmf.tasks;

import com.hihonor.hmf.tasks.impl.ExecutorSingle;
import com.hihonor.hmf.tasks.impl.OnEventListener;
import com.hihonor.hmf.tasks.impl.TaskImpl;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class Tasks {

    private Tasks() {
    }

    /**
     * Runs the callable on a background pool. Its return value completes the task; an exception it
     * throws fails the task.
     */
    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callable) {
        return callInBackground(ExecutorSingle.getExecutorService(), callable);
    }

    public static <TResult> Task<TResult> callInBackground(Executor executor, final Callable<TResult> callable) {
        final TaskImpl<TResult> task = new TaskImpl<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.handleResult(callable.call());
                } catch (Exception e) {
                    task.handleException(e);
                }
            }
        });
        return task;
    }

    /**
     * A Void task that finishes when all given tasks have finished: failed if any failed,
     * otherwise cancelled if any was cancelled, otherwise successful.
     */
    public static Task<Void> allOf(Collection<? extends Task<?>> tasks) {
        TaskImpl<Void> result = new TaskImpl<>();
        if (tasks == null || tasks.isEmpty()) {
            result.handleResult(null);
            return result;
        }
        OnEventListener<Object> listener = new OnEventListener<>(tasks.size(), result);
        Executor executor = ExecutorSingle.getExcutor();
        for (Task<?> task : tasks) {
            @SuppressWarnings("unchecked")
            Task<Object> t = (Task<Object>) task;
            t.addOnSuccessListener(executor, listener);
            t.addOnFailureListener(executor, listener);
            t.addOnCanceledListener(executor, listener);
        }
        return result;
    }
}
