/*
 * Binds to a fixed plugin service component, asks it for a named sub-binder and hands that binder,
 * or an error, to a caller-supplied ServiceCallback. bindService stores the callback and binder
 * name, then starts the bind. The framework's connection callbacks are re-posted onto
 * mQueueHandler and complete in onServiceConnectedInThread or onServiceDisconnectedInThread.
 * mBindState refuses a second bind and lets unbindService release the connection once.
 * unbindService also clears the callback and drops any queued connection work. A disconnect
 * unbinds first, so a later bindService can start a fresh connection.
 */
package com.hihonor.voicekit.voice.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.IPluginService;
import com.hihonor.voicekit.voice.utils.LogUtil;
import com.hihonor.voicekit.voice.utils.QueueWorker;

import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AiEngineService {
    public static final String TAG = "VoiceEnginePluginService";

    public static final int STATE_UNBIND = 0;

    public static final int STATE_BIND = 1;

    public Context mAppContext;

    public String mServiceBinderName;

    public QueueWorker.QueueHandler mQueueHandler;

    /**
     * Read in the *InThread handlers on the queue and written by bindService and unbindService
     * from whichever thread calls them. It is volatile so a cleared callback is seen by the queue.
     */
    public volatile ServiceCallback mCallback;

    public ServiceConnection mConn;

    /**
     * Becomes STATE_BIND only after the framework accepts the bind. The compareAndSet in
     * unbindService lets just one caller perform the framework unbind.
     */
    public AtomicInteger mBindState;

    /**
     * Created lazily on the first bind and shut down and discarded on unbind, so a later bind
     * creates a new pool.
     */
    public ExecutorService executor;

    /**
     * Constructor
     *
     * @param context application context
     */
    public AiEngineService(Context context) {
        mAppContext = context.getApplicationContext();
        mBindState = new AtomicInteger(STATE_UNBIND);
        mQueueHandler = QueueWorker.newHandler(TAG);
        // Connection callbacks are not handled inline. Each is wrapped and posted to
        // mQueueHandler, so it runs through that queue in order and can be discarded by
        // removeCallbacksAndMessages after an unbind.
        mConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName componentName, final IBinder service) {
                mQueueHandler.post(new QueueWorker.QueueRunnable("onServiceConnected") {
                    @Override
                    public void run() {
                        onServiceConnectedInThread(componentName, service);
                    }
                });
            }

            @Override
            public void onServiceDisconnected(final ComponentName componentName) {
                mQueueHandler.post(new QueueWorker.QueueRunnable("onServiceDisconnected") {
                    @Override
                    public void run() {
                        onServiceDisconnectedInThread(componentName);
                    }
                });
            }
        };
    }

    /**
     * do bind service action
     *
     * @param binderName service binder name
     * @param callback bind callback
     */
    public void bindService(String binderName, ServiceCallback callback) {
        // A null callback aborts before any state changes, so nothing is bound and no error can be
        // reported.
        if (callback == null) {
            LogUtil.warning(TAG, "bind callback is null");
            return;
        }
        // Repeat calls while bound are ignored, so the first caller's callback and binder name
        // stay in effect.
        if (mBindState.get() == STATE_BIND) {
            LogUtil.warning(TAG, "bind service not repeat call");
            return;
        }
        // Stored before binding because onServiceConnectedInThread reads both when the connection
        // arrives.
        mCallback = callback;
        mServiceBinderName = binderName;
        Intent intent = new Intent();
        ComponentName cmpName = new ComponentName("com.hihonor.voiceengine",
                "com.hihonor.voiceengine.plugin.PluginService");
        intent.setComponent(cmpName);
        intent.setPackage(mAppContext.getPackageName());
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        try {
            // BIND_AUTO_CREATE starts the service if it is not running, and BIND_IMPORTANT raises
            // the bound service's priority for this client.
            if (!mAppContext.bindService(intent, mConn, Context.BIND_AUTO_CREATE
                    | Context.BIND_IMPORTANT)) {
                LogUtil.warning(TAG, "bind service fail");
                // A false result can still leave mConn registered with the framework, so it is
                // released here; IllegalArgumentException means it was not registered and is only
                // logged. Each failure path in this method reports code 1001 and leaves the state
                // at STATE_UNBIND, so bindService may be retried.
                try {
                    mAppContext.unbindService(mConn);
                } catch (IllegalArgumentException e) {
                    LogUtil.warning(TAG, "unbind service error", e);
                }
                callback.onServiceError(1001,
                        "bind service fail");
            } else {
                LogUtil.info(TAG, "bind service succ");
                mBindState.set(STATE_BIND);
            }
        } catch (SecurityException ex) {
            LogUtil.error(TAG, "no permission to bind service");
            callback.onServiceError(1001,
                    "no permission");
        }
    }

    /**
     * do unbind service action
     */
    public void unbindService() {
        // Only the call that flips the state from bound to unbound touches the framework and the
        // executor. Later or concurrent calls go straight to the cleanup below.
        if (mBindState.compareAndSet(STATE_BIND, STATE_UNBIND)) {
            try {
                mAppContext.unbindService(mConn);
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                LogUtil.info(TAG, "unbind service succ");
            } catch (SecurityException | IllegalArgumentException | NoSuchElementException ex) {
                LogUtil.warning(TAG, "unbind service error", ex);
            }
        }
        // Runs even when nothing was bound. A connection that lands afterwards therefore finds no
        // callback, and its queued work is discarded.
        mCallback = null;
        mQueueHandler.removeCallbacksAndMessages();
    }

    public final void onServiceConnectedInThread(ComponentName componentName, IBinder service) {
        LogUtil.debug(TAG, "service connected ");
        // Read once into a local so that a concurrent unbindService nulling mCallback cannot
        // change it midway through this method.
        ServiceCallback callback = mCallback;
        if (callback == null) {
            LogUtil.warning(TAG, "service connected, but callback has dead");
            // mCallback is null only after unbindService ran, because bindService sets it before
            // binding. This call therefore finds the state already unbound, just clears the
            // callback and queue, and the late connection result is dropped.
            unbindService();
            return;
        }
        try {
            IPluginService pluginService = IPluginService.Stub.asInterface(service);
            if (pluginService == null) {
                callback.onServiceError(1001,
                        "plu service is null");
                return;
            }
            // Asks the plugin for the sub-binder matching the name stored by bindService, e.g.
            // "asr_binder". The callback receives this sub-binder, not the plugin binder itself.
            IBinder subService = pluginService.getSplitBinderByEngineName(mServiceBinderName);
            if (subService == null) {
                callback.onServiceError(1001,
                        "sub service is null");
                return;
            }
            callback.onServiceConnected(componentName, subService);
        } catch (RemoteException ex) {
            LogUtil.warning(TAG, "service connected error", ex);
            callback.onServiceError(1001,
                    "connected error");
        }
    }

    public final void onServiceDisconnectedInThread(ComponentName componentName) {
        LogUtil.debug(TAG, "service disconnected");
        // Captured before unbindService sets mCallback to null, so the client can still be told
        // about the disconnect. It is typed as ServiceConnection because only
        // onServiceDisconnected is needed.
        ServiceConnection callback = mCallback;
        // Unbinding on disconnect resets mBindState to STATE_UNBIND, so a later bindService is not
        // refused as a repeat call.
        unbindService();
        if (callback == null) {
            LogUtil.warning(TAG, "service disconnected, but callback has dead");
            return;
        }
        callback.onServiceDisconnected(componentName);
    }

    /**
     * bind service call back
     */
    public interface ServiceCallback extends ServiceConnection {
        /**
         * on bind service error
         *
         * @param errorCode error code
         * @param msg msg
         */
        void onServiceError(int errorCode, String msg);
    }
}
