package com.hihonor.cloudservice.framework.network.restclient.hnhttp.timeout;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the REST client's AsyncTimeout: between enter() and exit(), calls timedOut() on a watchdog
 * thread once the time-out has passed; exit() tells whether it did.
 */
public abstract class AsyncTimeout {
    private static final ScheduledExecutorService WATCHDOG = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "AsyncTimeout");
        thread.setDaemon(true);
        return thread;
    });

    private long timeoutNanos;

    private ScheduledFuture<?> pending;

    private boolean timedOut;

    /** A time-out of 0 or less means none. */
    public AsyncTimeout timeout(long timeout, TimeUnit unit) {
        this.timeoutNanos = unit.toNanos(timeout);
        return this;
    }

    public synchronized void enter() {
        timedOut = false;
        if (timeoutNanos <= 0) {
            return;
        }
        pending = WATCHDOG.schedule(() -> {
            synchronized (AsyncTimeout.this) {
                if (pending == null) {
                    return;
                }
                pending = null;
                timedOut = true;
            }
            timedOut();
        }, timeoutNanos, TimeUnit.NANOSECONDS);
    }

    /** @return whether the time-out fired since enter() */
    public synchronized boolean exit() {
        if (pending != null) {
            pending.cancel(false);
            pending = null;
        }
        boolean result = timedOut;
        timedOut = false;
        return result;
    }

    protected abstract void timedOut();
}
