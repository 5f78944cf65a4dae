/*
 * Keeps a single process-wide binding to a remote plugin service and shares it among the
 * NluServiceClient objects registered with it. connectService records the client and, if no bind
 * is done or underway, starts one. The ServiceConnection callbacks then run on a one-thread
 * executor, which unwraps the returned binder into an INLUService, stores it, sets the status and
 * tells each registered client's non-null callback. The status, the client list and the API
 * reference are shared state guarded by one reentrant write lock. disconnectService drops a client
 * and unbinds only when no client is left.
 */
package com.hihonor.aipluginengine.nlu;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.nlu.service.INLUService;
import com.hihonor.aipluginengine.pdk.central.ICoreService;
import com.hihonor.aipluginengine.pdk.pluginservice.IPluginService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

/**
 * A client manager class of nlu service.
 */
public class NluServiceClientManager {
    public static final String TAG = NluServiceClientManager.class.getSimpleName();

    /**
     * The one instance getInstance hands out, so every client in the process sees the same status,
     * client list and API reference.
     */
    public static final NluServiceClientManager NLU_LOCAL_SERVICE = new NluServiceClientManager();

    /**
     * Volatile because getNluServiceApi reads it without the lock while the executor thread writes
     * it under the lock.
     */
    public volatile INLUService nluServiceApi;

    public static final String UNKNOW_PKG = "UNKNOW_PKG";

    public static final int CONNECT_SUCCESS = 0;

    public static final int CONNECT_FAIL = -1;

    /**
     * Bound of the executor's queue: with one worker busy, at most eight more connection tasks can
     * wait, and ThreadPoolExecutor's default policy throws RejectedExecutionException for the
     * next.
     */
    public static final int QUEUE_CAPACITY = 8;

    public static final String COMMON = "common";

    /**
     * Clients sharing this binding; connect and disconnect change it under bindWriteLock,
     * notifications go to each entry, and unbinding waits until it is empty.
     */
    public List<NluServiceClient> connectedClientList;

    public static final long SLEEP_TIME = 500;

    /**
     * Volatile because hasConnected reads it without taking the lock.
     */
    public volatile ConnectionStatus myConnectionStatus;

    public Context context;

    public final ReentrantReadWriteLock bindLock = new ReentrantReadWriteLock();

    public final ReentrantReadWriteLock.WriteLock bindWriteLock = bindLock.writeLock();

    public static final String EMPTY_STRING = "";

    /**
     * Init name from the latest connectService call, written outside the lock and read later on
     * the executor thread, so a second call before the bind completes replaces the first name.
     */
    public String METHOD_NAME = null;

    public final ServiceConnection mConnection;

