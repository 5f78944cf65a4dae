/*
 * Callback that receives a task once it finishes, whatever the outcome.
 */
package com.hihonor.hmf.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
