/*
 * Binds the plugin service in the package named below and passes the binder of one sub service,
 * chosen by id, to a ServiceCallback. bindService stores the callback and id, then asks the
 * platform to bind, with its callbacks running on a cached thread pool. The connection reposts
 * both callbacks onto one QueueWorker handler, so onServiceConnectedInThread and
 * onServiceDisconnectedInThread run in post order on the queue thread. mBindState lets the
 * platform unbind run at most once per accepted bind, and unbindService also clears the callback
 * and any queued connection events. Every failure reaches the callback through onServiceError with
 * code 1001.
 */
package com.hihonor.aipluginengine.voice.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.pdk.pluginservice.IPluginService;
import com.hihonor.aipluginengine.voice.utils.LogUtil;
import com.hihonor.aipluginengine.voice.utils.QueueWorker;

import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Binds the plugin service and hands its sub service binder to a callback.
 */
public class AiEngineService {
    public static final String TAG = "AsrEngineService";

    public static final int STATE_UNBIND = 0;

    public static final int STATE_BIND = 1;

    public Context mAppContext;

    /**
     * Holds STATE_UNBIND or STATE_BIND; it becomes STATE_BIND only after the platform accepts a
     * bind, and goes back only through the compareAndSet in unbindService.
     */
    public AtomicInteger mBindState;

    /**
     * Volatile because bindService and unbindService write it on the caller's thread while the
     * queue thread reads it; null means no one should receive connection events.
     */
    public volatile ServiceCallback mCallback;

    /**
     * Sub service id passed to getSplitBinder once connected; each bindService call that gets past
     * the guards overwrites it.
     */
    public int mServiceId;

    /**
     * Created on demand by bindService, then shut down and cleared by a successful unbind, so a
     * later bind gets a new pool.
     */
    public ExecutorService executor;

    /**
     * Single queue that runs the connection events one at a time; unbindService drops its pending
     * work.
     */
    public QueueWorker.QueueHandler mQueueHandler;

    public ServiceConnection mConn;

    public AiEngineService(Context context) {
        mAppContext = context.getApplicationContext();
        mBindState = new AtomicInteger(STATE_UNBIND);
        mQueueHandler = QueueWorker.newHandler(TAG);
        // Both callbacks only post to the queue, so the executor thread returns at once and the
        // real work runs in order on the queue thread.
        mConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                mQueueHandler.post(new QueueWorker.QueueRunnable("onServiceConnected") {
                    @Override
                    public void run() {
                        onServiceConnectedInThread(name, binder);
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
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
     * bindService
     *
     * @param serviceId Sub Service ID
     * @param callback ServiceCallback
     */
    public void bindService(int serviceId, ServiceCallback callback) {
        if (callback == null) {
            LogUtil.warning(TAG, "bind callback is null");
            return;
        }
        // A second call while bound is ignored and keeps the stored callback and id.
        if (mBindState.get() == STATE_BIND) {
            LogUtil.warning(TAG, "bind service not repeat call");
            return;
        }
        // Stored before binding because the queued connection work reads these fields and may run
        // before bindService returns.
        mCallback = callback;
        mServiceId = serviceId;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.aipluginengine",
                "com.hihonor.aipluginengine.plugin.PluginService"));
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        try {
            // A false return means the platform refused the bind, so the state stays STATE_UNBIND
            // and a retry is possible; the error goes to the callback on this thread.
            if (!mAppContext.bindService(intent, Context.BIND_AUTO_CREATE, executor, mConn)) {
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

    /**
     * unbindService
     */
    public void unbindService() {
        // The compareAndSet lets only one caller, from the app or from the queue thread, perform
        // the platform unbind; when not bound it goes straight to the cleanup below.
        if (mBindState.compareAndSet(STATE_BIND, STATE_UNBIND)) {
            try {
                mAppContext.unbindService(mConn);
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                LogUtil.info(TAG, "unbind service succ");
            } catch (SecurityException | IllegalArgumentException | NoSuchElementException e) {
                LogUtil.warning(TAG, "unbind service error", e);
            }
        }
        // Runs whether or not a bind was active, so a connection event posted but not yet run is
        // dropped, and one posted later finds no callback.
        mCallback = null;
        mQueueHandler.removeCallbacksAndMessages();
    }

    public final void onServiceConnectedInThread(ComponentName componentName, IBinder binder) {
        LogUtil.debug(TAG, "service connected ");
        // Read once into a local so that a concurrent unbindService cannot null it between the
        // check and the calls below.
        ServiceCallback callback = mCallback;
        if (callback == null) {
            LogUtil.warning(TAG, "service connected, but callback has dead");
            // No one is left to receive the connection, so it is released instead of staying
            // bound.
            unbindService();
            return;
        }
        try {
            // Generated asInterface returns null for a null binder, which is reported below as the
            // plugin service error.
            IPluginService pluService = IPluginService.Stub.asInterface(binder);
            if (pluService != null) {
                // Asks for the binder of the id stored by bindService; a null reply is reported as
                // a missing sub service.
                IBinder subBinder = pluService.getSplitBinder(mServiceId);
                if (subBinder != null) {
                    callback.onServiceConnected(componentName, subBinder);
                } else {
                    callback.onServiceError(1001, "sub service is null");
                }
            } else {
                callback.onServiceError(1001, "plu service is null");
            }
        } catch (RemoteException e) {
            LogUtil.warning(TAG, "service connected error", e);
            callback.onServiceError(1001, "connected error");
        }
    }

    public final void onServiceDisconnectedInThread(ComponentName name) {
        LogUtil.debug(TAG, "service disconnected");
        // Captured before unbindService, which clears mCallback, so the disconnect can still be
        // reported to the caller.
        ServiceConnection callback = mCallback;
        // Resets the state so a later bindService binds again instead of being ignored.
        unbindService();
        if (callback == null) {
            LogUtil.warning(TAG, "service disconnected, but callback has dead");
            return;
        }
        callback.onServiceDisconnected(name);

    }

    /**
     * Callback for ServiceCallback
     */
    public interface ServiceCallback extends ServiceConnection {
        /**
         * Callback for ServiceCallback fail.
         *
         * @param errCode error code.
         * @param errLog error log.
         */
        void onServiceError(int errCode, String errLog);
    }
}
