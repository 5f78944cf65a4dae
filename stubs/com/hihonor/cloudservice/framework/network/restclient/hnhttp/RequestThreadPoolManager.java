package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stand-in for the REST client's RequestThreadPoolManager: the pool that runs enqueued submits. */
public final class RequestThreadPoolManager {
    private static final RequestThreadPoolManager INSTANCE = new RequestThreadPoolManager();

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "RequestThreadPool");
        thread.setDaemon(true);
        return thread;
    });

    private RequestThreadPoolManager() {
    }

    public static RequestThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
