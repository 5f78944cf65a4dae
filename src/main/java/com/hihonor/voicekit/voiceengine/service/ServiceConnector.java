/*
 * Binds to a fixed voice engine service component and relays connection events to a
 * caller-supplied ServiceCallback. bindService stores the callback and marks the state bound only
 * when the system accepts the bind; refusals and missing permission are reported through
 * onServiceError. Connection events are reposted to a QueueWorker handler and checked there
 * against the current callback. unbindService resets the state, clears the callback and calls
 * removeCallbacksAndMessages on that handler, so events arriving afterwards find no callback.
 */
package com.hihonor.voicekit.voiceengine.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.hihonor.voicekit.voiceengine.utils.LogUtil;
import com.hihonor.voicekit.voiceengine.utils.QueueWorker;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Service connection utility.
 */
public class ServiceConnector {
    public static final String TAG = "ServiceConnector";

    /**
     * mBindState holds one of these two values, and compareAndSet in unbindService lets only one
     * caller perform the real unbind.
     */
    public static final int STATE_BIND = 1;

    public static final int STATE_UNBIND = 0;

    public ServiceConnection mConn;

    public Context mAppContext;

    public AtomicInteger mBindState;

    public QueueWorker.QueueHandler mQueueHandler;

    /**
     * Declared volatile because bindService and unbindService write it while the queued runnables
     * read it.
     */
    public volatile ServiceCallback mCallback;

    /**
     * Created lazily in bindService, then shut down and nulled on unbind, so a later bind makes a
     * new pool.
     */
    public ExecutorService executor;

    public ServiceConnector(Context context) {
        this.mAppContext = context.getApplicationContext();
        this.mBindState = new AtomicInteger(STATE_UNBIND);
        this.mQueueHandler = QueueWorker.newHandler(TAG);
        this.mConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName name, final IBinder service) {
                // The framework calls these on the bind executor's threads; reposting moves the
                // handling onto mQueueHandler.
                mQueueHandler.post(
                        new QueueWorker.QueueRunnable("onServiceConnected") {
                            @Override
                            public void run() {
                                onServiceConnectedInThread(name, service);
                            }
                        });
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
                mQueueHandler.post(
                        new QueueWorker.QueueRunnable("onServiceDisconnected") {
                            @Override
                            public void run() {
                                onServiceDisconnectedInThread(name);
                            }
                        });
            }
        };
    }

    /**
     * Start binding VoiceEngine Service.
     *
     * @param callback service callback
     */
    public void bindService(ServiceCallback callback) {
        if (callback == null) {
            LogUtil.warning(TAG, "bind callback is null");
            return;
        }
        if (this.mBindState.get() == STATE_BIND) {
            LogUtil.warning(TAG, "bind service not repeat call");
            return;
        }
        this.mCallback = callback;
        Intent intent = new Intent();
        intent.setComponent((new ComponentName("com.hihonor.voiceengine",
                "com.hihonor.voiceengine.service.VoiceEngineService")));
        if (Objects.isNull(this.executor)) {
            this.executor = Executors.newCachedThreadPool();
        }
        try {
            // On a false return, the connection is unbound anyway, logging an
            // IllegalArgumentException if it was not registered. The callback then gets error
            // 1001, and the state stays unbound.
            if (!this.mAppContext.bindService(intent, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT,
                    this.executor, this.mConn)) {
                LogUtil.warning(TAG, "bind service fail");
                try {
                    this.mAppContext.unbindService(this.mConn);
                } catch (IllegalArgumentException e) {
                    LogUtil.warning(TAG, "unbind service error", e);
                }
                callback.onServiceError(1001, "bind service fail");
            } else {
                LogUtil.info(TAG, "bind service succ");
                this.mBindState.set(STATE_BIND);
            }
        } catch (SecurityException e) {
            LogUtil.error(TAG, "no permission to bind service");
            callback.onServiceError(1001, "no permission");
        }
    }

    /**
     * Start unbinding VoiceEngine Service.
     */
    public void unbindService() {
        // Only the call that moves the state from bound to unbound unbinds and shuts down the
        // executor; the callback and the handler's queue are cleared on every call.
        if (this.mBindState.compareAndSet(STATE_BIND, STATE_UNBIND)) {
            try {
                this.mAppContext.unbindService(this.mConn);
                if (Objects.nonNull(this.executor)) {
                    this.executor.shutdown();
                    this.executor = null;
                }
                LogUtil.info(TAG, "unbind service succ");
            } catch (SecurityException | IllegalArgumentException e) {
                LogUtil.warning(TAG, "unbind service error", e);
            }
        }
        this.mCallback = null;
        this.mQueueHandler.removeCallbacksAndMessages();
    }

    public final void onServiceConnectedInThread(ComponentName name, IBinder service) {
        LogUtil.info(TAG, "service connected ");
        ServiceCallback callback = this.mCallback;
        if (callback == null) {
            LogUtil.warning(TAG, "service connected, but callback has dead");
            // With no callback left, the connection just made is released.
            unbindService();
            return;
        }
        if (service != null) {
            callback.onServiceConnected(name, service);
        } else {
            callback.onServiceError(
                    1001, "voice engine service is null");
        }
    }

    public final void onServiceDisconnectedInThread(ComponentName name) {
        LogUtil.info(TAG, "service disconnected");
        // Captured before unbindService, which sets mCallback to null. Every disconnect unbinds,
        // so a new bindService call is needed to reconnect.
        ServiceConnection callback = this.mCallback;
        unbindService();
        if (callback == null) {
            LogUtil.warning(TAG, "service disconnected, but callback has dead");
            return;
        }
        callback.onServiceDisconnected(name);
    }

    /**
     * ServiceCallback.
     */
    public interface ServiceCallback extends ServiceConnection {
        /**
         * bindservice error.
         *
         * @param code The result code representing the final result.
         * @param message Error message.
         */
        void onServiceError(int code, String message);
    }
}
