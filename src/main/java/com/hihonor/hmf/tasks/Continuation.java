/*
 * Callback that turns a finished task into a value and may throw.
 */
package com.hihonor.hmf.tasks;

public interface Continuation<TResult, TContinuationResult> {

    TContinuationResult then(Task<TResult> task) throws Exception;
}
