package com.hihonor.aipluginengine.ids.service;

import static com.hihonor.aipluginengine.ids.constants.IdsServiceConstants.BIND_DM_SERVICE_ACTION;
import static com.hihonor.aipluginengine.ids.constants.IdsServiceConstants.BIND_DM_SERVICE_PACKAGE;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.ids.utils.LogUtils;
import com.hihonor.aipluginengine.pdk.pluginservice.IPluginService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Binds to the plugin engine service and hands out the requested sub-service binder
 */
public class AiEngineService {
    public static final String TAG = "IdsEngineService";

    public static final int STATE_UNBIND = 0;

    public static final int STATE_BIND = 1;

    /**
     * Application context used for binding
     */
    public Context mAppContext;

    /**
     * A state machine that uses atomic variables to ensure atomic operations between threads
     */
    public AtomicInteger mBindState;

    /**
     * Executor on which the connection callbacks are delivered
     */
    public ExecutorService executor;

    /**
     * Bind the connection callback and record the connection status
     */
    public ServiceConnection mConn;

    /**
     * The callback used to store the connection status, its own connection callback forwarding
     */
    public volatile ServiceCallback mCallback;

    /**
     * The ID value of the target service
     */
    public int mServiceId;

    /**
     * An internal struct for a callback stored after binding
     */
    public interface ServiceCallback extends ServiceConnection {
    }

    /**
     * Only the application context is kept, so this object holds no reference to an activity or
     * service context passed in.
     */
    public AiEngineService(Context ctx) {

        /**
         * Change to application CTX to prevent memory leaks
         */
        mAppContext = ctx.getApplicationContext();

        /**
         * A state machine that uses atomic variables to ensure atomic operations between threads
         */
        mBindState = new AtomicInteger(STATE_UNBIND);

        /**
         * Records the callback to the bound connection
         */
        mConn = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The sub-binder lookup is a blocking binder call, so it runs on its own thread
                // instead of the executor thread that delivers connection events.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onServiceConnectedInThread(name, service);
                    }
                }).start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Runs on its own thread because the handler calls unbindService and the caller's
                // callback.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onServiceDisconnectedInThread(name);
                    }
                }).start();
            }
        };
    }

    /**
     * Binds to the plugin service and establishes a connection
     *
     * @param serviceId Binder entity ID
     * @param callback  callback
     */
    public void bindService(int serviceId, ServiceCallback callback) {

        /**
         * Verify the validity of the parameters
         */
        if (callback == null) {
            LogUtils.warning(TAG, "bind callback is null");
            return;
        }

        /**
         * Verify status
         */
        if (mBindState.get() == STATE_BIND) {
            LogUtils.warning(TAG, "bind service not repeat call");
            return;
        }

        /**
         * Saves the callback that needs to be bound
         */
        mCallback = callback;

        /**
         * Save the service ID to be bound
         */
        mServiceId = serviceId;

        /**
         * Create a bound intent
         */
        Intent intent = new Intent();
        // ComponentName takes a package and a class name, so BIND_DM_SERVICE_ACTION is used here
        // as the service class name.
        intent.setComponent(new ComponentName(BIND_DM_SERVICE_PACKAGE, BIND_DM_SERVICE_ACTION));

        /**
         * Initialize the executor used for the connection callbacks
         */
        if (executor == null) {
            // Created lazily and created again on the next bind, because a successful unbind shuts
            // it down and clears it.
            executor = Executors.newCachedThreadPool();
        }

        /**
         * Bound business service return successfully switch binding status, failure does not switch
         */
        try {
            // The executor overload of bindService needs API 29 or later. Connection callbacks
            // arrive on this executor.
            boolean ret = mAppContext.bindService(intent, Context.BIND_AUTO_CREATE, executor, mConn);
            if (!ret) {
                LogUtils.warning(TAG, "bind service fail");
                // A false return still leaves the connection registered, so it is released here.
                try {
                    mAppContext.unbindService(mConn);
                } catch (IllegalArgumentException e) {
                    LogUtils.warning(TAG, "unbind service error", e);
                }
            } else {
                LogUtils.info(TAG, "bind service succ");
                // The state changes only on success. After a false return or a SecurityException
                // it stays unbound, so a later bindService call can try again.
                mBindState.set(STATE_BIND);
            }
        } catch (SecurityException e) {

            /**
             * No permission to bind the service
             */
            LogUtils.error(TAG, "no permission to bind service");
        }
    }

    /**
     * Unbind
     */
    public void unbindService() {

        /**
         * Atomic unbinding, and only unbound services in bound state will work
         * Synchronous unbinding, but asynchronous lifecycle callback
         */
        if (mBindState.compareAndSet(STATE_BIND, STATE_UNBIND)) {
            // compareAndSet lets only one caller release the binding when the disconnect thread, a
            // late connect and the owner call this together.
            try {
                mAppContext.unbindService(mConn);

                /**
                 * Release the callback executor
                 */
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                LogUtils.info(TAG, "unbind service succ");
            } catch (SecurityException | IllegalArgumentException e) {

                /**
                 * The connection may already be gone or unbinding may not be permitted
                 */
                LogUtils.warning(TAG, "unbind service error", e);
            }
        }

        /**
         * Destroy the connected callback and clean up references
         */
        mCallback = null;
    }

    /**
     * Take out the sub-service and call back
     *
     * @param component Component
     * @param binder    Binder
     */
    public final void onServiceConnectedInThread(ComponentName component, IBinder binder) {
        LogUtils.debug(TAG, "service connected ");

        /**
         * Get the callback for the connection
         */
        ServiceCallback callback = mCallback;
        // A null callback means unbindService ran before the connection arrived, so the binding is
        // released instead of forwarding a binder.
        if (callback == null) {
            LogUtils.warning(TAG, "service connected, but callback has dead");
            unbindService();
            return;
        }
        try {
            IPluginService pluginService = IPluginService.Stub.asInterface(binder);
            if (pluginService != null) {
                // mServiceId picks the sub-service, and the caller receives that split binder, not
                // the plugin service binder.
                IBinder result = pluginService.getSplitBinder(mServiceId);
                if (result != null) {
                    callback.onServiceConnected(component, result);
                } else {
                    // On this path and the two below the binding is released and the caller's
                    // callback gets onNullBinding instead of a connection event.
                    LogUtils.error(TAG, "sub service is null");
                    unbindService();
                    callback.onNullBinding(component);
                }

            } else {
                LogUtils.error(TAG, "plu service is null");
                unbindService();
                callback.onNullBinding(component);
            }
        } catch (RemoteException e) {
            LogUtils.warning(TAG, "service connected error", e);
            unbindService();
            callback.onNullBinding(component);
        }
    }

    /**
     * Look for disconnected callbacks for callback processing
     *
     * @param component Component
     */
    public final void onServiceDisconnectedInThread(ComponentName component) {
        LogUtils.debug(TAG, "service disconnected");
        // Captured before unbindService, which clears mCallback. Reading it afterwards would
        // always give null.
        ServiceCallback callback = mCallback;
        // A disconnect releases the binding and resets the state to unbound, so the owner must
        // call bindService again to reconnect.
        unbindService();

        if (callback == null) {
            LogUtils.warning(TAG, "service disconnected, but callback has dead");
            return;
        }

        /**
         * Forward the disconnection to the caller
         */
        callback.onServiceDisconnected(component);
    }
}
