/*
 * Keeps one process-wide binding to a remote NLU service and shares it among the client objects
 * that ask for it. connectService stores the caller's application context, picks an engine type if
 * none is set and binds to that engine's service. The connection callback runs on a single-thread
 * executor: it unwraps the returned plugin binder into an NLU interface, stores it in
 * nluServiceApi, marks the status connected and tells every registered client. connectedClientList
 * and myConnectionStatus are changed under bindWriteLock. disconnectService unbinds only when the
 * last client leaves, and the execute methods forward calls to the stored interface, returning ""
 * or null on failure.
 */
package com.hihonor.voicekit.nlu;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.hihonor.aipluginengine.pdk.central.ICoreService;
import com.hihonor.voicekit.IPluginService;
import com.hihonor.voicekit.nlu.service.INLUService;
import com.hihonor.voicekit.nlu.service.NLUResultListenerAdapter;
import com.hihonor.voicekit.nlu.utils.util.PluginDataUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

public class NluServiceClientManager {
    /**
     * Bounds the executor's waiting queue: once eight tasks wait behind the running one, a further
     * execute call throws RejectedExecutionException under ThreadPoolExecutor's default abort
     * policy.
     */
    public static final int QUEUE_CAPACITY = 8;
    public static final NluServiceClientManager NLU_LOCAL_SERVICE =
            new NluServiceClientManager();
    public static final String TAG = NluServiceClientManager.class.getSimpleName();
    /**
     * Returned by getCallingPkgFromContext while no context has been stored yet.
     */
    public static final String UNKNOW_PKG = "UNKNOW_PKG";
    /**
     * When METHOD_NAME equals this value, the connection callback stores the interface but sends
     * no INIT_SOURCE request.
     */
    public static final String COMMON = "common";

    public static final long SLEEP_TIME = 500L;

    /**
     * 连接成功返回值
     */
    public static final int CONNECT_SUCCESS = 0;

    /**
     * 连接失败返回值
     */
    public static final int CONNECT_FAIL = -1;

