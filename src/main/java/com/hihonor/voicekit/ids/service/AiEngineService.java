/*
 * Binds to the voice engine's plugin service and gives the caller a sub-binder chosen by name, not
 * the plugin binder itself. bindService stores the caller's callback and binder name, then binds
 * with a cached thread pool. When the platform reports a connection or a disconnection, the work
 * moves to a new thread. That thread either resolves the sub-binder through IPluginService or
 * passes the disconnect on. mBindState stops a second bind and lets only one caller unbind.
 * unbindService clears the callback, so later connection events are dropped.
 */
package com.hihonor.voicekit.ids.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.IPluginService;
import com.hihonor.voicekit.ids.constants.IdsServiceConstants;
import com.hihonor.voicekit.ids.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AiEngineService {
    public static final String TAG = "IdsEngineService";
    public AtomicInteger mBindState;
    /**
     * Volatile because bindService writes it on the caller's thread while the threads started by
     * mConn read it.
     */
    public volatile ServiceCallback mCallback;
    public ServiceConnection mConn;
    public String mBinderName;
    public Context mAppContext;

    /**
     * Created lazily on bind, then shut down and set to null on unbind, so each new bind after an
     * unbind gets a fresh pool.
     */
    public ExecutorService executor;


    public static final int STATE_UNBIND = 0;
    public static final int STATE_BIND = 1;

    public AiEngineService(Context context) {
        mAppContext = context.getApplicationContext();
        mBindState = new AtomicInteger(STATE_UNBIND);
        // Both events move to a fresh thread, so the sub-binder lookup, a synchronous remote call,
        // does not run on the thread that delivered the event.
        mConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName className, final IBinder service) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onServiceConnectedInThread(className, service);
                    }
                }).start();
            }

            @Override
            public void onServiceDisconnected(final ComponentName className) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onServiceDisconnectedInThread(className);
                    }
                }).start();
            }
        };
    }

    public interface ServiceCallback extends ServiceConnection {
    }

    /**
     * Does nothing when the callback is null or the service is already bound. A second call while
     * bound keeps the first callback and binder name.
     */
    public void bindService(String binderName, ServiceCallback callback) {
        if (callback == null) {
            LogUtils.warning(TAG, "bind callback is null");
            return;
        }
        if (mBindState.get() == STATE_BIND) {
            LogUtils.warning(TAG, "bind service not repeat call");
            return;
        }
        mCallback = callback;
        mBinderName = binderName;
        Intent bindIntent = new Intent();
        ComponentName componentName = new ComponentName(
                IdsServiceConstants.BIND_DM_SERVICE_PACKAGE,
                IdsServiceConstants.BIND_DM_SERVICE_ACTION);
        bindIntent.setComponent(componentName);
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        try {
            // When bindService returns false the connection is still unbound, so nothing stays
            // registered. An IllegalArgumentException from a connection the platform does not hold
            // is only logged, and the state stays STATE_UNBIND.
            if (!mAppContext.bindService(bindIntent, Context.BIND_AUTO_CREATE, executor, mConn)) {
                LogUtils.warning(TAG, "bind service fail");
                try {
                    mAppContext.unbindService(mConn);
                } catch (IllegalArgumentException e) {
                    LogUtils.warning(TAG, "unbind service error", e);
                }
            } else {
                LogUtils.info(TAG, "bind service succ");
                mBindState.set(STATE_BIND);
            }
        } catch (SecurityException e) {
            LogUtils.error(TAG, "no permission to bind service");
        }
    }

    /**
     * compareAndSet lets exactly one of several concurrent callers do the platform unbind. The
     * callback is cleared even when nothing was bound.
     */
    public void unbindService() {
        if (mBindState.compareAndSet(STATE_BIND, STATE_UNBIND)) {
            try {
                mAppContext.unbindService(mConn);
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                LogUtils.info(TAG, "unbind service succ");
            } catch (SecurityException | IllegalArgumentException e) {
                LogUtils.warning(TAG, "unbind service error", e);
            }
        }
        mCallback = null;
    }

    /**
     * Reads mCallback once into a local, so a concurrent unbindService that clears it cannot cause
     * a null call partway through. With no callback it unbinds, because no one is left to receive
     * the connection.
     */
    public final void onServiceConnectedInThread(ComponentName name, IBinder service) {
        LogUtils.debug(TAG, "service connected ");
        ServiceConnection callback = mCallback;
        if (callback == null) {
            LogUtils.warning(TAG, "service connected, but callback has dead");
            unbindService();
            return;
        }

        try {
            IPluginService pluginService = IPluginService.Stub.asInterface(service);
            if (pluginService != null) {
                // Swaps the plugin binder for the named sub-binder. If that is null or the remote
                // call fails, the error is only logged and the callback is never told about the
                // connection.
                IBinder subService = pluginService.getSplitBinderByEngineName(mBinderName);
                if (subService != null) {
                    callback.onServiceConnected(name, subService);
                } else {
                    LogUtils.error(TAG, "sub service is null");
                }
            } else {
                LogUtils.error(TAG, "plu service is null");
            }
        } catch (RemoteException e) {
            LogUtils.warning(TAG, "service connected error", e);
        }
    }

    public final void onServiceDisconnectedInThread(ComponentName name) {
        LogUtils.debug(TAG, "service disconnected");
        // The callback is captured before unbindService, because unbindService sets mCallback to
        // null and the disconnect notice would otherwise be lost.
        ServiceConnection callback = mCallback;
        unbindService();
        if (callback == null) {
            LogUtils.warning(TAG, "service disconnected, but callback has dead");
            return;
        }
        callback.onServiceDisconnected(name);
    }
}
