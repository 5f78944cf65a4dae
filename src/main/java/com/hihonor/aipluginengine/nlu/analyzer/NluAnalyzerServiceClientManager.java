/*
 * Keeps one process-wide binding to a remote NLU plugin service that any number of client objects
 * share. connectService registers a client and starts a bind through the application context only
 * when the status is neither connected nor connecting. The ServiceConnection callbacks run on a
 * single-thread executor, where getNluServiceApiFromBinder turns the plugin binder into an
 * INLUService, stores it and reports the status to every registered client's callback. The client
 * list, status and API reference are changed under bindWriteLock. disconnectService removes a
 * client and unbinds only once the list is empty, then resets the status and API reference.
 */
package com.hihonor.aipluginengine.nlu.analyzer;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.nlu.analyzer.service.INLUService;
import com.hihonor.aipluginengine.pdk.central.ICoreService;
import com.hihonor.aipluginengine.pdk.pluginservice.IPluginService;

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

public class NluAnalyzerServiceClientManager {
    /**
     * Eager singleton returned by getInstance, so every caller shares one client list, one status
     * and one binding.
     */
    public static final NluAnalyzerServiceClientManager NLU_LOCAL_SERVICE = new NluAnalyzerServiceClientManager();

    public static final String TAG = NluAnalyzerServiceClientManager.class.getSimpleName();

    public static final int QUEUE_CAPACITY = 8;

    public static final long SLEEP_TIME = 500;

    public static final String UNKNOW_PKG = "UNKNOW_PKG";

    public static final String EMPTY_STRING = "";

    public static final String COMMON = "common";

    /**
     * Changed by connectService and disconnectService while they hold bindWriteLock;
     * addClientInstance takes no lock itself and relies on that. Notification loops iterate over a
     * copy, so a callback that connects or disconnects during the loop cannot disturb it.
     */
    public List<NluAnalyzerServiceClient> connectedClientList = new ArrayList<>();

    /**
     * Volatile so getNluServiceApi callers on other threads see the latest reference without
     * taking the lock; null until a bind succeeds and again after the last client disconnects.
     */
    public volatile INLUService nluServiceApi;

    /**
     * Volatile because hasConnected and the log messages read it without the lock.
     */
    public volatile ConnectionStatus myConnectionStatus = ConnectionStatus.NOT_CONNECT;

    /**
     * Only the write lock is used, and it is reentrant: connectService holds it while calling
     * updateBindStatus and notifyNluServiceClient, which lock it again on the same thread.
     */
    public ReadWriteLock bindLock = new ReentrantReadWriteLock();
    public Lock bindWriteLock = bindLock.writeLock();

    /**
     * Set on the first connect that needs a bind; used to bind, to unbind and to read the caller
     * package name.
     */
    public Context context = null;

