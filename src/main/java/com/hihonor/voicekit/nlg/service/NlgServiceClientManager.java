/*
 * Keeps one process-wide binding to a remote plugin service and shares it among NlgServiceClient
 * instances. connectService stores an application context, moves the status from NOT_CONNECT to
 * BEGIN_CREATE_CONNECTION and binds; clients that arrive while the status is connecting or
 * connected are only added to the list. The binding callbacks are run on a single-thread executor,
 * which looks up the NLG binder by engine name, stores the interface, sets IS_CONNECTED and
 * reports the status to every listed client's callback. disconnectService removes a client and
 * unbinds only when the list becomes empty, and one reentrant write lock serialises all of these
 * steps.
 */
package com.hihonor.voicekit.nlg.service;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.IPluginService;
import com.hihonor.voicekit.nlg.iface.NlgServiceConnectCallback;
import com.hihonor.voicekit.nlg.utils.LogUtil;

import java.util.ArrayList;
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

/**
 * Manages the binding to the NLG service shared by all clients.
 */
public class NlgServiceClientManager {
    /**
     * Queue bound for the single-worker executor: at most 8 binding tasks can wait. Once the queue
     * is full, execute throws RejectedExecutionException under ThreadPoolExecutor's default
     * policy.
     */
    public static final int QUEUE_CAPACITY = 8;

    public static final String TAG = "NlgServiceClientManager";

    /**
     * Created eagerly and returned by getInstance, so every client shares this one binding state.
     */
    public static final NlgServiceClientManager NLG_LOCAL_SERVICE = new NlgServiceClientManager();

    /**
     * Package name reported when no context has been stored yet.
     */
    public static final String UNKNOW_PKG = "UNKNOW_PKG";

    public static final String EMPTY_STRING = "";

    /**
     * Changed only while the write lock is held. The notifiers iterate over a copy, so a callback
     * that calls connect or disconnect on the same thread can change the list without breaking the
     * loop, because the lock is reentrant.
     */
    public List<NlgServiceClient> connectedClientList = new ArrayList<>();

    /**
     * 服务连接状态
     */
    public enum ConnectionStatus {
        /**
         * 已连接
         */
        IS_CONNECTED(0, "IS_CONNECTED"),

        /**
         * 未连接
         */
        NOT_CONNECT(1, "NOT_CONNECT"),

        /**
         * 正在连接
         */
        BEGIN_CREATE_CONNECTION(2, "BEGIN_CREATE_CONNECTION"),

        /**
         * 连接服务销毁
         */
        SERVER_IS_DEAD(3, "SERVER_IS_DEAD");

        /**
         * The value given to onServiceConnect; for example, IS_CONNECTED reports code 0 with
         * message "IS_CONNECTED".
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

    /**
     * Volatile so that request threads see the value written by the executor thread. It is set
     * when binding succeeds and cleared on disconnect.
     */
    public volatile INLGService nlgServiceApi;

    /**
     * Written under the write lock but read without it by hasConnected and by logging; volatile
     * makes the latest write visible.
     */
    public volatile ConnectionStatus myConnectionStatus = ConnectionStatus.NOT_CONNECT;

    public ReadWriteLock bindLock = new ReentrantReadWriteLock();

    /**
     * Every guarded section uses this write lock, so those sections run one at a time. Reentrancy
     * lets a holder call other locking methods; for example, updateBindSuccessInfo calls
     * updateBindStatus and notifyNlgServiceClient.
     */
    public Lock bindWriteLock = bindLock.writeLock();

    /**
     * Application context used for both bindService and unbindService. It is replaced only when
     * connectService starts a new binding.
     */
    public Context context = null;

    /**
     * Holds the method name from the latest connectService call, for example "common" from
     * NlgServiceClient.init.
     */
    public String METHOD_NAME = null;

