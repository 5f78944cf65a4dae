/*
 * Process-wide single-thread executor: submitted tasks run one at a time in submission order, so a
 * database update runs before a submission queued after it.
 */
package com.hihonor.hm.common.report;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 上报线程池
 */
public class ReportExecutor {

    public static final ReportExecutor INSTANCE = new ReportExecutor();
    public final Executor mExecutor = Executors.newSingleThreadExecutor();

    public void execute(Runnable command) {
        mExecutor.execute(command);
    }

    public static ReportExecutor getInstance() {
        return INSTANCE;
    }
}
