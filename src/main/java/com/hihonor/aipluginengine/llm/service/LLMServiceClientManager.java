/*
 * Keeps one process-wide binding to the plugin engine's LLM plugin service and shares it among any
 * number of registered client objects, reporting connection status to each client's callback.
 * connectService checks that an "llm" plugin is installed, records the client and starts an
 * Android bind. The system's connect callback hands the binder to a one-thread executor, where
 * getLlmServiceApiFromBinder turns it into an ILLMService, stores it and notifies every listed
 * client. disconnectService removes clients and unbinds once none remain. The status, client list,
 * context and API reference are changed under the write half of bindLock, which is reentrant, so
 * the helpers can lock again while a caller already holds it.
 */
package com.hihonor.aipluginengine.llm.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.llm.iface.LLMServiceConnectCallback;
import com.hihonor.aipluginengine.llm.utils.LogUtils;
import com.hihonor.aipluginengine.llm.utils.PluginDataUtil;
import com.hihonor.aipluginengine.pdk.central.ICoreService;
import com.hihonor.aipluginengine.pdk.pluginservice.IPluginService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

public class LLMServiceClientManager {
    public static final String UNKNOW_PKG = "UNKNOW_PKG";
    /**
     * Eagerly created shared instance, built when the class is initialised and returned by
     * getInstance.
     */
    public static final LLMServiceClientManager LLM_LOCAL_SERVICE = new LLMServiceClientManager();
    public static final String TAG = LLMServiceClientManager.class.getSimpleName();
    public static final int QUEUE_CAPACITY = 8;
    /**
     * Volatile so getllmServiceApi can read it without the lock; it is null until a bind succeeds
     * and again after the last client disconnects.
     */
    public volatile ILLMService llmServiceApi;
    /**
     * Registered clients, compared with equals; read and changed under bindWriteLock in the
     * connect, notify and disconnect paths.
     */
    public List<LLMServiceClient> connectedClientList = new ArrayList<>();
    /**
     * Volatile so hasConnected and the log line in connectService can read it without taking the
     * lock.
     */
    public volatile ConnectionStatus myConnectionStatus = ConnectionStatus.NOT_CONNECT;
    public Context context = null;
    public ReadWriteLock bindLock = new ReentrantReadWriteLock();
    /**
     * Only the write half is used, so in effect this is one reentrant mutual-exclusion lock.
     */
    public Lock bindWriteLock = bindLock.writeLock();

    public static LLMServiceClientManager getInstance() {
        return LLM_LOCAL_SERVICE;
    }

    public static final String EMPTY_STRING = "";

