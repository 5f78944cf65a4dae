package com.hihonor.mcs.fitness.wear.task;

/** Stand-in for the wear kit's Task: an operation that completes later with a result or an exception. */
public abstract class Task<TResult> {
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract boolean isComplete();

    public abstract boolean isSuccess();

    public abstract void setResult(TResult result);

    public abstract void setException(Exception exception);
}
