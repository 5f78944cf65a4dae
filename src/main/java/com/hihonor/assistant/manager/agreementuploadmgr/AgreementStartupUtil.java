/*
 * Runs the agreement upload data check off the caller's thread. Each call builds its own executor
 * that holds at most one thread.
 */
package com.hihonor.assistant.manager.agreementuploadmgr;

import com.hihonor.assistant.thread.ThreadPoolUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AgreementStartupUtil {


    private static final int CORE_POOL_SIZE = 0;

    private static final int MAX_POOL_SIZE = 1;

    private static final long KEEP_ALIVE_TIME = 20L;


    public static void startCheckUploadData() {
        // With a core size of 0 and a max of 1, the single worker is created on demand and ends
        // after 20 seconds idle. The unbounded queue holds any extra tasks.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        ThreadPoolUtils.execute(threadPoolExecutor, new Runnable() {
            @Override
            public void run() {
                AgreementULManager.getInstance().checkUploadData();
            }
        },"AgreementStartupUtil");
    }


}
