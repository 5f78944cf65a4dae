/*
 * Runs one dex source's analysis on a pool thread through the checker's upload, so the dex files
 * of a scan are analyzed in parallel.
 */
package com.norsabex.android.sdk.check;

import com.norsabex.android.sdk.dex.DexFileSource;
import com.norsabex.android.sdk.dex.DexSource;

public final class ScanTask implements Runnable {
    public final CodeChecker checker;
    public final DexSource task;

    public ScanTask(CodeChecker checker, DexFileSource task) {
        this.checker = checker;
        this.task = task;
    }

    @Override
    public final void run() {
        checker.upload(task);
    }
}
