/*
 * Keeps one process-wide binding to a plugin service in a fixed voice engine package and shares
 * the resulting NLU proxy among every registered client. connectService stores an application
 * context, marks the status as connecting and requests the bind. The connection callbacks run on a
 * single worker thread, which asks the plugin for a named split binder, wraps it as the NLU
 * interface, and then publishes the proxy and the status before notifying each registered client's
 * callback. A reentrant write lock guards the client list and status changes, and
 * disconnectService unbinds only after the last client has left.
 */
package com.hihonor.voicekit.ccnlu;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.IPluginService;
import com.hihonor.voicekit.ccnlu.service.INLUService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

/**
 * CCNluClientManager for init nluApi
 */
public class CCNluClientManager {
    /**
     * CCNluClient reaches the manager only through getInstance, so its clients share this one
     * instance, its status and its binding.
     */
    public static final CCNluClientManager NLU_LOCAL_SERVICE = new CCNluClientManager();

    public static final String TAG = CCNluClientManager.class.getSimpleName();

    public static final String UNKNOW_PKG = "UNKNOW_PKG";

    public static final String EMPTY_STRING = "";

    /**
     * Queue bound for the single worker: while the worker is busy and eight tasks are waiting, a
     * further execute is rejected by the executor's default policy with
     * RejectedExecutionException.
     */
    public static final int QUEUE_CAPACITY = 8;

    public static final long SLEEP_TIME = 500;

    /**
     * Set only on a fresh bind (status neither connected nor connecting), used for package name,
     * bindService and unbindService, and not cleared by disconnectService.
     */
    public Context context = null;

    /**
     * Volatile because the worker thread writes it while CCNluClient reads it through
     * getNluServiceApi without taking the lock.
     */
    public volatile INLUService nluServiceApi;

    public final ReentrantReadWriteLock bindLock = new ReentrantReadWriteLock();

    /**
     * Reentrant, so updateBindStatus and notifyNluServiceClient can lock again when called from
     * connectService or updateBindSuccessInfo, which already hold it.
     */
    public final ReentrantReadWriteLock.WriteLock bindWriteLock = bindLock.writeLock();

    public ExecutorService mExecutorService;

    /**
     * Clients to notify, compared by identity since CCNluClient does not override equals;
     * addClientInstance keeps out duplicates.
     */
    public List<CCNluClient> connectedClientList;

    /**
     * Volatile so hasConnected can read it without the lock.
     */
    public volatile ConnectionStatus myConnectionStatus;

