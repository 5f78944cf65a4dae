/*
 * Provides one shared pair of thread pools, built on the first call to getInstance: four threads
 * run DNS work passed to submit, and one thread runs report tasks passed to submitReport.
 */
package com.hihonor.hm.httpdns.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DnsExecutor {

    public ExecutorService httpDnsExecutor;
    public ExecutorService reportDnsExecutor;
    /**
     * Both thread factories increment this one counter, so thread numbers run across the two pools
     * rather than per pool.
     */
    public int index = 0;

    private DnsExecutor() {
        httpDnsExecutor = Executors.newFixedThreadPool(4, r -> {
            String n = "httpdns-" + index++;
            return new Thread(r, n);
        });
        // With a single thread, report tasks run one after another in the order they were
        // submitted.
        reportDnsExecutor = Executors.newSingleThreadExecutor(r -> {
            String n = "report-" + index++;
            return new Thread(r, n);
        });
    }

    public static class Inner {
        public static final DnsExecutor INSTANCE = new DnsExecutor();
    }

    public static DnsExecutor getInstance() {
        return Inner.INSTANCE;
    }

    public void submit(Runnable runnable) {
        httpDnsExecutor.submit(runnable);
    }

    public void submitReport(Runnable runnable) {
        reportDnsExecutor.submit(runnable);
    }
}