    /**
     * Both callbacks only queue work on the executor, so the binder call to the plugin service
     * runs off the callback thread and in order with other binding events.
     */
    public final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, final IBinder service) {
            LogUtil.info(TAG, "enter onServiceConnected...");
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    getNlgServiceApiFromBinder(service);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            LogUtil.info(TAG, "onServiceDisconnected...");
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    // The client list and nlgServiceApi are kept. Because the bind used
                    // BIND_AUTO_CREATE, the platform may restart the service and call
                    // onServiceConnected again, which then sets IS_CONNECTED anew.
                    updateBindStatus(ConnectionStatus.NOT_CONNECT);
                    notifyDisconnectd();
                }
            });
        }
    };

    /**
     * Looks up the binder in two steps: first the plugin service interface from the raw binder,
     * then the binder registered under "nlg_binder". On success it calls updateBindSuccessInfo;
     * otherwise every listed client receives NOT_CONNECT with code 1.
     */
    public final void getNlgServiceApiFromBinder(IBinder service) {
        INLGService tempNlgService = null;
        try {
            IPluginService daService = IPluginService.Stub.asInterface(service);
            if (daService == null) {
                LogUtil.error(TAG, "onServiceConnected:Get PluginService Failed");
            } else {
                // context was stored by connectService before the bind that led to this callback.
                LogUtil.info(TAG, "caller packageName is " + context.getPackageName());
                IBinder remoteBinder = daService.getSplitBinderByEngineName("nlg_binder");
                if (remoteBinder == null) {
                    LogUtil.error(TAG, "bind service failed, because remoteBinder is null.");
                } else {
                    tempNlgService = INLGService.Stub.asInterface(remoteBinder);
                }
            }
        } catch (RemoteException e) {
            LogUtil.error(TAG, "onServiceConnected:Get NlgService Failed");
        } finally {
            // every failure, including unexpected exceptions, resets the status and notifies clients
            if (tempNlgService == null) {
                LogUtil.error(TAG, "bind service failed, because daService is null.");
                updateBindStatus(ConnectionStatus.NOT_CONNECT);
                notifyNlgServiceClient();
            }
        }
        // Failures were already reported in finally; this return only stops them from reaching the
        // success path.
        if (tempNlgService == null) {
            return;
        }

        LogUtil.info(TAG,
            String.format(Locale.ENGLISH, "bind nlgService success,caller pkg is %s.", getCallingPkgFromContext()));
        updateBindSuccessInfo(tempNlgService);
    }

    /**
     * Storing the interface, setting the status and broadcasting happen under one lock hold. A
     * client that calls connectService meanwhile waits, then sees IS_CONNECTED and is notified
     * once by connectService instead of twice.
     */
    public final void updateBindSuccessInfo(INLGService tempNlgService) {
        bindWriteLock.lock();
        try {
            nlgServiceApi = tempNlgService;
            updateBindStatus(ConnectionStatus.IS_CONNECTED);
            notifyNlgServiceClient();
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * Returns the package name of the bound context.
     *
     * @return package name, or UNKNOW_PKG if there is no context
     */
    public String getCallingPkgFromContext() {
        // For example, before any connectService call this returns UNKNOW_PKG.
        return context != null ? context.getPackageName() : UNKNOW_PKG;
    }

    /**
     * Reports whatever status is current at call time, so the same method serves both success
     * (code 0) and failure (code 1).
     */
    public final void notifyNlgServiceClient() {
        bindWriteLock.lock();
        try {
            for (NlgServiceClient nlgServiceClient : new ArrayList<>(connectedClientList)) {
                notifyServiceConnectStatus(nlgServiceClient.getServiceConnectCallback(), myConnectionStatus);
            }
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * Callers that already hold the reentrant lock, such as connectService and
     * updateBindSuccessInfo, only increase its hold count here.
     */
    public final void updateBindStatus(ConnectionStatus connectionStatus) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "begin to update connectionStatus to %s.",
            connectionStatus.getMessage()));
        bindWriteLock.lock();
        myConnectionStatus = connectionStatus;
        bindWriteLock.unlock();
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "success to update connectionStatus to %s.",
            connectionStatus.getMessage()));
    }

    /**
     * Uses onServiceDisconnected instead of onServiceConnect with a status code, and skips clients
     * whose callback has been cleared by destroy.
     */
    public final void notifyDisconnectd() {
        bindWriteLock.lock();
        try {
            for (NlgServiceClient nlgServiceClient : new ArrayList<>(connectedClientList)) {
                NlgServiceConnectCallback nlgServiceConnectCallback = nlgServiceClient.getServiceConnectCallback();
                if (nlgServiceConnectCallback != null) {
                    nlgServiceConnectCallback.onServiceDisconnected();
                }
            }
        } finally {
            bindWriteLock.unlock();
        }
    }

    public final void notifyServiceConnectStatus(NlgServiceConnectCallback serviceConnectCallback,
        ConnectionStatus status) {
        if (serviceConnectCallback == null) {
            return;
        }
        serviceConnectCallback.onServiceConnect(status.getCode(), status.getMessage());
    }

    /**
     * One worker thread keeps connect and disconnect handling in arrival order; keep-alive is
     * irrelevant because the core and maximum sizes are equal.
     */
    public ExecutorService mExecutorService = new ThreadPoolExecutor(1, 1,
        0L, TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>(QUEUE_CAPACITY));

    /**
     * 申请NLG本地服务
     *
     * @param nlgClient 服务申请者
     * @param methodName method name
     * @param context   上下文
     * @return connectService
     */
    public boolean connectService(NlgServiceClient nlgClient, String methodName, Context context) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH,
            "try to connect service, and current connectStatus is %s, nlgClient is %s.", myConnectionStatus
            .getMessage(), nlgClient.hashCode()));
        this.METHOD_NAME = methodName;
        bindWriteLock.lock();
        try {
            // When already connected, the new client is notified at once, on the calling thread,
            // while the lock is held.
            if (myConnectionStatus == ConnectionStatus.IS_CONNECTED) {
                LogUtil.info(TAG, "current process is already connected to server, only need add client instance.");
                addClientInstance(nlgClient);
                notifyServiceConnectStatus(nlgClient.getServiceConnectCallback(), ConnectionStatus.IS_CONNECTED);
                return true;
            }
            // While a binding is in progress, the client is only added; the broadcast after the
            // binding finishes will notify it.
            if (myConnectionStatus == ConnectionStatus.BEGIN_CREATE_CONNECTION) {
                LogUtil.info(TAG, "current process is connecting to server, only need add client instance.");
                addClientInstance(nlgClient);
                return true;
            }
            // Storing the application context keeps the singleton from holding an Activity and
            // makes unbind use the same context as bind.
            if (context instanceof Application) {
                LogUtil.info(TAG, "input context is application context.");
                this.context = context;
            } else {
                LogUtil.info(TAG, "input context is not application context, now using it's application context.");
                this.context = context.getApplicationContext();
            }
            // Reached from NOT_CONNECT or SERVER_IS_DEAD. Clients left over from an earlier failed
            // attempt are dropped, so only this client receives the coming broadcast.
            clearClientInstance();
            updateBindStatus(ConnectionStatus.BEGIN_CREATE_CONNECTION);
            addClientInstance(nlgClient);
            // True only means bindService accepted the request; the real result arrives through
            // mConnection on the executor.
            boolean isBind = triggerBindService();
            // 触发
            if (isBind) {
                LogUtil.info(TAG, "success to trigger bind service.");
                return true;
            } else {
                LogUtil.error(TAG, "failed to trigger bind service.");
                // 广播到所有的
                updateBindStatus(ConnectionStatus.NOT_CONNECT);
                notifyNlgServiceClient();
                return false;
            }
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * Duplicates are detected with contains, which uses identity because NlgServiceClient does not
     * override equals, so a repeated init does not add the client twice.
     */
    public final void addClientInstance(NlgServiceClient nlgServiceClient) {
        if (connectedClientList.contains(nlgServiceClient)) {
            LogUtil.warning(TAG,
                String.format(Locale.ENGLISH, "current nlgClient is already in connectedClientList, "
                    + "no need add again, nlgClient is %s.", nlgServiceClient.hashCode()));
        } else {
            connectedClientList.add(nlgServiceClient);
        }
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "connectedClientList are %s.",
            getStringOfConnectedClientList()));
    }

    public final void clearClientInstance() {
        connectedClientList.clear();
    }

    /**
     * A SecurityException from bindService is logged and turned into false, so connectService
     * takes its failure path.
     */
    public final boolean triggerBindService() {
        try {
            LogUtil.info(TAG, "start bind NLGLocalService.");
            boolean result = startBindService();
            LogUtil.info(TAG, "trigger bind service result is " + result);
            return result;
        } catch (SecurityException e) {
            LogUtil.error(TAG, "bindService err SecurityException", e);
        }
        return false;
    }

    /**
     * Whether the service is connected.
     *
     * @return whether the connection status is IS_CONNECTED
     */
    public boolean hasConnected() {
        return myConnectionStatus == ConnectionStatus.IS_CONNECTED;
    }

    public final boolean startBindService() {
        if (context == null) {
            LogUtil.error(TAG, "local service not init.");
            return false;
        }

        final Intent intent = new Intent();
        // Binds by explicit component with a fixed package and class instead of by intent action.
        intent.setComponent(
                new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.NlgPluginService"));
        boolean isBind = context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        if (!isBind) {
            LogUtil.info(TAG, "NLGAPILocalService is not bound.");
            return false;
        }

        return true;
    }

    /**
     * Used only for logging; for example, two clients give a string such as "[12345, 67890]".
     */
    public final String getStringOfConnectedClientList() {
        if (connectedClientList.isEmpty()) {
            return EMPTY_STRING;
        }
        return connectedClientList.stream().map(nlgServiceClient -> nlgServiceClient.hashCode()).collect(Collectors
            .toList()).toString();
    }

    /**
     * 释放NLG本地服务
     *
     * @param nlgClient 服务访问者
     */
    public void disconnectService(NlgServiceClient nlgClient) {
        if (nlgClient == null) {
            return;
        }
        LogUtil.info(TAG, String.format(Locale.ENGLISH,
            "try to disconnect service, and current connectStatus is %s, nlgClient is %s.", hasConnected(),
            nlgClient.hashCode()));
        bindWriteLock.lock();
        try {
            // Removing a client that is not listed changes nothing, and the checks below still
            // run: if the list is already empty, the service is unbound anyway.
            if (connectedClientList.contains(nlgClient)) {
                connectedClientList.remove(nlgClient);
            }
            if (!connectedClientList.isEmpty()) {
                LogUtil.info(TAG, String.format(Locale.ENGLISH, "still have %s client, can not disconnect, "
                    + "connectedClientList are %s.", connectedClientList.size(), getStringOfConnectedClientList()));
                return;
            }
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "no client is using, now begin to disconnect service."));
            // Exceptions from unbindService, such as IllegalArgumentException when the connection
            // is not registered, are caught so the state reset below still happens.
            if (context != null) {
                try {
                    context.unbindService(mConnection);
                } catch (NoSuchElementException | NullPointerException | IllegalArgumentException e) {
                    LogUtil.warning(TAG, String.format(
                        Locale.ENGLISH, "unlink death error."));
                }
            }
            // Once the status is NOT_CONNECT and the interface is cleared, the next connectService
            // takes the full bind path again.
            updateBindStatus(ConnectionStatus.NOT_CONNECT);
            nlgServiceApi = null;
            LogUtil.info(TAG,
                String.format(Locale.ENGLISH, "unbind nlgService success,caller pkg is %s.",
                    getCallingPkgFromContext()));
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * Returns the shared instance.
     *
     * @return NlgServiceClientManager
     */
    public static NlgServiceClientManager getInstance() {
        return NLG_LOCAL_SERVICE;
    }

    /**
     * Returns the bound context.
     *
     * @return context
     */
    public Context getContext() {
        // Null until the first connectService that starts a binding.
        return context;
    }

    /**
     * Returns the service interface.
     *
     * @return nlgServiceApi
     */
    public INLGService getNlgServiceApi() {
        // Null before binding succeeds and after the last client disconnects; a non-null value is
        // only usable while hasConnected is true.
        return nlgServiceApi;
    }
}