    /**
     * Callbacks arrive on mExecutorService, which is passed to bindService, and each queues its
     * real work on that same single thread, so the work runs after the callback returns and in
     * arrival order.
     */
    public final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.info(TAG, "enter onServiceConnected...");
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    getNluServiceApiFromBinder(service);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.info(TAG, "onServiceDisconnected...");
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Status leaves IS_CONNECTED before notifying so callbacks see hasConnected false.
                    // The binding stays, so clients that connect now join the automatic reconnect.
                    // nluServiceApi keeps the old proxy; requests are gated by the status instead.
                    updateBindStatus(ConnectionStatus.BEGIN_CREATE_CONNECTION);
                    notifyDisconnectd();
                }
            });
        }
    };

    public CCNluClientManager() {
        this.connectedClientList = new ArrayList<>();
        this.myConnectionStatus = ConnectionStatus.NOT_CONNECT;
        // One core and one maximum thread with zero keep-alive, so binder handling and disconnect
        // handling never run concurrently.
        this.mExecutorService = new ThreadPoolExecutor(1, 1, 0L,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(QUEUE_CAPACITY));
    }

    /**
     * Runs on the worker thread. Every failure path sets NOT_CONNECT and tells each client code 1
     * before returning, and runtime exceptions and errors are rethrown only after that
     * notification.
     */
    public final void getNluServiceApiFromBinder(IBinder service) {
        INLUService tempNluService;
        try {
            // Generated AIDL asInterface returns null for a null binder, which the next check
            // turns into a failed connection.
            IPluginService daService = IPluginService.Stub.asInterface(service);
            if (daService == null) {
                LogUtil.error(TAG, "onServiceConnected:Get PluginService Failed");
                LogUtil.error(TAG, "bind service failed, because daService is null.");
                updateBindStatus(ConnectionStatus.NOT_CONNECT);
                notifyNluServiceClient();
                return;
            }
            LogUtil.info(TAG, "caller packageName is " + context.getPackageName());
            // Remote call into the plugin; if its process has died this throws RemoteException,
            // handled below as a failed bind.
            IBinder remoteBinder = daService.getSplitBinderByEngineName(
                    "central_control_nlu_binder");
            if (remoteBinder == null) {
                LogUtil.error(TAG, "bind service failed, because remoteBinder is null.");
                LogUtil.error(TAG, "bind service failed, because daService is null.");
                updateBindStatus(ConnectionStatus.NOT_CONNECT);
                notifyNluServiceClient();
                return;
            }
            tempNluService = INLUService.Stub.asInterface(remoteBinder);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "onServiceConnected:Get NluService Failed");
            LogUtil.error(TAG, "bind service failed, because daService is null.");
            updateBindStatus(ConnectionStatus.NOT_CONNECT);
            notifyNluServiceClient();
            return;
        } catch (RuntimeException | Error e) {
            // report the failed binding to the clients before propagating
            LogUtil.error(TAG, "bind service failed, because daService is null.");
            updateBindStatus(ConnectionStatus.NOT_CONNECT);
            notifyNluServiceClient();
            throw e;
        }
        if (tempNluService != null) {
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "bind nluService success,caller pkg is %s.",
                    getCallingPkgFromContext()));
            updateBindSuccessInfo(tempNluService);
        } else {
            LogUtil.error(TAG, "bind service failed, because daService is null.");
            updateBindStatus(ConnectionStatus.NOT_CONNECT);
            notifyNluServiceClient();
        }
    }

    /**
     * Proxy, status and notification change under one lock hold, so a client that joined while
     * connecting hears IS_CONNECTED exactly once here, and a later connectService sees the new
     * status and notifies its own client directly.
     */
    public final void updateBindSuccessInfo(INLUService tempNluService) {
        bindWriteLock.lock();
        try {
            nluServiceApi = tempNluService;
            updateBindStatus(ConnectionStatus.IS_CONNECTED);
            notifyNluServiceClient();
        } finally {
            unlock();
        }
    }

    /**
     * get pkg from context
     *
     * @return String pkg
     */
    public String getCallingPkgFromContext() {
        // Falls back to UNKNOW_PKG until the first fresh connect has stored a context.
        if (context != null) {
            return context.getPackageName();
        }
        return UNKNOW_PKG;
    }

    /**
     * get nlu service api for CCNluClient using it.
     *
     * @return INLUService
     */
    public INLUService getNluServiceApi() {
        return nluServiceApi;
    }

    /**
     * Iterates a copy because callbacks run on this thread with the lock re-entered; a callback
     * that calls destroy removes its client from connectedClientList and would otherwise break the
     * loop with ConcurrentModificationException.
     */
    public final void notifyNluServiceClient() {
        bindWriteLock.lock();
        try {
            for (CCNluClient client : new ArrayList<>(connectedClientList)) {
                notifyServiceConnectStatus(client.getServiceConnectCallback(), myConnectionStatus);
            }
        } finally {
            unlock();
        }
    }

    /**
     * Locks only around the assignment; when the caller already holds the lock, unlock drops one
     * hold count and the caller's hold stays in force.
     */
    public final void updateBindStatus(ConnectionStatus connectionStatus) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "begin to update connectionStatus to %s.",
                connectionStatus.getMessage()));
        bindWriteLock.lock();
        myConnectionStatus = connectionStatus;
        unlock();
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "success to update connectionStatus to %s.",
                connectionStatus.getMessage()));
    }

    /**
     * Called after the status has left IS_CONNECTED; iterates a copy for the same reason as
     * notifyNluServiceClient, and skips clients whose callback was cleared.
     */
    public final void notifyDisconnectd() {
        bindWriteLock.lock();
        try {
            for (CCNluClient client : new ArrayList<>(connectedClientList)) {
                CCNluConnectCallback callback = client.getServiceConnectCallback();
                if (callback != null) {
                    callback.onServiceDisconnected();
                }
            }
        } finally {
            unlock();
        }
    }

    public final void notifyServiceConnectStatus(CCNluConnectCallback serviceConnectCallback,
                                            ConnectionStatus connectionStatus) {
        // Callback is null for a client whose destroy has already run.
        if (serviceConnectCallback == null) {
            return;
        }
        // notify
        serviceConnectCallback.onServiceConnect(connectionStatus.getCode(), connectionStatus.getMessage());
    }

    /**
     * connect service
     *
     * @param nluClient        nluClient
     * @param applicationContext applicationContext
     * @return true if connect service success.
     */
    public boolean connectService(CCNluClient nluClient, Context applicationContext) {
        // Three cases. When connected, the client is added and told code 0 immediately. When
        // connecting, it is only added and learns the outcome from the binder callback. Otherwise
        // a fresh bind starts. Example: A connects while NOT_CONNECT and the status becomes
        // BEGIN_CREATE_CONNECTION; B connects before the binder arrives and is just added; on
        // success both receive code 0.
        LogUtil.info(TAG, String.format(Locale.ENGLISH,
                "try to connect service, and current connectStatus is %s, nluClient is %s.",
                myConnectionStatus.getMessage(), nluClient.hashCode()));
        bindWriteLock.lock();
        try {
            // 已经连接时候
            if (myConnectionStatus == ConnectionStatus.IS_CONNECTED) {
                LogUtil.info(TAG, "current process is already connected to server, only need add client instance.");
                addClientInstance(nluClient);
                notifyServiceConnectStatus(nluClient.getServiceConnectCallback(), ConnectionStatus.IS_CONNECTED);
                return true;
            }
            // 正在连接时候
            if (myConnectionStatus == ConnectionStatus.BEGIN_CREATE_CONNECTION) {
                LogUtil.info(TAG, "current process is connecting to server, only need add client instance.");
                addClientInstance(nluClient);
                return true;
            }
            // Keeps the application-level context, so bind and the later unbind go through the
            // same context whichever component called first.
            if (applicationContext instanceof Application) {
                LogUtil.info(TAG, "input context is application context.");
                this.context = applicationContext;
            } else {
                LogUtil.info(TAG, "input context is not application context, now using it's application context.");
                this.context = applicationContext.getApplicationContext();
            }
            // 开始连接服务
            clearClientInstance();
            // Clearing first drops clients left from an earlier failed attempt, which stay listed
            // after failure, so only clients of this attempt are notified.
            updateBindStatus(ConnectionStatus.BEGIN_CREATE_CONNECTION);
            addClientInstance(nluClient);
            // True only means the bind request was accepted; whether the service actually connects
            // is reported later through mConnection.
            if (triggerBindService()) {
                LogUtil.info(TAG, "success to trigger bind service.");
                return true;
            } else {
                LogUtil.error(TAG, "failed to trigger bind service.");
                // The client just added hears code 1 and the method returns false; it stays listed
                // until the next fresh connect clears the list.
                updateBindStatus(ConnectionStatus.NOT_CONNECT);
                notifyNluServiceClient();
            }
        } finally {
            unlock();
        }
        return false;
    }

    public final void addClientInstance(CCNluClient nluServiceClient) {
        if (connectedClientList.contains(nluServiceClient)) {
            LogUtil.warning(TAG, String.format(Locale.ENGLISH,
                    "current nluClient is already in connectedClientList, no need add again, nluClient is %s.",
                    nluServiceClient.hashCode()));
        } else {
            connectedClientList.add(nluServiceClient);
        }
        LogUtil.info(TAG, String.format(Locale.ENGLISH,
                "connectedClientList are %s.", getStringOfConnectedClientList()));
    }

    public final void clearClientInstance() {
        connectedClientList.clear();
    }

    /**
     * A SecurityException from bindService, such as a denied bind to the other package, is
     * reported as false.
     */
    public final boolean triggerBindService() {
        boolean result;
        try {
            LogUtil.info(TAG, "start bind NLPLocalService.");
            result = startBindService();
            LogUtil.info(TAG, "trigger bind service result is " + result);
            return result;
        } catch (SecurityException e) {
            LogUtil.error(TAG, "bindService err SecurityException", e);
            return false;
        }
    }

    /**
     * has connected
     *
     * @return true if connect service succcess
     */
    public boolean hasConnected() {
        return myConnectionStatus == ConnectionStatus.IS_CONNECTED;
    }

    // return true if no error,but we can not decide bind service is success,so need later to judge
    public final boolean startBindService() {
        if (context == null) {
            LogUtil.error(TAG, "local service not init.");
            return false;
        }
        // Explicit component intent for the plugin service. The two flags are distinct bits, so
        // adding them equals OR-ing them, and this bindService overload delivers mConnection
        // callbacks on mExecutorService.
        Intent intent = new Intent();
        ComponentName componentName
                = new ComponentName("com.hihonor.voiceengine",
                "com.hihonor.voiceengine.plugin.CCNluPluginService");
        intent.setComponent(componentName);
        // use flag BIND_IMPORTANT and BIND_AUTO_CREATE to auto create service
        boolean bindResult = context.bindService(intent,
                Context.BIND_IMPORTANT + Context.BIND_AUTO_CREATE, mExecutorService, mConnection);
        if (!bindResult) {
            LogUtil.info(TAG, "NLPAPILocalService is not bound.");
            return false;
        }
        return true;
    }

    /**
     * Hash codes only, for logging; an empty list yields an empty string rather than "[]".
     */
    public final String getStringOfConnectedClientList() {
        if (connectedClientList.isEmpty()) {
            return EMPTY_STRING;
        }
        return connectedClientList.stream().map(CCNluClient::hashCode).collect(Collectors.toList()).toString();
    }

    /**
     * disconnect service
     *
     * @param nluClient nluClient
     */
    public void disconnectService(CCNluClient nluClient) {
        // Example: with A and B registered, A's destroy leaves only B and the binding stays; B's
        // destroy empties the list, unbinds, resets the status and nulls the proxy, so the next
        // connectService binds afresh.
        if (nluClient == null) {
            return;
        }
        LogUtil.info(TAG, String.format(Locale.ENGLISH,
                "try to disconnect service, and current connectStatus is %s, nluClient is %s.",
                hasConnected(), nluClient.hashCode()));
        bindWriteLock.lock();
        try {
            // A client that is not listed skips removal and goes straight to the emptiness check,
            // so with an empty list the unbind still runs.
            if (connectedClientList.contains(nluClient)) {
                connectedClientList.remove(nluClient);
            }
            if (!connectedClientList.isEmpty()) {
                LogUtil.info(TAG, String.format(Locale.ENGLISH,
                        "still have %s client, can not disconnect, connectedClientList are %s.",
                        connectedClientList.size(), getStringOfConnectedClientList()));
                return;
            }
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "no client is using, now begin to disconnect service."));
            try {
                // Unbinding is attempted whatever the status; a connection that is not bound is
                // ignored.
                if (context != null) {
                    context.unbindService(mConnection);
                }
            } catch (NoSuchElementException | NullPointerException | IllegalArgumentException e) {
                LogUtil.warning(TAG, String.format(Locale.ENGLISH, "unlink death error."));
            }
            updateBindStatus(ConnectionStatus.NOT_CONNECT);
            nluServiceApi = null;
            LogUtil.info(TAG, String.format(Locale.ENGLISH,
                    "unbind nluService success,caller pkg is %s.", getCallingPkgFromContext()));
        } finally {
            unlock();
        }
    }

    /**
     * Checks the hold so finally blocks can call it unconditionally; each call releases one hold
     * count, leaving outer reentrant holds in place.
     */
    public final void unlock() {
        if (bindWriteLock.isHeldByCurrentThread()) {
            bindWriteLock.unlock();
        }
    }

    /**
     * get CCNluClientManager instance
     *
     * @return ccnlu client manager
     */
    public static CCNluClientManager getInstance() {
        return NLU_LOCAL_SERVICE;
    }

    /**
     * get context
     *
     * @return context
     */
    public Context getContext() {
        return context;
    }

    /**
     * cc nlu connection status
     */
    public enum ConnectionStatus {
        /**
         * connect success
         */
        IS_CONNECTED(0, "IS_CONNECTED"),
        /**
         * not connected
         */
        NOT_CONNECT(1, "NOT_CONNECT"),
        /**
         * connection is being created
         */
        BEGIN_CREATE_CONNECTION(2, "BEGIN_CREATE_CONNECTION"),
        /**
         * server is dead
         */
        SERVER_IS_DEAD(3, "SERVER_IS_DEAD");

        /**
         * Value passed to onServiceConnect as errCode; IS_CONNECTED maps to 0, which the callback
         * contract treats as success.
         */
        private int code;
        private String message;

        ConnectionStatus(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

    }
}