    /**
     * Both callbacks only queue work on mExecutorService, so binder resolution and client
     * notification run on that single worker thread in the order the system delivers them.
     */
    public final ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, final IBinder service) {
            LogUtils.info(TAG, "enter onServiceConnected...");
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    getLlmServiceApiFromBinder(service);
                }
            });
        }

        // On loss of the service the status is reset first, so clients calling hasConnected from
        // onServiceDisconnected already see false.
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.info(TAG, "onServiceDisconnected...");
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    updateBindStatus(ConnectionStatus.NOT_CONNECT);
                    notifyDisconnectd();
                }
            });
        }
    };

    /**
     * Resolves the LLM interface in three steps: plugin service from the bound binder, then a
     * split binder, then the ILLMService wrapper. Any early return or RemoteException still passes
     * through the finally block, which resets the status to NOT_CONNECT and tells every client
     * before the method exits.
     */
    public final void getLlmServiceApiFromBinder(IBinder service) {
        ILLMService daService = null;
        // set once a binder result has been obtained; every earlier exit resets the bind status
        boolean resolved = false;
        try {
            IPluginService pluginService = IPluginService.Stub.asInterface(service);
            if (pluginService == null) {
                LogUtils.error(TAG, "onServiceConnected:Get PluginService Failed");
                return;
            }
            IBinder remoteBinder;
            // The context was set by connectService before binding; a null context here would
            // throw NullPointerException, which is not caught.
            LogUtils.info(TAG, "caller packageName is " + context.getPackageName());
            // inside the host package the split binder is obtained through the core service
            if (context.getPackageName().equals("com.hihonor.aipluginengine")) {
                ICoreService coreService = ICoreService.Stub.asInterface(pluginService.getHostBinder());
                if (coreService == null) {
                    LogUtils.error(TAG, "onServiceConnected:Get coreService Failed");
                    return;
                }
                // Both branches request the split binder with the same fixed identifier; only the
                // object asked for it differs.
                remoteBinder = coreService.getSplitBinder(525312);
            } else {
                remoteBinder = pluginService.getSplitBinder(525312);
            }
            if (remoteBinder == null) {
                LogUtils.error(TAG, "bind service failed, because remoteBinder is null.");
                return;
            }
            daService = ILLMService.Stub.asInterface(remoteBinder);
            resolved = true;
        } catch (RemoteException e) {
            LogUtils.error(TAG, "onServiceConnected:Get LLMService Failed");
            return;
        } finally {
            if (!resolved) {
                LogUtils.error(TAG, "bind service failed, because daService is null.");
                updateBindStatus(ConnectionStatus.NOT_CONNECT);
                notifyLLMServiceClient();
            }
        }
        // Reached only after resolved was set, so a failure is never reported twice.
        if (daService != null) {
            LogUtils.info(TAG, String.format(Locale.ENGLISH, "bind LLMService success,caller pkg is %s.",
                    getCallingPkgFromContext()));
            updateBindSuccessInfo(daService);
        } else {
            LogUtils.error(TAG, "bind service failed, because daService is null.");
            updateBindStatus(ConnectionStatus.NOT_CONNECT);
            notifyLLMServiceClient();
        }
    }

    /**
     * Storing the API, flipping the status and notifying happen under one lock hold, so a
     * concurrent connectService cannot see IS_CONNECTED before llmServiceApi is set.
     */
    public final void updateBindSuccessInfo(ILLMService service) {
        bindWriteLock.lock();
        try {
            llmServiceApi = service;
            updateBindStatus(ConnectionStatus.IS_CONNECTED);
            notifyLLMServiceClient();
        } finally {
            bindWriteLock.unlock();
        }
    }

    public String getCallingPkgFromContext() {
        return context != null ? context.getPackageName() : UNKNOW_PKG;
    }

    /**
     * Sends the current status, whatever it is, to every registered callback; used for both
     * success and failure.
     */
    public final void notifyLLMServiceClient() {
        bindWriteLock.lock();
        try {
            // Iterates over a copy because a callback on this thread can re-enter connectService
            // or disconnectService through the reentrant lock and change the list.
            for (LLMServiceClient client : new ArrayList<>(connectedClientList)) {
                notifyServiceConnectStatus(client.getServiceConnectCallback(),
                        myConnectionStatus);
            }
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * May be called while the lock is already held; the write lock is reentrant, so the nested
     * lock call only raises the hold count.
     */
    public final void updateBindStatus(ConnectionStatus status) {
        LogUtils.info(TAG, String.format(Locale.ENGLISH, "begin to update connectionStatus to %s.",
                status.getMessage()));
        bindWriteLock.lock();
        myConnectionStatus = status;
        bindWriteLock.unlock();
        LogUtils.info(TAG, String.format(Locale.ENGLISH, "success to update connectionStatus to %s.",
                status.getMessage()));
    }

    /**
     * Uses a snapshot of the list for the same re-entry reason as notifyLLMServiceClient; clients
     * without a callback are skipped.
     */
    public final void notifyDisconnectd() {
        bindWriteLock.lock();
        try {
            for (LLMServiceClient clientInstance : new ArrayList<>(connectedClientList)) {
                LLMServiceConnectCallback serviceConnectCallback = clientInstance.getServiceConnectCallback();
                if (serviceConnectCallback != null) {
                    serviceConnectCallback.onServiceDisconnected();
                }
            }
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * Passes the enum's numeric code and name, for example 0 and "IS_CONNECTED"; a null callback
     * is ignored.
     */
    public final void notifyServiceConnectStatus(LLMServiceConnectCallback callback, ConnectionStatus status) {
        if (callback == null) {
            return;
        }
        callback.onServiceConnect(status.getCode(), status.getMessage());
    }

    /**
     * Returns true when the client was registered and a connection exists, is under way or was
     * started; false when no "llm" plugin is installed or the bind could not be started. llmClient
     * must not be null, since its hashCode is logged before any check.
     */
    public boolean connectService(LLMServiceClient llmClient, Context cxt) {
        if (!isLLMExist(cxt)) return false;
        LogUtils.info(TAG, String.format(Locale.ENGLISH,
                "try to connect service, and current connectStatus is %s, llmClient is %s.",
                myConnectionStatus.getMessage(), llmClient.hashCode()));
        bindWriteLock.lock();
        try {
            // Already bound: register and answer this client at once, without binding again.
            if (myConnectionStatus == ConnectionStatus.IS_CONNECTED) {
                LogUtils.info(TAG, "current process is already connected to server, only need add client instance.");
                addClientInstance(llmClient);
                notifyServiceConnectStatus(llmClient.getServiceConnectCallback(), ConnectionStatus.IS_CONNECTED);
                return true;
            }
            // A bind is in flight: register only; the client is told the result when the executor
            // notifies the list.
            if (myConnectionStatus == ConnectionStatus.BEGIN_CREATE_CONNECTION) {
                LogUtils.info(TAG, "current process is connecting to server, only need add client instance.");
                addClientInstance(llmClient);
                return true;
            }
            // An Application context is kept as is; any other context is replaced by its
            // application context, so the stored context outlives the caller's activity or
            // service.
            if (cxt instanceof Application) {
                LogUtils.info(TAG, "input context is application context.");
                context = cxt;
            } else {
                LogUtils.info(TAG, "input context is not application context, now using it's application context.");
                context = cxt.getApplicationContext();
            }
            // Reached only when no connection exists or is in progress. Listed clients still hold
            // the earlier binding, so they stay registered and are told the new result.
            // The status is set before binding and the lock is held throughout. Concurrent callers
            // therefore only register, and the executor's updateBindSuccessInfo waits until this
            // client is in the list.
            updateBindStatus(ConnectionStatus.BEGIN_CREATE_CONNECTION);
            addClientInstance(llmClient);
            // A false result reports NOT_CONNECT to every listed client, this one included, and
            // returns false.
            boolean bindResult = triggerBindService();
            if (bindResult) {
                LogUtils.info(TAG, "success to trigger bind service.");
                return true;
            } else {
                LogUtils.error(TAG, "failed to trigger bind service.");
                updateBindStatus(ConnectionStatus.NOT_CONNECT);
                notifyLLMServiceClient();
                return bindResult;
            }
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * The caller must hold bindWriteLock; a client already in the list is not added twice, so one
     * disconnect removes it.
     */
    public final void addClientInstance(LLMServiceClient llmClient) {
        if (connectedClientList.contains(llmClient)) {
            LogUtils.warning(TAG, String.format(Locale.ENGLISH,
                    "current llmClient is already in connectedClientList, no need add again, llmClient is %s.",
                    llmClient.hashCode()));
        } else {
            connectedClientList.add(llmClient);
        }
        LogUtils.info(TAG, String.format(Locale.ENGLISH, "connectedClientList are %s.",
                getStringOfConnectedClientList()));
    }

    /**
     * Empties the list without taking bindWriteLock and without unbinding.
     */
    public final void clearClientInstance() {
        connectedClientList.clear();
    }

    /**
     * A SecurityException from bindService is reported as false instead of propagating.
     */
    public final boolean triggerBindService() {
        try {
            LogUtils.info(TAG, "start bind LLMLocalService.");
            boolean bindResult = startBindService();
            LogUtils.info(TAG, "trigger bind service result is " + bindResult);
            return bindResult;
        } catch (SecurityException e) {
            LogUtils.error(TAG, "bindService err SecurityException", e);
            return false;
        }
    }

    public boolean hasConnected() {
        return myConnectionStatus == ConnectionStatus.IS_CONNECTED;
    }

    /**
     * Targets the fixed plugin service component. BIND_AUTO_CREATE starts the service if it is not
     * running; bindService returns false when the binding cannot be made.
     */
    public final boolean startBindService() {
        if (this.context == null) {
            LogUtils.error(TAG, "local service not init.");
            return false;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.hihonor.aipluginengine",
                "com.hihonor.aipluginengine.plugin.LLMPluginService"));
        boolean bindUnWorkService = this.context.bindService(intent, this.mConnection,
                Context.BIND_IMPORTANT | Context.BIND_AUTO_CREATE);
        if (!bindUnWorkService) {
            LogUtils.info(TAG, "LLMAPILocalService is not bound.");
            return false;
        }
        return true;
    }

    public final String getStringOfConnectedClientList() {
        if (connectedClientList.isEmpty()) {
            return EMPTY_STRING;
        }
        // Lists clients by hash code, for example two clients give "[123, 456]"; an empty list
        // gives an empty string.
        return connectedClientList.stream().map(e -> e.hashCode()).collect(Collectors.toList()).toString();
    }

    /**
     * Reference-counted: the service is unbound only after the last client is removed. Unbinding
     * is attempted whenever a context is set, and the status and API are cleared regardless.
     */
    public void disconnectService(LLMServiceClient llmClient) {
        // A null client is ignored and the binding is left as it is.
        if (llmClient == null) {
            return;
        }
        LogUtils.info(TAG, String.format(Locale.ENGLISH,
                "try to disconnect service, and current connectStatus is %s, llmClient is %s.",
                hasConnected(),
                llmClient.hashCode()));
        bindWriteLock.lock();
        try {
            if (connectedClientList.contains(llmClient)) {
                connectedClientList.remove(llmClient);
            }
            // A client that was not registered changes nothing, but if the list is already empty
            // the code below still unbinds and resets the state.
            if (!connectedClientList.isEmpty()) {
                LogUtils.info(TAG, String.format(Locale.ENGLISH,
                        "still have %s client, can not disconnect, connectedClientList are %s.",
                        connectedClientList.size(),
                        getStringOfConnectedClientList()));
                return;
            }
            LogUtils.info(TAG, String.format(Locale.ENGLISH,
                    "no client is using, now begin to disconnect service."));
            if (context != null) {
                try {
                    context.unbindService(mConnection);
                } catch (NoSuchElementException | NullPointerException | IllegalArgumentException e) {
                    LogUtils.warning(TAG, String.format(Locale.ENGLISH,
                            "unlink death error."));
                }
            }
            updateBindStatus(ConnectionStatus.NOT_CONNECT);
            llmServiceApi = null;
            LogUtils.info(TAG, String.format(Locale.ENGLISH, "unbind llmService success,caller pkg is %s.",
                    getCallingPkgFromContext()));
        } finally {
            bindWriteLock.unlock();
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns null whenever no bind has succeeded since the last full disconnect.
     */
    public ILLMService getllmServiceApi() {
        return llmServiceApi;
    }

    /**
     * One worker thread with at most eight queued tasks; with the default rejection policy, a
     * ninth pending task makes execute throw RejectedExecutionException inside the connection
     * callback.
     */
    public ExecutorService mExecutorService = new ThreadPoolExecutor(1, 1,
            0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(
                    QUEUE_CAPACITY));

    // 定义一个枚举类来表示连接状态和对应的消息
    public enum ConnectionStatus {
        /**
         * The code is what clients receive in onServiceConnect; the message is the same text as
         * the constant's name.
         */
        IS_CONNECTED(0, "IS_CONNECTED"),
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
     * isLLMExist
     * 
     * @param context context
     * @return true if llm exist else false
     */
    public boolean isLLMExist(Context context) {
        // Succeeds only when the installed plugin names include exactly "llm"; a null or empty
        // name list counts as absent.
        String[] names = PluginDataUtil.getAllPluginNames(context);
        if (names == null || names.length == 0) {
            LogUtils.warning(TAG, "plugin name list is empty");
            return false;
        }
        if (!Arrays.asList(names).contains("llm")) {
            LogUtils.warning(TAG, "llm service is not exist");
            return false;
        }
        return true;
    }

}
