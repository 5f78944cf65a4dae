/*
 * Default cancellation token. Callbacks are queued in list until CancellationTokenSource.cancel
 * sets flag. After that, register runs new callbacks at once. obj is the lock shared with cancel.
 */
package com.hihonor.hmf.tasks.impl;

import com.hihonor.hmf.tasks.CancellationToken;

import java.util.ArrayList;
import java.util.List;

public class CancellationTokenImpl extends CancellationToken {

    public final List<Runnable> list = new ArrayList<>();

    public final Object obj = new Object();

    public boolean flag = false;

    @Override
    public CancellationToken register(Runnable runnable) {
        synchronized (obj) {
            // Because this check uses the same lock as cancel, a callback is either queued before
            // cancel's run loop starts or run here.
            if (flag) {
                runnable.run();
            } else {
                list.add(runnable);
            }
        }
        return this;
    }

    @Override
    public boolean isCancellationRequested() {
        return flag;
    }
}
