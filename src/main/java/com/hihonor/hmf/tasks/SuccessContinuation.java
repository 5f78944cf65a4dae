/*
 * Turns a successful result into a follow-up task, and may throw.
 */
package com.hihonor.hmf.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {

    Task<TContinuationResult> then(TResult result) throws Exception;
}
