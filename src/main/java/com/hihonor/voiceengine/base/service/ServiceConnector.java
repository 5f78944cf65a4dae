/*
 * Binds to one fixed remote service component and relays connection events to a single
 * ServiceCallback. bindService records the callback and binds once. The ServiceConnection
 * callbacks, delivered on the executor, are reposted to mQueueHandler, whose InThread methods read
 * mCallback and forward to it. unbindService resets the bind state, drops the callback and clears
 * queued work, so events posted before an unbind are discarded. mBindState guards against binding
 * or unbinding twice.
 */
package com.hihonor.voiceengine.base.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.hihonor.voiceengine.base.utils.LogUtil;
import com.hihonor.voiceengine.base.utils.QueueWorker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ServiceConnector {
    public static final String TAG = "ServiceConnector";
    public static final int STATE_BIND = 1;
    public static final int STATE_UNBIND = 0;


    public final Context mAppContext;
    /**
     * Holds only STATE_BIND or STATE_UNBIND. It becomes bound only after bindService returns true,
     * and one compareAndSet in unbindService sets it back.
     */
    public final AtomicInteger mBindState;

    public final QueueWorker.QueueHandler mQueueHandler;

    public final ServiceConnection mConn;

    public ExecutorService executor;

    public ServiceConnector(Context context) {
        this.mAppContext = context.getApplicationContext();
        this.mBindState = new AtomicInteger(STATE_UNBIND);
        this.mQueueHandler = QueueWorker.newHandler("ServiceConnector");
        this.mConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName name, final IBinder service) {
                mQueueHandler.post(new QueueWorker.QueueRunnable("onServiceConnected") {
                    @Override
                    public void run() {
                        onServiceConnectedInThread(name, service);
                    }
                });
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
                mQueueHandler.post(new QueueWorker.QueueRunnable("onServiceDisconnected") {
                    @Override
                    public void run() {
                        onServiceDisconnectedInThread(name);
                    }
                });
            }
        };
    }

    /**
     * Volatile because it is written by callers of bindService and unbindService and read when
     * queued events run; null means nobody listens, so an incoming connect triggers an unbind.
     */
    public volatile ServiceCallback mCallback;

    public interface ServiceCallback extends ServiceConnection {
        void onServiceError(int code, String reason);
    }

    public void bindService(ServiceCallback callback) {
        if (callback == null) {
            LogUtil.warning(TAG, "bind callback is null");
            return;
        }
        // An existing bind is not replaced, so a new callback passed while bound is ignored and
        // the earlier one keeps receiving events.
        if (mBindState.get() == STATE_BIND) {
            LogUtil.warning(TAG, "bind service not repeat call");
            return;
        }
        mCallback = callback;
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.service.AiCapabilityEngineService");
        intent.setComponent(componentName);
        // Created lazily and shut down on unbind, so each bind after an unbind gets a fresh pool.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        // BIND_AUTO_CREATE | BIND_IMPORTANT
        int BIND_FLAG = 65;
        try {
            // On a false return or a SecurityException the state stays unbound, so a later
            // bindService retries; the callback gets error 1001 synchronously on the calling
            // thread.
            if (!mAppContext.bindService(intent, BIND_FLAG, executor, mConn)) {
                LogUtil.warning(TAG, "bind service fail");
                callback.onServiceError(1001, "bind service fail");
            } else {
                LogUtil.info(TAG, "bind service succ");
                mBindState.set(STATE_BIND);
            }
        } catch (SecurityException e) {
            LogUtil.error(TAG, "no permission to bind service");
            callback.onServiceError(1001, "no permission");
        }
    }

    public void unbindService() {
        // compareAndSet lets only one caller perform the real unbind, even if a disconnect and a
        // direct call race; the cleanup below runs either way.
        if (mBindState.compareAndSet(STATE_BIND, STATE_UNBIND)) {
            try {
                mAppContext.unbindService(mConn);
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                LogUtil.info(TAG, "unbind service succ");
            } catch (SecurityException | IllegalArgumentException e) {
                LogUtil.warning(TAG, "unbind service error", e);
            }
        }
        mCallback = null;
        mQueueHandler.removeCallbacksAndMessages();
    }

    public final void onServiceConnectedInThread(ComponentName name, IBinder service) {
        LogUtil.info(TAG, "service connected ");
        ServiceCallback callback = mCallback;
        if (callback == null) {
            LogUtil.warning(TAG, "service connected, but callback has dead");
            // A connection with nobody to receive it is released at once rather than held.
            unbindService();
            return;
        }
        if (service != null) {
            callback.onServiceConnected(name, service);
        } else {
            callback.onServiceError(1001, "voice engine service is null");
        }
    }

    public final void onServiceDisconnectedInThread(ComponentName name) {
        LogUtil.info(TAG, "service disconnected");
        // Captured before unbindService nulls mCallback, so the disconnect can still be reported.
        ServiceConnection callback = mCallback;
        unbindService();
        if (callback == null) {
            LogUtil.warning(TAG, "service disconnected, but callback has dead");
            return;
        }
        callback.onServiceDisconnected(name);
    }
}