    public NluServiceClientManager() {
        connectedClientList = new ArrayList<>();
        myConnectionStatus = ConnectionStatus.NOT_CONNECT;
        context = null;
        mConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtil.info(TAG, "enter onServiceConnected...");
                // Binder calls and client notifications run on the executor rather than on the
                // thread Android uses to deliver ServiceConnection callbacks, which is the main
                // thread.
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        getNluServiceApiFromBinder(service);
                        // Every failure path in getNluServiceApiFromBinder has already set
                        // NOT_CONNECT and notified clients, so only a stored API reaches the init
                        // call.
                        if (!hasConnected()) {
                            return;
                        }
                        if (METHOD_NAME == null || METHOD_NAME.isEmpty()) {
                            LogUtil.debug(TAG, "methodName is empty");
                            return;
                        }
                        // "common" needs no init step; any other name is sent as an INIT_SOURCE
                        // request, e.g. connectService(client, "gallery", ctx) leads to
                        // executeNluService("INIT_SOURCE", "gallery", ...) once the service
                        // connects.
                        if (COMMON.equals(METHOD_NAME)) {
                            LogUtil.debug(TAG, "methodName is common");
                            return;
                        }
                        try {
                            Map<String, String> extraData = new HashMap<>();
                            extraData.put("nlu-sdk-version", "1.2.3");
                            String callingPkg = getInstance()
                                    .getCallingPkgFromContext();
                            nluServiceApi.executeNluService("INIT_SOURCE",
                                    METHOD_NAME, callingPkg, extraData);
                        } catch (RemoteException e) {
                            LogUtil.error(TAG, "init error:" + e.getMessage());
                        }
                    }
                });
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtil.info(TAG, "onServiceDisconnected...");
                // Queued on the same single-thread executor, so it runs after any connect task
                // already waiting.
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        updateBindStatus(ConnectionStatus.NOT_CONNECT);
                        notifyDisconnectd();
                    }
                });
            }
        };
    }

    /**
     * Turns the plugin service binder into an INLUService in two or three steps, and on every
     * failure resets the status to NOT_CONNECT and notifies the registered clients instead of
     * leaving them in BEGIN_CREATE_CONNECTION.
     */
    public final void getNluServiceApiFromBinder(IBinder service) {
        INLUService nLUService;
        try {
            IPluginService pluginService = IPluginService.Stub.asInterface(service);
            if (pluginService == null) {
                LogUtil.error(TAG, "onServiceConnected:Get PluginService Failed");
                LogUtil.error(TAG, "bind service failed, because daService is null.");
                updateBindStatus(ConnectionStatus.NOT_CONNECT);
                notifyNluServiceClient();
                return;
            }
            LogUtil.info(TAG, "caller packageName is " + context.getPackageName());
            IBinder remoteBinder;
            // When the calling app is the host package itself, the split binder is taken from the
            // host's core service; any other app asks the plugin service directly, with the same
            // id in both branches.
            if (context.getPackageName().equals("com.hihonor.aipluginengine")) {
                ICoreService coreService = ICoreService.Stub.asInterface(pluginService.getHostBinder());
                if (coreService == null) {
                    LogUtil.error(TAG, "onServiceConnected:Get coreService Failed");
                    LogUtil.error(TAG, "bind service failed, because daService is null.");
                    updateBindStatus(ConnectionStatus.NOT_CONNECT);
                    notifyNluServiceClient();
                    return;
                }
                remoteBinder = coreService.getSplitBinder(197632);
            } else {
                remoteBinder = pluginService.getSplitBinder(197632);
            }
            if (remoteBinder == null) {
                LogUtil.error(TAG, "bind service failed, because remoteBinder is null.");
                LogUtil.error(TAG, "bind service failed, because daService is null.");
                updateBindStatus(ConnectionStatus.NOT_CONNECT);
                notifyNluServiceClient();
                return;
            }
            nLUService = INLUService.Stub.asInterface(remoteBinder);
        } catch (RemoteException ex) {
            LogUtil.error(TAG, "onServiceConnected:Get NluService Failed");
            LogUtil.error(TAG, "bind service failed, because daService is null.");
            updateBindStatus(ConnectionStatus.NOT_CONNECT);
            notifyNluServiceClient();
            return;
        } catch (Throwable ex) {
            LogUtil.error(TAG, "bind service failed, because daService is null.");
            updateBindStatus(ConnectionStatus.NOT_CONNECT);
            notifyNluServiceClient();
            throw ex;
        }
        if (nLUService != null) {
            LogUtil.info(TAG, String.format(Locale.ENGLISH,
                    "bind nluService success,caller pkg is %s.", getCallingPkgFromContext()));
            updateBindSuccessInfo(nLUService);
        } else {
            LogUtil.error(TAG, "bind service failed, because daService is null.");
            updateBindStatus(ConnectionStatus.NOT_CONNECT);
            notifyNluServiceClient();
        }
    }

    /**
     * The API is assigned before the status becomes IS_CONNECTED, so a caller that sees
     * hasConnected() true also finds a non-null reference.
     */
    public final void updateBindSuccessInfo(INLUService serviceApi) {
        bindWriteLock.lock();
        try {
            this.nluServiceApi = serviceApi;
            updateBindStatus(ConnectionStatus.IS_CONNECTED);
            notifyNluServiceClient();
        } finally {
            // The nested lock calls in updateBindStatus and notifyNluServiceClient each release
            // their own hold, so this single unlock drops the last hold taken here.
            unlock();
        }
    }

    public String getCallingPkgFromContext() {
        return this.context != null ? this.context.getPackageName() : UNKNOW_PKG;
    }

    public final void notifyNluServiceClient() {
        bindWriteLock.lock();
        try {
            // Iterates a copy, because callbacks run on this thread while the reentrant lock is
            // held and may connect or disconnect, changing the list during the loop.
            for (NluServiceClient nluClient : new ArrayList<>(connectedClientList)) {
                notifyServiceConnectStatus(nluClient.getServiceConnectCallback(), myConnectionStatus);
            }
        } finally {
            unlock();
        }
    }

    /**
     * Takes the write lock so a status change cannot interleave with connectService or
     * disconnectService deciding on the current status.
     */
    public final void updateBindStatus(ConnectionStatus connectionStatus) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH,
                "begin to update connectionStatus to %s.", connectionStatus.getMessage()));
        bindWriteLock.lock();
        this.myConnectionStatus = connectionStatus;
        unlock();
        LogUtil.info(TAG, String.format(Locale.ENGLISH,
                "success to update connectionStatus to %s.", connectionStatus.getMessage()));
    }

    /**
     * One core and one maximum thread keep connect and disconnect work in the order the callbacks
     * arrive.
     */
    public ExecutorService mExecutorService = new ThreadPoolExecutor(1, 1, 0,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(QUEUE_CAPACITY));

    /**
     * Same copy-and-skip-null pattern as notifyNluServiceClient, but calls onServiceDisconnected
     * instead of reporting a status code.
     */
    public final void notifyDisconnectd() {
        bindWriteLock.lock();
        try {
            for (NluServiceClient nluClient : new ArrayList<>(connectedClientList)) {
                NluServiceConnectCallback serviceCallback = nluClient.getServiceConnectCallback();
                if (serviceCallback != null) {
                    serviceCallback.onServiceDisconnected();
                }
            }
        } finally {
            unlock();
        }
    }

    /**
     * Reports the status's code and message, e.g. IS_CONNECTED gives (0, "IS_CONNECTED") and
     * NOT_CONNECT gives (1, "NOT_CONNECT"); a null callback is ignored.
     */
    public final void notifyServiceConnectStatus(NluServiceConnectCallback serviceConnectCallback,
            ConnectionStatus status) {
        if (serviceConnectCallback == null) {
            return;
        }
        serviceConnectCallback.onServiceConnect(status.getCode(), status.getMessage());
    }

    /**
     * 尝试连接到服务
     *
     * @param methodName 使用哪个初始化
     */
    public boolean connectService(NluServiceClient nluServiceClient, String methodName, Context context) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH,
                "try to connect service, and current connectStatus is %s, nluClient is %s.",
                myConnectionStatus.getMessage(), nluServiceClient.hashCode()));
        METHOD_NAME = methodName;
        bindWriteLock.lock();
        try {
            // Already bound: register the client and report success to it at once, without a new
            // bind.
            if (myConnectionStatus == ConnectionStatus.IS_CONNECTED) {
                LogUtil.info(TAG, "current process is already connected to server, only need add client instance.");
                addClientInstance(nluServiceClient);
                notifyServiceConnectStatus(nluServiceClient.getServiceConnectCallback(), ConnectionStatus.IS_CONNECTED);
                return true;
            }
            // A bind is underway: register only; the client hears the outcome from
            // notifyNluServiceClient when the executor finishes the connect task.
            if (myConnectionStatus == ConnectionStatus.BEGIN_CREATE_CONNECTION) {
                LogUtil.info(TAG, "current process is connecting to server, only need add client instance.");
                addClientInstance(nluServiceClient);
                return true;
            }
            // Keeps an application context, so the binding is not tied to an activity or service
            // that can be destroyed while it lasts.
            if (context instanceof Application) {
                LogUtil.info(TAG, "input context is application context.");
                this.context = context;
            } else {
                LogUtil.info(TAG, "input context is not application context, now using it's application context.");
                this.context = context.getApplicationContext();
            }
            // A fresh bind starts from an empty list, dropping clients left from a previous
            // connection, and marks BEGIN_CREATE_CONNECTION so later callers take the branch above
            // until the service answers.
            clearClientInstance();
            updateBindStatus(ConnectionStatus.BEGIN_CREATE_CONNECTION);
            addClientInstance(nluServiceClient);
            // On failure the newly added client stays listed and gets (1, "NOT_CONNECT") through
            // its callback before false is returned.
            if (!triggerBindService()) {
                LogUtil.error(TAG, "failed to trigger bind service.");
                updateBindStatus(ConnectionStatus.NOT_CONNECT);
                notifyNluServiceClient();
                return false;
            }
            LogUtil.info(TAG, "success to trigger bind service.");
            return true;
        } finally {
            unlock();
        }
    }

    /**
     * NluServiceClient does not override equals, so contains compares identity and the same object
     * is listed only once.
     */
    public final void addClientInstance(NluServiceClient nluServiceClient) {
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
     * A SecurityException from bindService is logged and turned into false, which connectService
     * treats like a refused bind.
     */
    public final boolean triggerBindService() {
        try {
            LogUtil.info(TAG, "start bind NLPLocalService.");
            boolean bind = startBindService();
            LogUtil.info(TAG, "trigger bind service result is " + bind);
            return bind;
        } catch (SecurityException e) {
            LogUtil.error(TAG, "bindService err SecurityException", e);
            return false;
        }
    }

    public boolean hasConnected() {
        return myConnectionStatus == ConnectionStatus.IS_CONNECTED;
    }

    /**
     * Explicit component intent with BIND_AUTO_CREATE, so the plugin service is created if it is
     * not running; returns false when connectService has not yet stored a context.
     */
    public final boolean startBindService() {
        if (context == null) {
            LogUtil.error(TAG, "local service not init.");
            return false;
        }
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.hihonor.aipluginengine",
                "com.hihonor.aipluginengine.plugin.PluginService");
        intent.setComponent(comp);
        boolean isBind = context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        if (isBind) {
            return true;
        } else {
            LogUtil.info(TAG, "NLPAPILocalService is not bound.");
            return false;
        }
    }

    /**
     * Lists clients by hash code for logging, e.g. "[123, 456]"; an empty list yields the empty
     * string.
     */
    public final String getStringOfConnectedClientList() {
        if (connectedClientList.isEmpty()) {
            return EMPTY_STRING;
        }
        return connectedClientList.stream().map(NluServiceClient::hashCode).collect(Collectors.toList()).toString();
    }

    /**
     * Removes one client and tears down the shared binding only when it was the last; other
     * clients keep using the connection.
     */
    public void disconnectService(NluServiceClient nluServiceClient) {
        if (nluServiceClient == null) {
            return;
        }
        LogUtil.info(TAG, String.format(Locale.ENGLISH,
                "try to disconnect service, and current connectStatus is %s, nluClient is %s.",
                hasConnected(), nluServiceClient.hashCode()));
        bindWriteLock.lock();
        try {
            if (connectedClientList.contains(nluServiceClient)) {
                connectedClientList.remove(nluServiceClient);
            }
            if (!connectedClientList.isEmpty()) {
                LogUtil.info(TAG, String.format(Locale.ENGLISH,
                        "still have %s client, can not disconnect, connectedClientList are %s.",
                        connectedClientList.size(), getStringOfConnectedClientList()));
                return;
            }
            LogUtil.info(TAG, String.format(Locale.ENGLISH,
                    "no client is using, now begin to disconnect service."));
            // Unbind is attempted whenever a bind was started, whatever its state. The status and
            // API reference are reset in every case.
            if (context != null) {
                try {
                    // Unbinding does not trigger onServiceDisconnected, so clients get no
                    // disconnect callback from this path.
                    context.unbindService(mConnection);
                } catch (NoSuchElementException | NullPointerException | IllegalArgumentException e) {
                    /** to add warning log for unnormal case.*/
                    LogUtil.warning(TAG, String.format(Locale.ENGLISH, "unlink death error."));
                }
            }
            updateBindStatus(ConnectionStatus.NOT_CONNECT);
            this.nluServiceApi = null;
            LogUtil.info(TAG, String.format(Locale.ENGLISH,
                    "unbind nluService success,caller pkg is %s.", getCallingPkgFromContext()));
        } finally {
            unlock();
        }
    }

    /**
     * Releases only when this thread holds the lock, and each call drops a single hold count of
     * the reentrant lock.
     */
    public final void unlock() {
        if (bindWriteLock.isHeldByCurrentThread()) {
            bindWriteLock.unlock();
        }
    }

    /**
     * Code and message pairs passed to NluServiceConnectCallback.onServiceConnect; IS_CONNECTED
     * uses CONNECT_SUCCESS, which is 0.
     */
    public enum ConnectionStatus {
        IS_CONNECTED(CONNECT_SUCCESS, "IS_CONNECTED"),

        NOT_CONNECT(1, "NOT_CONNECT"),

        BEGIN_CREATE_CONNECTION(2, "BEGIN_CREATE_CONNECTION"),

        SERVER_IS_DEAD(3, "SERVER_IS_DEAD");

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

    /**
     * Always the same shared instance, so state set through one caller is visible to all.
     */
    public static NluServiceClientManager getInstance() {
        return NLU_LOCAL_SERVICE;
    }

    public Context getContext() {
        return context;
    }

    public INLUService getNluServiceApi() {
        return nluServiceApi;
    }
}