    /**
     * 所有使用nlu-sdk的client列表
     */
    public final List<NluServiceClient> connectedClientList = new ArrayList<>();
    /**
     * Holds one of two different INLUService types, chosen by engineType. The getters below cast
     * it without checking, so reading it through the getter for the other engine type throws
     * ClassCastException when it is non-null.
     */
    public volatile IInterface nluServiceApi; // Nlu服务接口
    /**
     * Chosen once in startBindService when still null, then reused for every later bind. It
     * selects both the binder-unwrapping path and the execute overload used after connecting.
     */
    public NluConstants.EngineType engineType;
    /**
     * 绑定状态,默认未连接
     */
    public volatile ConnectionStatus myConnectionStatus = ConnectionStatus.NOT_CONNECT;
    /**
     * Application context stored by connectService just before binding; the same object is later
     * used for unbindService and for the calling package name.
     */
    public Context context = null;
    /**
     * Only the write lock is taken in this class, so it acts as a plain mutex. Because it is
     * reentrant, updateBindStatus and notifyNluServiceClient can lock it again while
     * connectService or updateBindSuccessInfo already hold it.
     */
    public final ReadWriteLock bindLock = new ReentrantReadWriteLock();
    public final Lock bindWriteLock = bindLock.writeLock();
    /**
     * Overwritten by every connectService call. Whatever value is current when the connection
     * arrives is sent as the jsonText of the INIT_SOURCE request.
     */
    public String METHOD_NAME = null;
    /**
     * Android delivers these callbacks on the main thread. Both handlers pass their work to
     * mExecutorService, so binder calls and client callbacks run off that thread, one at a time
     * and in the order they were submitted.
     */
    public final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder iBinder) {
            LogUtil.info(TAG, "enter onServiceConnected...");
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Must run first: the INIT_SOURCE call below reads the interface back through
                    // a getter, and that getter returns null if unwrapping failed.
                    getNluServiceApiFromBinder(iBinder);
                    if (METHOD_NAME == null || METHOD_NAME.isEmpty()) {
                        LogUtil.debug(TAG, "methodName is empty");
                        return;
                    }
                    if (COMMON.equals(METHOD_NAME)) {
                        LogUtil.debug(TAG, "methodName is common");
                        return;
                    }
                    // The only extra parameter sent with the INIT_SOURCE request is the SDK
                    // version string; the request's result is not used.
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("nlu-sdk-version", "1.2.3");
                    String callingPkg = NluServiceClientManager.getInstance().getCallingPkgFromContext();
                    // The overload is picked to match the engine type, so the cast in the getter
                    // matches the object that getNluServiceApiFromBinder stored.
                    if (NluConstants.EngineType.VOICE_ENGINE.equals(engineType)) {
                        executeNluService(getVoiceNluServiceApi(), "INIT_SOURCE", METHOD_NAME, callingPkg, paramsMap);
                    } else {
                        executeNluService(getAiPluginNluServiceApi(), "INIT_SOURCE", METHOD_NAME, callingPkg, paramsMap);
                    }

                }
            });

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            LogUtil.info(TAG, "onServiceDisconnected...");
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    // The status is reset before clients are called, so a callback that checks
                    // hasConnected already sees false. The clients stay in the list.
                    updateBindStatus(ConnectionStatus.NOT_CONNECT);
                    //回调所有client
                    notifyDisconnectd();
                }
            });

        }
    };
    /**
     * One core thread and one maximum thread make this a serial executor; with no extra threads,
     * the zero keep-alive has no effect.
     */
    public final ExecutorService mExecutorService = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(QUEUE_CAPACITY));


    /**
     * A RemoteException leaves tempNluService null, so the finally block always ends in exactly
     * one of two ways: either the interface is stored and clients hear IS_CONNECTED, or the status
     * becomes NOT_CONNECT and clients hear that code.
     */
    public final void getNluServiceApiFromBinder(IBinder service) {
        // With no engine type nothing is stored, no client callback fires, and the status keeps
        // its current value.
        if (engineType == null) {
            LogUtil.error(TAG, "onServiceConnected:engineType is null");
            return;
        }
        IInterface tempNluService = null;
        try {
            LogUtil.info(TAG, "caller packageName is " + context.getPackageName());
            if (NluConstants.EngineType.VOICE_ENGINE.equals(engineType)) {
                tempNluService = getVoiceEngineNluService(service);
            } else {
                tempNluService = getAiPluginEngineNluService(service);
            }
        } catch (RemoteException e) {
            LogUtil.error(TAG, "onServiceConnected:Get NluService Failed");
        } finally {
            if (tempNluService != null) {
                LogUtil.info(TAG, String.format(Locale.ENGLISH,"bind nluService success,caller pkg is %s.", getCallingPkgFromContext()));
                updateBindSuccessInfo(tempNluService);
            } else {
                LogUtil.error(TAG, "bind service failed, because daService is null.");
                updateBindStatus(ConnectionStatus.NOT_CONNECT);
                //回调所有client
                notifyNluServiceClient();
            }
        }
    }

    /**
     * The bound binder is a plugin service. It is asked for the split binder named "nlu_binder",
     * which is then wrapped as the voice INLUService. A null at either step returns null, which
     * sends the caller down its failure path.
     */
    public final IInterface getVoiceEngineNluService(IBinder service) throws RemoteException {
        IInterface tempNluService;
        IPluginService pluginService = IPluginService.Stub.asInterface(service);
        if (pluginService == null) {
            LogUtil.error(TAG, "onServiceConnected:Get PluginService Failed");
            return null;
        }
        IBinder remoteBinder = pluginService.getSplitBinderByEngineName(
                "nlu_binder");
        if (remoteBinder == null) {
            LogUtil.error(TAG, "bind service failed, because remoteBinder is null.");
            return null;
        }
        tempNluService = INLUService.Stub.asInterface(
                remoteBinder);
        return tempNluService;
    }

    /**
     * If the calling app's package equals the engine's package, the split binder is fetched
     * through the host core service obtained from getHostBinder. Otherwise it comes straight from
     * the plugin service. Both requests use the same numeric key.
     */
    public final IInterface getAiPluginEngineNluService(IBinder service) throws RemoteException {
        IBinder remoteBinder;
        com.hihonor.aipluginengine.pdk.pluginservice.IPluginService pluginService = com.hihonor.aipluginengine.pdk.pluginservice.IPluginService.Stub.asInterface(service);
        if (pluginService == null) {
            LogUtil.error(TAG, "onServiceConnected:Get PluginService Failed");
            return null;
        }
        if (context.getPackageName().equals(engineType.getPackageName())) {
            ICoreService coreService = ICoreService.Stub.asInterface(pluginService.getHostBinder());
            if (coreService == null) {
                LogUtil.error(TAG, "onServiceConnected:Get coreService Failed");
                return null;
            }
            remoteBinder = coreService.getSplitBinder(
                    197632);
        } else {
            remoteBinder = pluginService.getSplitBinder(
                    197632);
        }
        if (remoteBinder == null) {
            LogUtil.error(TAG, "bind service failed, because remoteBinder is null.");
            return null;
        }
        return com.hihonor.aipluginengine.nlu.service.INLUService.Stub.asInterface(
                remoteBinder);
    }

    /**
     * Storing the interface, setting the status and notifying clients happen within one lock hold.
     * A concurrent connectService therefore either registers its client before the notification
     * loop copies the list, or finds IS_CONNECTED with the interface already stored.
     */
    public final void updateBindSuccessInfo(IInterface tempNluService) {
        bindWriteLock.lock();
        try {
            this.nluServiceApi = tempNluService;
            updateBindStatus(ConnectionStatus.IS_CONNECTED);
            notifyNluServiceClient();
        } finally {
            bindWriteLock.unlock();
        }
    }


    public String getCallingPkgFromContext() {
        if (context != null) {
            return context.getPackageName();
        }
        return UNKNOW_PKG;
    }

    @Deprecated
    public INLUService getNluServiceApi() {
        return (INLUService) nluServiceApi;
    }

    public com.hihonor.aipluginengine.nlu.service.INLUService getAiPluginNluServiceApi() {
        return (com.hihonor.aipluginengine.nlu.service.INLUService) nluServiceApi;
    }

    public INLUService getVoiceNluServiceApi() {
        return (INLUService) nluServiceApi;
    }

    /**
     * Sends the current status code and message to each client's callback; used for both the
     * success and the failure outcome. The loop runs over a copy, so a callback that adds or
     * removes clients on this thread through the reentrant lock does not break the iteration.
     */
    public final void notifyNluServiceClient() {
        bindWriteLock.lock();
        try {
            for (NluServiceClient client : new ArrayList<>(connectedClientList)) {
                notifyServiceConnectStatus(client.getServiceConnectCallback(), myConnectionStatus);
            }
        } finally {
            bindWriteLock.unlock();
        }
    }

    public final void updateBindStatus(ConnectionStatus connectionStatus) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "begin to update connectionStatus to %s.", connectionStatus.getMessage()));
        bindWriteLock.lock();
        // The lock is held only around the write; the field is volatile, so readers that do not
        // take the lock, such as hasConnected, still see the new value.
        myConnectionStatus = connectionStatus;
        bindWriteLock.unlock();
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "success to update connectionStatus to %s.", connectionStatus.getMessage()));
    }

    /**
     * Calls onServiceDisconnected instead of passing a status code, and skips clients that have no
     * callback.
     */
    public final void notifyDisconnectd() {
        bindWriteLock.lock();
        try {
            for (NluServiceClient client : new ArrayList<>(connectedClientList)) {
                NluServiceConnectCallback serviceConnectCallback = client.getServiceConnectCallback();
                if (serviceConnectCallback != null) {
                    serviceConnectCallback.onServiceDisconnected();
                }
            }
        } finally {
            bindWriteLock.unlock();
        }
    }

    public final void notifyServiceConnectStatus(NluServiceConnectCallback serviceConnectCallback,
                                            ConnectionStatus connectStatus) {
        // A client registered without a callback is simply not told anything.
        if (serviceConnectCallback == null) {
            return;
        }

        serviceConnectCallback.onServiceConnect(connectStatus.getCode(),
                connectStatus.getMessage());
    }

    /**
     * 连接NLU服务
     *
     * @param nluClient  client
     * @param methodName method name
     * @param context    context
     * @return true if already connected, connecting, or the bind was triggered
     */
    public boolean connectService(NluServiceClient nluClient, String methodName, Context context) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH,
                "try to connect service, and current connectStatus is %s, nluClient is %s.",
                myConnectionStatus.getMessage(),
                nluClient.hashCode()));
        METHOD_NAME = methodName;
        bindWriteLock.lock();
        try {
            // Already bound: the client is only registered and gets IS_CONNECTED (code 0) at once,
            // without a new bind.
            if (myConnectionStatus == ConnectionStatus.IS_CONNECTED) {
                LogUtil.info(TAG, "current process is already connected to server, only need add client instance.");
                addClientInstance(nluClient);
                notifyServiceConnectStatus(nluClient.getServiceConnectCallback(), ConnectionStatus.IS_CONNECTED);
                return true;
            }
            // A bind is already pending, so the client is only registered; it hears the result
            // when getNluServiceApiFromBinder notifies the whole list.
            if (myConnectionStatus == ConnectionStatus.BEGIN_CREATE_CONNECTION) {
                LogUtil.info(TAG, "current process is connecting to server, only need add client instance.");
                addClientInstance(nluClient);
                return true;
            }
            // The stored context is always an application-level one, so the binding is tied to the
            // application rather than to the component that asked.
            if (context instanceof Application) {
                LogUtil.info(TAG, "input context is application context.");
                this.context = context;
            } else {
                LogUtil.info(TAG, "input context is not application context, now using it's application context.");
                this.context = context.getApplicationContext();
            }
            // Reached only from NOT_CONNECT or SERVER_IS_DEAD. Clients left from an earlier
            // binding are dropped, and the status is set to BEGIN_CREATE_CONNECTION before
            // binding, so concurrent callers take the branch above.
            clearClientInstance();
            updateBindStatus(ConnectionStatus.BEGIN_CREATE_CONNECTION);
            addClientInstance(nluClient);
            // True only means the bind request was accepted; the interface arrives later through
            // mConnection.
            boolean isBindSuccess = triggerBindService();
            if (isBindSuccess) {
                LogUtil.info(TAG, "success to trigger bind service.");
                return true;
            }
            LogUtil.error(TAG, "failed to trigger bind service.");
            // The request was refused, so the status goes back to NOT_CONNECT and the single
            // registered client is told immediately.
            updateBindStatus(ConnectionStatus.NOT_CONNECT);
            notifyNluServiceClient();
        } finally {
            bindWriteLock.unlock();
        }

        return false;
    }

    /**
     * Duplicates are found with contains, so equals decides; a repeated client is logged and the
     * list is left unchanged.
     */
    public final void addClientInstance(NluServiceClient nluServiceClient) {
        if (connectedClientList.contains(nluServiceClient)) {
            LogUtil.warning(TAG, String.format(Locale.ENGLISH, "current nluClient is already in connectedClientList, no need add again, nluClient is %s.", nluServiceClient.hashCode()));
        } else {
            connectedClientList.add(nluServiceClient);
        }
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "connectedClientList are %s.", getStringOfConnectedClientList()));
    }

    public final void clearClientInstance() {
        connectedClientList.clear();
    }

    /**
     * A SecurityException from bindService is logged and reported as false, like a refused bind.
     */
    public final boolean triggerBindService() {
        boolean success = false;
        try {
            LogUtil.info(TAG, "start bind NLPLocalService.");
            boolean b = startBindService();
            LogUtil.info(TAG, "trigger bind service result is " + b);
            if (b) {
                success = true;
            }
        } catch (SecurityException e) {
            LogUtil.error(TAG, "bindService err SecurityException", e);
        }
        return success;
    }

    public boolean hasConnected() {
        return myConnectionStatus == ConnectionStatus.IS_CONNECTED;
    }


    /**
     * 绑定引擎服务，未指定引擎时选用第一个存在nlu插件的引擎
     *
     * @return whether the service was bound
     */
    public final boolean startBindService() {
        // Without a stored context no bind is attempted.
        if (context == null) {
            LogUtil.error(TAG, "local service not init.");
            return false;
        }
        if (engineType == null) {
            // Takes the first enum constant, in declaration order, whose package has an "nlu"
            // plugin. For example, if the first constant lacks the plugin and the second has it,
            // the second is chosen. If none has it, VOICE_ENGINE is used.
            engineType = Arrays.stream(NluConstants.EngineType.values())
                    .filter(type -> PluginDataUtil.isPluginExist(context, type.getPackageName(), "nlu"))
                    .findFirst().orElse(NluConstants.EngineType.VOICE_ENGINE);
        }
        LogUtil.info(TAG, "enginType is " + engineType.getType());
        Intent it = new Intent();
        it.setComponent(new ComponentName(engineType.getPackageName(), engineType.getServiceName()));
        // BIND_AUTO_CREATE starts the service if it is not running; BIND_IMPORTANT raises its
        // importance while the binding lasts.
        boolean isBind = this.context.bindService(it, mConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
        if (!isBind) {
            LogUtil.info(TAG, "NLPAPILocalService is not bound.");
            return false;
        }
        return true;
    }

    /**
     * 执行远程服务
     *
     * @param serviceName 服务名
     * @param jsonText    文本数据
     * @param callingPkg  调用包
     * @param extendParams 拓展参数
     */
    public String executeNluService(INLUService nluServiceApi, String serviceName, String jsonText, String callingPkg,
                                    Map<?, ?> extendParams) {
        // A null interface gives "" without a remote call, the same value as a RemoteException, so
        // callers cannot tell either case from an empty result.
        if (nluServiceApi == null) {
            return "";
        }
        try {
            return nluServiceApi.executeNluService(serviceName, jsonText, callingPkg, extendParams);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "executeNluService error: " + e);
            return "";
        } finally {
            // Logged in every case, including the early-free paths that return from the try block.
            LogUtil.info(TAG,
                    String.format(
                            Locale.ENGLISH,
                            "VoiceEngine executeNluService end, serviceName is %s.", serviceName));
        }
    }

    /**
     * 使用pfd通道执行远程服务
     *
     * @param serviceName 服务名
     * @param pfd         文件描述符
     * @param callingPkg  调用包
     */
    public ParcelFileDescriptor executeNluServiceByPfd(INLUService nluServiceApi, String serviceName,
                                                             ParcelFileDescriptor pfd, String callingPkg, Map<?, ?> extendParams) {
        // Failure here yields null rather than "", and on failure the descriptor passed in is not
        // consumed by any remote call.
        if (nluServiceApi == null) {
            return null;
        }
        try {
            return nluServiceApi.executeNluServiceByPfd(serviceName, pfd, callingPkg, extendParams);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "executeNluServiceByPfd error: " + e);
            return null;
        } finally {
            LogUtil.info(TAG,
                    String.format(
                            Locale.ENGLISH,
                            "VoiceEngine executeNluServiceByPfd end, serviceName is %s.", serviceName));
        }
    }


    public String executeNluService(INLUService nluServiceApi, String serviceName, String jsonText,
                                    NLUResultListenerAdapter nlUResultListenerAdapter) {
        if (nluServiceApi == null) {
            return "";
        }
        try {
            // The calling package always comes from the singleton's context and the extra
            // parameters are only the version string, unlike the overload that takes them as
            // arguments.
            return nluServiceApi.executeNluServiceWithListener(serviceName, jsonText,
                    getInstance().getCallingPkgFromContext(),
                    Collections.singletonMap("nlu-sdk-version", "1.2.3"), nlUResultListenerAdapter);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "executeNluService error: " + e);
            return "";
        } finally {
            LogUtil.info(TAG,
                    String.format(
                            Locale.ENGLISH,
                            "AiPluginEngine executeNluService end, serviceName is %s.", serviceName));
        }
    }

    /**
     * Which overload runs is decided at compile time by the declared type of the first argument,
     * usually the matching getter.
     */
    public String executeNluService(com.hihonor.aipluginengine.nlu.service.INLUService nluServiceApi, String serviceName, String jsonText, String callingPkg,
                                    Map<?, ?> extendParams) {
        if (nluServiceApi == null) {
            return "";
        }
        try {
            return nluServiceApi.executeNluService(serviceName, jsonText, callingPkg, extendParams);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "executeNluService error: " + e);
            return "";
        } finally {
            LogUtil.info(TAG,
                    String.format(
                            Locale.ENGLISH,
                            "AiPluginEngine executeNluService end, serviceName is %s.", serviceName));
        }
    }

    /**
     * Formats the clients by hash code, for example "[123, 456]"; an empty list gives "".
     */
    public final String getStringOfConnectedClientList() {
        if (connectedClientList.isEmpty()) {
            return "";
        }
        return connectedClientList.stream().map(NluServiceClient::hashCode).collect(Collectors.toList()).toString();
    }

    /**
     * Each client calls this once when done. Removal uses equals, and the binding is torn down
     * only after the last client has left the list.
     */
    public void disconnectService(NluServiceClient nluClient) {
        if (nluClient == null) {
            return;
        }
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "try to disconnect service, and current connectStatus is %s, nluClient is %s.", hasConnected(), nluClient.hashCode()));
        bindWriteLock.lock();
        try {
            if (connectedClientList.contains(nluClient)) {
                connectedClientList.remove(nluClient);
            }
            // Other clients still use the binding, so the status and interface stay as they are.
            if (!connectedClientList.isEmpty()) {
                LogUtil.info(TAG, String.format(Locale.ENGLISH, "still have %s client, can not disconnect, connectedClientList are %s.", connectedClientList.size(), getStringOfConnectedClientList()));
                return;
            }
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "no client is using, now begin to disconnect service."));
            if (context != null) {
                // unbindService is called whatever the status; a connection that is not
                // registered is ignored.
                try {
                    context.unbindService(mConnection);
                } catch (NoSuchElementException | NullPointerException | IllegalArgumentException e) {
                    // The failure is only logged; the reset below still runs.
                    LogUtil.warning(TAG, String.format(Locale.ENGLISH, "unlink death error."));
                }
            }
            // Runs whatever the previous status was, so even a bind still pending ends at
            // NOT_CONNECT, and the cleared interface makes the execute methods return their
            // failure values.
            updateBindStatus(ConnectionStatus.NOT_CONNECT);
            this.nluServiceApi = null;
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "unbind nluService success,caller pkg is %s.", getCallingPkgFromContext()));
        } finally {
            bindWriteLock.unlock();
        }
    }

    public static NluServiceClientManager getInstance() {
        return NLU_LOCAL_SERVICE;
    }

    public Context getContext() {
        return context;
    }

    public NluConstants.EngineType getEngineType() {
        return engineType;
    }

    /**
     * The code is what clients receive in onServiceConnect, for example 0 for IS_CONNECTED and 1
     * for NOT_CONNECT; the message is used in logs and sent along with it.
     */
    public enum ConnectionStatus {
        IS_CONNECTED(0, "IS_CONNECTED"), NOT_CONNECT(1, "NOT_CONNECT"),
        BEGIN_CREATE_CONNECTION(2, "BEGIN_CREATE_CONNECTION"), SERVER_IS_DEAD(3, "SERVER_IS_DEAD");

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
