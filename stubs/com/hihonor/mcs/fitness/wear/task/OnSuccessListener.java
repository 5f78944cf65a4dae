package com.hihonor.mcs.fitness.wear.task;

/** Stand-in for the wear kit's OnSuccessListener: receives the result of a successful task. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
