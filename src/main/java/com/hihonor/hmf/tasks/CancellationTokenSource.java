/*
 * Owns a CancellationTokenImpl and hands it out as the token. cancel sets the token's flag under
 * the token's lock and runs each callback registered so far.
 */
package com.hihonor.hmf.tasks;

import com.hihonor.hmf.tasks.impl.CancellationTokenImpl;

public class CancellationTokenSource {
    public CancellationTokenImpl impl = new CancellationTokenImpl();

    public void cancel() {
        if (!impl.isCancellationRequested()) {
            synchronized (impl.obj) {
                // The flag is checked again under the lock, so if two threads cancel at once the
                // callbacks still run only once.
                if (impl.flag) {
                    return;
                }
                impl.flag = true;
                for (Runnable runnable : impl.list) {
                    runnable.run();
                }
            }
        }
    }

    public CancellationToken getToken() {
        return this.impl;
    }
}
