/*
 * Runs on the main thread after a scan: it stores the result as the current tag, clears busy so
 * another scan may start, then notifies the listener.
 */
package com.norsabex.android.sdk.check;

public final class FinishTask implements Runnable {
    public final CodeChecker checker;
    public final String tag;

    public FinishTask(CodeChecker checker, String tag) {
        this.checker = checker;
        this.tag = tag;
    }

    @Override
    public final void run() {
        checker.setCurrentTag(tag);
        checker.busy = false;
        if (checker.listener != null) {
            checker.listener.onFinish(tag);
        }
    }
}
