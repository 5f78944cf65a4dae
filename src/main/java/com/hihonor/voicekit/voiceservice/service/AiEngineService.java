/*
 * Binds to one fixed plugin service in another package, asks it for a sub-binder by engine name,
 * and hands that binder to the caller's ServiceCallback. bindService stores the callback and name,
 * starts a bind whose callbacks run on executor threads, and sets mBindState to bound only when
 * the platform accepts the request. Connect and disconnect callbacks are reposted to
 * mQueueHandler, where the in-thread methods read the shared mCallback and mServiceName.
 * unbindService resets the state, clears the callback and drops queued work, so bindService must
 * be called again before a new connection.
 */
package com.hihonor.voicekit.voiceservice.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.IPluginService;
import com.hihonor.voicekit.voiceservice.utils.LogUtil;
import com.hihonor.voicekit.voiceservice.utils.QueueWorker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AiEngineService {

    /**
     * service未绑定的状态
     */
    public static final int STATE_UNBIND = 0;

    /**
     * service绑定中的状态
     */
    public static final int STATE_BIND = 1;

    /**
     * 日志打印的tag
     */
    public static final String TAG = "VoiceServiceEngineService";

    /**
     * 记录绑定状态，可能在多线程中被变更其状态，所以用了AtomicInteger
     */
    public AtomicInteger mBindState;

    /**
     * Service绑定的context
     */
    public Context mAppContext;

    /**
     * Engine name passed to getSplitBinderByEngineName on connect; bindService sets it before the
     * bind starts.
     */
    public String mServiceName;

    /**
     * Set by bindService and nulled by unbindService; readers copy it to a local first so a clear
     * on another thread between the null check and the call cannot make them call through null.
     */
    public volatile ServiceCallback mCallback;

    /**
     * bindService的异步线程池
     */
    public ExecutorService executor;

    /**
     * 任务队列
     */
    public QueueWorker.QueueHandler mQueueHandler;

    /**
     * Service连接执行体
     */
    public ServiceConnection mConn;

    /**
     * AiEngineService构造函数
     *
     * @param context app的context
     */
    public AiEngineService(Context context) {
        // The application context keeps the binding independent of the lifetime of whatever
        // context the caller passed in.
        mAppContext = context.getApplicationContext();

        mBindState = new AtomicInteger(STATE_UNBIND);
        // Every connection callback is handled on this named queue rather than on the thread that
        // delivered it.
        mQueueHandler = QueueWorker.newHandler(TAG);

        mConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName name, final IBinder service) {
                // The binder and name are captured as finals so the posted runnable can use them
                // after this callback returns.
                mQueueHandler.post(new QueueWorker.QueueRunnable("onServiceConnected") {
                    @Override
                    public void run() {
                        onServiceConnectedInThread(name, service);
                    }
                });
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
                mQueueHandler.post(new QueueWorker.QueueRunnable("onServiceDisconnected") {
                    @Override
                    public void run() {
                        onServiceDisconnectedInThread(name);
                    }
                });
            }
        };
    }

    /**
     * 绑定service
     *
     * @param serviceName 服务名称
     * @param callback    绑定的回调接口
     */
    public void bindService(String serviceName, ServiceCallback callback) {
        // A null callback returns without binding and without any error report, since there is
        // nobody to tell.
        if (callback == null) {
            LogUtil.warning(TAG, "bind callback is null");
            return;
        }

        // A second call while bound is ignored entirely, so a different serviceName or callback is
        // not stored; call unbindService first to bind under another name.
        if (mBindState.get() == STATE_BIND) {
            LogUtil.warning(TAG, "bind service not repeat call");
            return;
        }

        // 先设置成员变量，然后才能响应回调
        mCallback = callback;
        mServiceName = serviceName;

        Intent intent = new Intent();
        // 显式设置PluginService的componentName, pkg和cls
        intent.setComponent(new ComponentName("com.hihonor.voiceengine",
            "com.hihonor.voiceengine.plugin.PluginService"));

        // Created lazily and set back to null in unbindService, so a bind after an unbind gets a
        // new pool instead of a shut-down one.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }

        try {
            // The Executor overload of Context.bindService delivers mConn's callbacks on executor
            // threads; BIND_AUTO_CREATE starts the service if it is not running.
            if (!mAppContext.bindService(intent, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT, executor, mConn)) {
                LogUtil.warning(TAG, "bind service fail");
                try {
                    // Removes any registration of mConn left by the refused request; an
                    // IllegalArgumentException for an unknown connection is only logged.
                    mAppContext.unbindService(mConn);
                } catch (IllegalArgumentException e) {
                    LogUtil.warning(TAG, "unbind service error", e);
                }
                // The state stays STATE_UNBIND here, so the caller may retry bindService.
                callback.onServiceError(1001, "bind service fail");
            } else {
                LogUtil.info(TAG, "bind service succ");
                // Bound only means the request was accepted; the binder arrives later through
                // mConn.
                mBindState.set(STATE_BIND);
            }
        } catch (SecurityException e) {
            LogUtil.error(TAG, "no permission to bind service");
            // A missing bind permission is reported with the same code 1001 as the other bind and
            // connect failures, and the state is left unbound.
            callback.onServiceError(1001, "no permission");
        }
    }

    /**
     * compareAndSet lets only one caller perform the platform unbind; the callback and queue are
     * cleared on every call, even when nothing was bound, so a late connection finds no callback.
     */
    public void unbindService() {
        if (mBindState.compareAndSet(STATE_BIND, STATE_UNBIND)) {
            try {
                mAppContext.unbindService(mConn);
                if (executor != null) {
                    // shutdown lets tasks already running finish; nulling the field makes the next
                    // bindService build a fresh pool.
                    executor.shutdown();
                    executor = null;
                }
                LogUtil.info(TAG, "unbind service succ");
            } catch (SecurityException | IllegalArgumentException e) {
                LogUtil.warning(TAG, "unbind service error", e);
            }
        }
        mCallback = null;
        // Drops connect or disconnect runnables still waiting in the queue so they cannot reach a
        // caller after unbinding.
        mQueueHandler.removeCallbacksAndMessages();
    }

    /**
     * Runs on the queue thread; the caller ends up with exactly one of onServiceConnected or
     * onServiceError, unless the callback was already cleared.
     */
    public final void onServiceConnectedInThread(ComponentName name, IBinder service) {
        LogUtil.debug(TAG, "service connected ");
        ServiceCallback callback = mCallback;
        // A null callback means unbindService ran before the connection was delivered; calling it
        // again releases the binding, and compareAndSet makes it harmless if the state is already
        // unbound.
        if (callback == null) {
            LogUtil.warning(TAG, "service connected, but callback has dead");
            unbindService();
            return;
        }

        try {
            IPluginService pluginService = IPluginService.Stub.asInterface(service);
            if (pluginService != null) {
                // The sub-binder replaces the plugin binder in service; for VoiceServiceImpl the
                // name is "voiceservice_binder", so its callback receives the binder registered
                // under that name.
                service = pluginService.getSplitBinderByEngineName(mServiceName);
                if (service != null) {
                    callback.onServiceConnected(name, service);
                } else {
                    callback.onServiceError(
                        1001,
                        "sub service is null");
                }
            } else {
                callback.onServiceError(
                    1001,
                    "plu service is null");
            }
        } catch (RemoteException e) {
            LogUtil.warning(TAG, "service connected error", e);
            callback.onServiceError(1001, "connected error");
        }
    }

    /**
     * The callback is copied before unbindService because unbindService nulls mCallback; without
     * the copy the caller would never hear of the disconnect. Resetting the state lets a later
     * bindService reconnect.
     */
    public final void onServiceDisconnectedInThread(ComponentName name) {
        LogUtil.debug(TAG, "service disconnected");
        ServiceConnection callback = mCallback;
        unbindService();
        if (callback == null) {
            LogUtil.warning(TAG, "service disconnected, but callback has dead");
            return;
        }

        callback.onServiceDisconnected(name);
    }

    /**
     * The IBinder handed to onServiceConnected is the sub-binder returned by the plugin service,
     * not the plugin binder itself; bind and connect failures go to onServiceError.
     */
    public interface ServiceCallback extends ServiceConnection {
        void onServiceError(int errorCode, String errorMsg);
    }

}
