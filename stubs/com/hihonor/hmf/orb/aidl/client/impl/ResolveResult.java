package com.hihonor.hmf.orb.aidl.client.impl;

/** Stand-in for the module framework's ResolveResult: the status and value of a finished remote call. */
public class ResolveResult<T> {
    public final Status status;

    public final T value;

    public ResolveResult(Status status, T value) {
        this.status = status;
        this.value = value;
    }

    public Status getStatus() {
        return status;
    }

    public T getValue() {
        return value;
    }
}
