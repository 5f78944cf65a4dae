package com.hihonor.hmf.orb.aidl.client.impl;

/** Stand-in for the module framework's ResolvePendingResult: a remote call whose result await() blocks for. */
public abstract class ResolvePendingResult<T> {
    public abstract ResolveResult<T> await();
}
