/*
 * Abstract cancellation signal that lets callers register callbacks and ask whether cancellation
 * was requested.
 */
package com.hihonor.hmf.tasks;

public abstract class CancellationToken {

    public abstract CancellationToken register(Runnable runnable);

    public abstract boolean isCancellationRequested();
}
