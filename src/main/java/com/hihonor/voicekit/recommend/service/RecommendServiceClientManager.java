/*
 * A process-wide singleton that binds one remote plugin service and shares the resulting
 * IRecommendService among all registered clients. connectService moves the status from NOT_CONNECT
 * to BEGIN_CREATE_CONNECTION and starts the bind. The binder then reaches a single-thread
 * executor, which resolves the recommend interface, stores it, sets IS_CONNECTED and notifies
 * every listed client's callback. Clients that join while a connection is under way wait for that
 * notification; clients that join once connected are notified at once. The client list and status
 * changes are guarded by one reentrant write lock, and disconnectService unbinds only when the
 * last client leaves.
 */
package com.hihonor.voicekit.recommend.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.IPluginService;
import com.hihonor.voicekit.nlg.utils.LogUtil;
import com.hihonor.voicekit.recommend.iface.RecommendServiceConnectCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

/**
 * RecommendServiceClientManager class
 *
 */
public class RecommendServiceClientManager {
    public static final String TAG = "RecommendServiceClientManager";

    public static final String EMPTY_STRING = "";

    /**
     * Maximum number of binder callbacks that may wait in mExecutorService's queue behind the one
     * that is running.
     */
    public static final int QUEUE_CAPACITY = 8;

    /**
     * Returned by getCallingPkgFromContext while no context has been stored.
     */
    public static final String UNKNOW_PKG = "UNKNOW_PKG";

    /**
     * Created eagerly and returned by every getInstance call.
     */
    public static final RecommendServiceClientManager RECOMMEND_LOCAL_SERVICE = new RecommendServiceClientManager();

    /**
     * Guarded by bindWriteLock. contains uses equals, which RecommendServiceClient does not
     * override, so duplicates are judged by identity.
     */
    public final List<RecommendServiceClient> connectedClientList = new ArrayList<>();

    /**
     * Only its write lock is taken. Because it is reentrant, connectService can hold it while
     * calling updateBindStatus and notifyRecommendServiceClient, which lock it again.
     */
    public final ReadWriteLock bindLock = new ReentrantReadWriteLock();

    public final Lock bindWriteLock = bindLock.writeLock();

    /**
     * Created lazily on the first bind and given to bindService, which runs the ServiceConnection
     * callbacks on its threads.
     */
    public ExecutorService executor;

    /**
     * Volatile so getRecommendServiceApi reads it without the lock. It is set on a successful bind
     * and cleared only by disconnectService, not by onServiceDisconnected.
     */
    public volatile IRecommendService serviceApi = null;

    public volatile ConnectionStatus myConnectionStatus = ConnectionStatus.NOT_CONNECT;

    /**
     * Application context stored when a new bind starts; it is used to bind, to unbind and for the
     * package name.
     */
    public Context context = null;

    public String METHOD_NAME = null;

