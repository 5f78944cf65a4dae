/*
 * Per-listener dispatcher that is told when a task completes and can be detached with cancel.
 */
package com.hihonor.hmf.tasks;

public interface ExecuteResult<TResult> {

    void onComplete(Task<TResult> task);

    void cancel();
}
