package com.hihonor.hmf.tasks;

public interface OnSuccessListener<TResult> {

    /**
     * Called with the result when the observed task succeeds.
     */
    void onSuccess(TResult result);
}