    /**
     * Both callbacks hand their work to mExecutorService, so connect and disconnect handling runs
     * one task at a time in arrival order.
     */
    public final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.info(TAG, "enter onServiceConnected...");
            mExecutorService.execute(() -> getRecommendServiceApiFromBinder(service));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.info(TAG, "onServiceDisconnected...");
            mExecutorService.execute(() -> {
                // The status is updated before the clients are told, so a client calling
                // hasConnected inside onServiceDisconnected already sees false.
                updateBindStatus(ConnectionStatus.NOT_CONNECT);
                notifyDisconnected();
            });
        }
    };

    /**
     * Two-step lookup: the plugin interface from the raw binder, then the split binder named
     * recommend_binder, cast to IRecommendService. Any early return or RemoteException leaves
     * tempService null, so the finally block sets NOT_CONNECT and sends clients code 1.
     */
    public final void getRecommendServiceApiFromBinder(IBinder service) {
        IRecommendService tempService = null;
        try {
            IPluginService iPluginService = IPluginService.Stub.asInterface(service);
            if (iPluginService == null) {
                LogUtil.error(TAG, "onServiceConnected:Get PluginService Failed");
                return;
            }

            LogUtil.info(TAG, "caller packageName is " + context.getPackageName());
            IBinder remoteBinder = iPluginService.getSplitBinderByEngineName("recommend_binder");
            if (remoteBinder == null) {
                LogUtil.error(TAG, "bind service failed, because remoteBinder is null.");
                return;
            }
            tempService = IRecommendService.Stub.asInterface(remoteBinder);
            if (tempService == null) {
                return;
            }
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "bind RecommendService success,caller pkg is %s.", this.getCallingPkgFromContext()));
            updateBindSuccessInfo(tempService);
        } catch (RemoteException nullPointException) {
            LogUtil.error(TAG, "onServiceConnected:Get RecommendService Failed", nullPointException);
        } finally {
            // Skipped on success, because tempService is non-null by the time
            // updateBindSuccessInfo has run.
            if (tempService == null) {
                LogUtil.error(TAG, "bind service failed, because daService is null.");
                updateBindStatus(ConnectionStatus.NOT_CONNECT);
                notifyRecommendServiceClient();
            }
        }
    }

    /**
     * The lock is held across storing, init and notification, so a client connecting at the same
     * time waits and then takes the IS_CONNECTED path with its own notification. A failed init is
     * only logged, and clients are still told IS_CONNECTED.
     */
    public final void updateBindSuccessInfo(IRecommendService tempService) {
        bindWriteLock.lock();
        try {
            serviceApi = tempService;
            updateBindStatus(ConnectionStatus.IS_CONNECTED);
            try {
                tempService.init();
            } catch (RemoteException e) {
                LogUtil.error(TAG, "RecommendService init Failed", e);
            }
            notifyRecommendServiceClient();
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * The code and message are passed as they stand to onServiceConnect; for example NOT_CONNECT
     * arrives as (1, "NOT_CONNECT").
     */
    public enum ConnectionStatus {
        /**
         * IS_CONNECTED
         */
        IS_CONNECTED(0, "IS_CONNECTED"),

        /**
         * NOT_CONNECT
         */
        NOT_CONNECT(1, "NOT_CONNECT"),

        /**
         * BEGIN_CREATE_CONNECTION
         */
        BEGIN_CREATE_CONNECTION(2, "BEGIN_CREATE_CONNECTION"),

        /**
         * SERVER_IS_DEAD
         */
        SERVER_IS_DEAD(3, "SERVER_IS_DEAD");

        private final int code;

        private final String message;

        ConnectionStatus(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return this.code;
        }

        public String getMessage() {
            return this.message;
        }
    }

    public String getCallingPkgFromContext(){
        String pkgName = UNKNOW_PKG;
        if(context != null){
            pkgName = context.getPackageName();
        }
        return pkgName;
    }

    /**
     * One worker thread with no keep-alive, plus a bounded queue of QUEUE_CAPACITY tasks.
     */
    public final ExecutorService mExecutorService = new ThreadPoolExecutor(1,
        1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(QUEUE_CAPACITY));

    /**
     * get RecommendServiceClientManager instance
     *
     * @return RecommendServiceClientManager instance
     */
    public static RecommendServiceClientManager getInstance() {
        return RECOMMEND_LOCAL_SERVICE;
    }

    /**
     * Sends the current myConnectionStatus rather than an argument. It iterates over a copy so a
     * callback that destroys its client, and so removes it from the list on the same thread, does
     * not break the loop.
     */
    public final void notifyRecommendServiceClient() {
        bindWriteLock.lock();
        try {
            for (RecommendServiceClient client : new ArrayList<>(connectedClientList)) {
                notifyServiceConnectStatus(client.getServiceConnectCallback(), myConnectionStatus);
            }
        } finally {
            bindWriteLock.unlock();
        }
    }

    public final void updateBindStatus(ConnectionStatus connectionStatus) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "begin to update connectionStatus to %s.", connectionStatus.getMessage()));
        // Only the assignment is locked, and the logging stays outside the lock.
        bindWriteLock.lock();
        myConnectionStatus = connectionStatus;
        bindWriteLock.unlock();
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "success to update connectionStatus to %s.", connectionStatus.getMessage()));
    }

    /**
     * Uses onServiceDisconnected instead of onServiceConnect; clients whose callback is null are
     * skipped.
     */
    public final void notifyDisconnected() {
        bindWriteLock.lock();
        try {
            for (RecommendServiceClient client : new ArrayList<>(connectedClientList)) {
                RecommendServiceConnectCallback serviceConnectCallback = client.getServiceConnectCallback();
                if (serviceConnectCallback != null) {
                    serviceConnectCallback.onServiceDisconnected();
                }
            }
        } finally {
            bindWriteLock.unlock();
        }
    }

    public final void notifyServiceConnectStatus(RecommendServiceConnectCallback serviceConnectCallback, ConnectionStatus connectionStatus) {
        if (serviceConnectCallback == null) {
            return;
        }
        serviceConnectCallback.onServiceConnect(connectionStatus.getCode(), connectionStatus.getMessage());
    }

    /**
     * RecommendServiceClientManager initialization
     *
     * @param recommendClient recommendClient
     * @param methodName      methodName
     * @param context         context
     * @return true: initialized success; false: initialized failed
     */
    public boolean connectService(RecommendServiceClient recommendClient, String methodName, Context context) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "try to connect service, and current connectStatus is %s, recommendClient is %s.",
            myConnectionStatus.getMessage(), recommendClient.hashCode()));
        // Overwritten on every call, whatever the current status is.
        METHOD_NAME = methodName;
        bindWriteLock.lock();
        try {
            ConnectionStatus currentStatus = myConnectionStatus;
            // Already connected: the client is listed and notified right away with (0,
            // "IS_CONNECTED"), and no new bind is made.
            if (currentStatus == ConnectionStatus.IS_CONNECTED) {
                LogUtil.info(TAG, "current process is already connected to server, only need add client instance.");
                addClientInstance(recommendClient);
                notifyServiceConnectStatus(recommendClient.getServiceConnectCallback(), ConnectionStatus.IS_CONNECTED);
                return true;
            }
            // A bind is already in progress, so the client only joins the list and is notified
            // when that bind's callback arrives.
            if (currentStatus == ConnectionStatus.BEGIN_CREATE_CONNECTION) {
                LogUtil.info(TAG, "current process is connecting to server, only need add client instance.");
                addClientInstance(recommendClient);
                return true;
            }
            // The context is stored only when a new bind starts, and any context given by a later
            // call is ignored. A non-Application context is swapped for its application context.
            if (context instanceof Application) {
                LogUtil.info(TAG, "input context is application context.");
                this.context = context;
            } else {
                LogUtil.info(TAG, "input context is not application context, now using it's application context.");
                this.context = context.getApplicationContext();
            }

            // Drops clients left from an earlier connection. For example, if client A was
            // connected and the service disconnected, A is still listed; when B connects, the list
            // becomes [B] and A gets no further notifications.
            clearClientInstance();
            updateBindStatus(ConnectionStatus.BEGIN_CREATE_CONNECTION);
            addClientInstance(recommendClient);

            // True only means the bind request was accepted; the real outcome arrives later
            // through mConnection.
            if (triggerBindService()) {
                LogUtil.info(TAG, "success to trigger bind service.");
                return true;
            }
            LogUtil.error(TAG, "failed to trigger bind service.");
            // A refused bind is reported to every listed client at once as (1, "NOT_CONNECT").
            updateBindStatus(ConnectionStatus.NOT_CONNECT);
            notifyRecommendServiceClient();
            return false;
        } finally {
            bindWriteLock.unlock();
        }
    }

    public final void clearClientInstance() {
        connectedClientList.clear();
    }

    public final void addClientInstance(RecommendServiceClient recommendClient) {
        if (connectedClientList.contains(recommendClient)) {
            LogUtil.warning(TAG, String.format(Locale.ENGLISH, "current recommendClient is already in connectedClientList, no need add again, recommendClient is %s.",
                recommendClient.hashCode()));
        } else {
            connectedClientList.add(recommendClient);
        }
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "connectedClientList are %s.", getStringOfConnectedClientList()));
    }

    public final boolean triggerBindService() {
        try {
            LogUtil.info(TAG, "start bind RecommendLocalService.");

            boolean bindResult = startBindService();
            LogUtil.info(TAG, "trigger bind service result is " + bindResult);
            return bindResult;
        } catch (SecurityException nullPointException) {
            LogUtil.error(TAG, "bindService err SecurityException", nullPointException);
            return false;
        }
    }

    /**
     * check is initialized success
     *
     * @return true: initialized success
     */
    public boolean hasConnected() {
        return myConnectionStatus == ConnectionStatus.IS_CONNECTED;
    }

    /**
     * BIND_AUTO_CREATE starts the target service if needed. The executor overload of bindService
     * delivers the connection callbacks on that executor instead of the main thread.
     */
    public final boolean startBindService() {
        if (context == null) {
            LogUtil.error(TAG, "local service not init.");
            return false;
        }
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.hihonor.voiceengine",
                "com.hihonor.voiceengine.plugin.PluginService");
        intent.setComponent(comp);
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        boolean bindResult = false;

        try {
            bindResult = context.bindService(intent, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT,
                    executor, mConnection);
            if (!bindResult) {
                LogUtil.info(TAG, "RecommendAPILocalService bind service fail");
            }
        } catch (SecurityException e) {
            LogUtil.error(TAG, "RecommendAPILocalService no permission to bind service");
        }
        // False when there is no context, when bindService refuses or when a SecurityException
        // occurs.
        return bindResult;
    }

    /**
     * Lists the clients' hash codes for logging, e.g. "[12345, 67890]"; an empty list gives "".
     */
    public final String getStringOfConnectedClientList() {
        if (connectedClientList.isEmpty()) {
            return "";
        }
        return connectedClientList.stream().map(RecommendServiceClient::hashCode).collect(Collectors.toList()).toString();
    }

    /**
     * remove the client and unbind the service when no client is left
     *
     * @param recommendClient recommendClient
     */
    public void disconnectService(RecommendServiceClient recommendClient) {
        // Null is ignored before any locking or logging.
        if (recommendClient == null) {
            return;
        }
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "try to disconnect service, and current connectStatus is %s, recommendClient is %s.",
            hasConnected(), recommendClient.hashCode()));
        bindWriteLock.lock();
        try {
            // Removing a client that is not listed still goes on, so if the list is then empty the
            // service is unbound anyway.
            connectedClientList.remove(recommendClient);
            if (!connectedClientList.isEmpty()) {
                LogUtil.info(TAG, String.format(Locale.ENGLISH, "still have %s client, can not disconnect, connectedClientList are %s.",
                    connectedClientList.size(), getStringOfConnectedClientList()));
                return;
            }
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "no client is using, now begin to disconnect service."));
            // unbindService is called whenever a context is set; a connection that is not bound is
            // ignored. The status still becomes NOT_CONNECT afterwards in every case.
            if (context != null) {
                try {
                    context.unbindService(mConnection);
                } catch (NoSuchElementException | NullPointerException | IllegalArgumentException exception) {
                    LogUtil.warning(TAG, String.format(Locale.ENGLISH, "unlink death error."));
                }
            }

            // The status and serviceApi are reset after unbinding, because unbindService does not
            // trigger onServiceDisconnected.
            updateBindStatus(ConnectionStatus.NOT_CONNECT);
            serviceApi = null;
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "unbind recommendService success,caller pkg is %s.", getCallingPkgFromContext()));
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * get RecommendService context
     *
     * @return RecommendService context
     */
    public Context getContext() {
        return context;
    }

    /**
     * get RecommendServiceApi
     *
     * @return RecommendServiceApi
     */
    public IRecommendService getRecommendServiceApi() {
        // Null before the first successful bind and after disconnectService, so callers check
        // hasConnected first.
        return serviceApi;
    }

}
