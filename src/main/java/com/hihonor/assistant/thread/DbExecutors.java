/*
 * Lazily creates one shared holder of three executors: a single-thread executor for disk work, a
 * fixed pool of three threads for network work, and an executor that posts to the main looper.
 * getInstance is synchronized, so concurrent first calls still create only one instance.
 */
package com.hihonor.assistant.thread;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Database thread pool
 */
public class DbExecutors {
    /**
     * Thread count of the network pool.
     */
    private static final int POOL_SIZE = 3;
    private static DbExecutors sInstance;
    private final Executor mDiskIo;
    private final Executor mNetworkIo;
    private final Executor mMainThread;

    private DbExecutors(Executor diskIo, Executor networkIo, Executor mainThread) {
        mDiskIo = diskIo;
        mNetworkIo = networkIo;
        mMainThread = mainThread;
    }

    private DbExecutors() {
        // Tasks given to the disk executor run one at a time in submission order, because it has a
        // single thread.
        this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(POOL_SIZE), new MainThreadExecutor());
    }

    /**
     * singleton
     *
     * @return DbExecutors
     */
    public static synchronized DbExecutors getInstance() {
        if (sInstance == null) {
            sInstance = new DbExecutors();
        }
        return sInstance;
    }

    public Executor diskIo() {
        return mDiskIo;
    }

    public Executor networkIo() {
        return mNetworkIo;
    }

    public Executor mainThread() {
        return mMainThread;
    }

    public static class MainThreadExecutor implements Executor {
        /**
         * The Handler is bound to the main looper, so posted commands run on the main thread
         * whichever thread calls execute.
         */
        private Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

        private MainThreadExecutor() {
        }

        @Override
        public void execute(@NonNull Runnable command) {
            mMainThreadHandler.post(command);
        }
    }
}