    /**
     * Both callbacks hand their work to mExecutorService, so binder resolution and disconnect
     * handling run one at a time on its single thread and in arrival order.
     */
    public final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName className, final IBinder service) {
            LogUtil.info(TAG, "enter onServiceConnected...");
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    getNluServiceApiFromBinder(service);
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            LogUtil.info(TAG, "onServiceDisconnected...");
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
     * One worker thread with a queue bounded at QUEUE_CAPACITY (8); with the default abort policy,
     * a submission made while eight tasks already wait behind a running one throws
     * RejectedExecutionException.
     */
    public ExecutorService mExecutorService = new ThreadPoolExecutor(
            1, 1,
            0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(QUEUE_CAPACITY));

    /**
     * Resolves the API in two hops: connected binder to IPluginService, then a split binder with
     * the fixed id 198656 to INLUService. Any null step or RemoteException leaves daService null,
     * so the finally block sets NOT_CONNECT and pushes that status to all clients; on success
     * updateBindSuccessInfo stores the API and reports IS_CONNECTED.
     */
    public final void getNluServiceApiFromBinder(IBinder service) {
        INLUService daService = null;
        try {
            IPluginService pluginService = IPluginService.Stub.asInterface(service);
            if (pluginService == null) {
                LogUtil.error(TAG, "onServiceConnected:Get PluginService Failed");
                return;
            }
            LogUtil.info(TAG, "caller packageName is " + context.getPackageName());
            IBinder remoteBinder;
            if (context.getPackageName().equals("com.hihonor.aipluginengine")) {
                // inside the host package the split binder is obtained through the core service
                ICoreService coreService = ICoreService.Stub.asInterface(pluginService.getHostBinder());
                if (coreService == null) {
                    LogUtil.error(TAG, "onServiceConnected:Get coreService Failed");
                    return;
                }
                remoteBinder = coreService.getSplitBinder(198656);
            } else {
                // Outside the host package the plugin service returns the split binder directly,
                // with the same id as the core-service route.
                remoteBinder = pluginService.getSplitBinder(198656);
            }
            if (remoteBinder == null) {
                LogUtil.error(TAG, "bind service failed, because remoteBinder is null.");
                return;
            }
            daService = INLUService.Stub.asInterface(remoteBinder);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "onServiceConnected:Get NluService Failed");
        } finally {
            // any failure resets the status and notifies the clients
            if (daService == null) {
                LogUtil.error(TAG, "bind service failed, because daService is null.");
                updateBindStatus(ConnectionStatus.NOT_CONNECT);
                notifyNluServiceClient();
            }
        }
        // Reached with a null daService after a caught RemoteException or an early return; the
        // finally block has already notified the clients, so only the success path is skipped
        // here.
        if (daService == null) {
            return;
        }
        LogUtil.info(TAG, String
                .format(Locale.ENGLISH, "bind nluService success,caller pkg is %s.",
                        getCallingPkgFromContext()));
        updateBindSuccessInfo(daService);
    }

    // 服务绑定成功，更新成功的绑定信息
    public final void updateBindSuccessInfo(INLUService daServiceBinder) {
        bindWriteLock.lock();
        try {
            // The API is stored before the status changes and clients are notified, so a callback
            // that receives IS_CONNECTED can call getNluServiceApi and get a non-null service.
            this.nluServiceApi = daServiceBinder;
            updateBindStatus(ConnectionStatus.IS_CONNECTED);
            notifyNluServiceClient();
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * Falls back to UNKNOW_PKG before any connect has set the context; used only in log messages.
     */
    public String getCallingPkgFromContext() {
        Context context = this.context;
        if (context != null) {
            return context.getPackageName();
        }
        return UNKNOW_PKG;
    }

    /**
     * Sends the current status to each registered callback while holding the write lock. Callbacks
     * therefore run on the notifying thread, and other threads calling connect or disconnect wait
     * until every callback has returned.
     */
    public final void notifyNluServiceClient() {
        bindWriteLock.lock();
        try {
            for (NluAnalyzerServiceClient nluClient : new ArrayList<>(connectedClientList)) {
                notifyServiceConnectStatus(nluClient.getServiceConnectCallback(), this.myConnectionStatus);
            }
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * Only the assignment is locked; the two log lines stay outside the lock.
     */
    public final void updateBindStatus(ConnectionStatus targetStatus) {
        LogUtil.info(TAG, String
                .format(Locale.ENGLISH, "begin to update connectionStatus to %s.", targetStatus.getMessage()));
        bindWriteLock.lock();
        this.myConnectionStatus = targetStatus;
        bindWriteLock.unlock();
        LogUtil.info(TAG, String
                .format(Locale.ENGLISH, "success to update connectionStatus to %s.", targetStatus.getMessage()));
    }

    /**
     * Calls only the disconnect hook and leaves clients registered. The status has already been
     * set to NOT_CONNECT, so a later connectService call starts a fresh bind instead of just
     * adding the client.
     */
    public final void notifyDisconnectd() {
        bindWriteLock.lock();
        try {
            for (NluAnalyzerServiceClient nluAnalyzerPlusServiceClient : new ArrayList<>(connectedClientList)) {
                NluAnalyzerServiceConnectCallback oncClientntConnectCallback =
                        nluAnalyzerPlusServiceClient.getServiceConnectCallback();
                if (oncClientntConnectCallback != null) {
                    oncClientntConnectCallback.onServiceDisconnected();
                }
            }
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * Unpacks the enum for the callback; for example, IS_CONNECTED arrives as resultCode 0 and
     * message "IS_CONNECTED". A client without a callback is skipped.
     */
    public final void notifyServiceConnectStatus(NluAnalyzerServiceConnectCallback connectCallback,
                                            ConnectionStatus connectionStatus) {
        if (connectCallback == null) {
            return;
        }
        connectCallback.onServiceConnect(connectionStatus.getCode(), connectionStatus.getMessage());
    }

    /**
     * Returns true when already connected (the client is notified at once), when a bind is in
     * progress (the client waits for the shared result), or when a new bind was triggered. Returns
     * false only if bindService fails; all registered clients, including this one, then get
     * NOT_CONNECT. The context argument is used only on the new-bind path.
     */
    public boolean connectService(NluAnalyzerServiceClient nluClient, Context context) {
        LogUtil.info(TAG, String
                .format(Locale.ENGLISH, "try to connect service, and current connectStatus is %s, nluClient is %s.",
                        this.myConnectionStatus.getMessage(), nluClient.hashCode()));
        bindWriteLock.lock();
        try {
            // 已经连接过，只需要添加引用列表，并且通知结果
            if (this.myConnectionStatus == ConnectionStatus.IS_CONNECTED) {
                LogUtil.info(TAG, "current process is already connected to server, only need add client instance.");
                addClientInstance(nluClient);
                notifyServiceConnectStatus(nluClient.getServiceConnectCallback(), ConnectionStatus.IS_CONNECTED);
                return true;
            }

            // 正在建立连接，只需要添加引用列表, 等获取到关联结果再通知
            if (this.myConnectionStatus == ConnectionStatus.BEGIN_CREATE_CONNECTION) {
                LogUtil.info(TAG, "current process is connecting to server, only need add client instance.");
                addClientInstance(nluClient);
                return true;
            }
            // 未曾连接过，需要先绑定。这种情况一般是第一个调用，或者全部进程都解绑后才会出现。
            if (context instanceof Application) {
                LogUtil.info(TAG, "input context is application context.");
                this.context = context;
            } else {
                LogUtil.info(TAG, "input context is not application context, now using it's application context.");
                this.context = context.getApplicationContext();
            }
            // mark the connection as being created when startBind service.
            updateBindStatus(ConnectionStatus.BEGIN_CREATE_CONNECTION);
            addClientInstance(nluClient);
            if (triggerBindService()) {
                LogUtil.info(TAG, "success to trigger bind service.");
                return true;
            }
            LogUtil.error(TAG, "failed to trigger bind service.");
            updateBindStatus(ConnectionStatus.NOT_CONNECT);
            notifyNluServiceClient();
        } finally {
            bindWriteLock.unlock();
        }
        return false;
    }

    /**
     * 把新的nluClient加入到引用列表中
     */
    public final void addClientInstance(NluAnalyzerServiceClient nluClient) {
        // if already in, ignore.
        if (connectedClientList.contains(nluClient)) {
            LogUtil.warning(TAG, String.format(Locale.ENGLISH, "current nluClient is already in "
                            + "connectedClientList, no need add again, nluClient is %s.",
                    nluClient.hashCode()));
        } else {
            connectedClientList.add(nluClient);
        }
        LogUtil.info(TAG,
                String.format(Locale.ENGLISH, "connectedClientList are %s.",
                        getStringOfConnectedClientList()));
    }

    /**
     * 清理引用列表
     */
    public final void clearClientInstance() {
        connectedClientList.clear();
    }

    /**
     * 触发绑定动作
     */
    public final boolean triggerBindService() {
        try {
            LogUtil.info(TAG, "start bind NLPLocalService.");
            boolean bindResult = startBindService();
            LogUtil.info(TAG, "trigger bind service result is " + bindResult);
            return bindResult;
        } catch (SecurityException e) {
            LogUtil.error(TAG, "bindService err SecurityException" + "", e);
            return false;
        }
    }

    public boolean hasConnected() {
        return this.myConnectionStatus == ConnectionStatus.IS_CONNECTED;
    }

    /**
     * Builds an explicit component intent; BIND_AUTO_CREATE starts the service if needed, and the
     * connection callbacks are dispatched through mExecutorService.
     */
    public final boolean startBindService() {
        if (this.context == null) {
            LogUtil.error(TAG, "local service not init.");
            return false;
        }
        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName(NluConstants.BIND_NLP_SERVICE_PACKAGE,
                NluConstants.BIND_NLP_SERVICE_ACTION));
        boolean bindResult = this.context.bindService(serviceIntent, Context.BIND_AUTO_CREATE, this.mExecutorService,
                mConnection);
        if (!bindResult) {
            LogUtil.info(TAG, "NLPAPILocalService is not bound.");
            return false;
        }
        return true;
    }

    /**
     * Renders client hash codes for logs; for example, two clients give "[h1, h2]" and an empty
     * list gives "".
     */
    public final String getStringOfConnectedClientList() {
        if (this.connectedClientList.isEmpty()) {
            return NluAnalyzerServiceClientManager.EMPTY_STRING;
        }
        return this.connectedClientList.stream().map(NluAnalyzerServiceClient::hashCode)
                .collect(Collectors.toList()).toString();
    }

    /**
     * Reference-counted release: a null client is ignored, and the shared binding is dropped only
     * when this call leaves no client registered.
     */
    public void disconnectService(NluAnalyzerServiceClient nluClient) {
        if (nluClient == null) {
            return;
        }
        LogUtil.info(TAG, String
                .format(Locale.ENGLISH,
                        "try to disconnect service, and current connectStatus is %s, nluClient is %s.",
                        hasConnected(), nluClient.hashCode()));
        bindWriteLock.lock();
        try {
            // 从引用关系中移出当前的nluClient
            if (this.connectedClientList.contains(nluClient)) {
                this.connectedClientList.remove(nluClient);
            }

            // 当前仍有其他的nluClient引用，不主动进行解绑
            if (!this.connectedClientList.isEmpty()) {
                LogUtil.info(TAG, String.format(Locale.ENGLISH,
                        "still have %s client, can not disconnect, connectedClientList are %s.",
                        this.connectedClientList.size(), getStringOfConnectedClientList()));
                return;
            }
            LogUtil.info(TAG, String
                    .format(Locale.ENGLISH,
                            "no client is using, now begin to disconnect service."));
            // Unbinding is attempted whenever a context is set, whatever the current status; an
            // unbind without a binding only throws and is logged. The status and API reference are
            // then reset.
            if (context != null) {
                try {
                    context.unbindService(mConnection);
                } catch (NoSuchElementException | NullPointerException | IllegalArgumentException e) {
                    LogUtil.warning(TAG, String
                            .format(Locale.ENGLISH, "unlink death error."));
                }
            }
            updateBindStatus(ConnectionStatus.NOT_CONNECT);
            nluServiceApi = null;
            LogUtil.info(TAG, String
                    .format(Locale.ENGLISH, "unbind nluService success,caller pkg is %s.",
                            getCallingPkgFromContext()));
        } finally {
            bindWriteLock.unlock();
        }
    }

    /**
     * Returns the singleton; nothing here stops extra instances being created through the public
     * constructor.
     */
    public static NluAnalyzerServiceClientManager getInstance() {
        return NLU_LOCAL_SERVICE;
    }

    public Context getContext() {
        return this.context;
    }

    public INLUService getNluServiceApi() {
        return nluServiceApi;
    }

    /**
     * The code is what callbacks receive as resultCode, with 0 meaning connected; the message
     * doubles as the log text.
     */
    public enum ConnectionStatus {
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
}
