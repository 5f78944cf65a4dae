/*
 * Manages one binding to a remote plugin service named by a fixed package and class, asks it for a
 * named sub-binder, and hands that binder to the caller's callback. bindService stores the
 * callback and binder name, creates an executor for connection events, and marks the state bound
 * only when the platform accepts the request; a refused request or a SecurityException is unwound
 * through releaseFailedBind. The connection object moves each connect and disconnect event onto a
 * fresh thread, where the InThread methods read the volatile callback once. unbindService uses
 * compareAndSet so that only one caller performs the unbind, and it always clears the callback.
 */
package com.hihonor.voicekit.dm.device.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.IPluginService;
import com.hihonor.voicekit.dm.device.constants.IntentionAgentServiceConstants;
import com.hihonor.voicekit.dm.device.utils.LogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * AiEngine代理，aiengine服务相关连接
 */
public class AiEngineProxy {
    public static final String TAG = "DmEngineProxy";

    /**
     * bing状态变量 0 unbind
     */
    public static final int STATE_UNBIND = 0;

    /**
     * bing状态变量 1 bind
     */
    public static final int STATE_BIND = 1;

    /**
     * 上下文变量
     */
    public Context mAppContext;

    /**
     * 待绑定的服务回调
     */
    public volatile ServiceCallback mCallback;

    /**
     * 监听aiengine服务绑定断开的回调接口
     */
    public ServiceConnection mConn;

    /**
     * 绑定线程池
     */
    public ExecutorService executor;

    /**
     * binder服务名
     */
    public String mBinderName;

    /**
     * 绑定状态变量 0 unbind, 1 bind
     */
    public AtomicInteger mBindState;

    /**
     * 构造方法
     */
    public AiEngineProxy(Context appContext) {
        mAppContext = appContext;
        mBindState = new AtomicInteger(STATE_UNBIND);
        // Each event gets its own thread, so the remote getSplitBinderByEngineName call and the
        // caller's callback do not run on the executor thread that delivered the event.
        mConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName name, final IBinder service) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        onServiceConnectedInThread(name, service);
                    }
                }).start();
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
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
     * 绑定aiengine服务
     *
     * @param binderName binder名
     * @param callback   待绑定服务回调
     */
    public void bindService(String binderName, ServiceCallback callback) {
        if (callback == null) {
            LogUtil.warning(TAG, "bind callback is null");
            return;
        }

        // A repeat call while bound returns without replacing the stored callback or binder name.
        if (mBindState.get() == STATE_BIND) {
            LogUtil.warning(TAG, "bind service not repeat call");
            return;
        }

        // These are stored before binding so they are in place whenever the connection event
        // arrives.
        mCallback = callback;
        mBinderName = binderName;

        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName(IntentionAgentServiceConstants.BIND_DM_SERVICE_PACKAGE,
                IntentionAgentServiceConstants.BIND_DM_SERVICE_ACTION));
        // The executor is shut down and nulled on unbind or on a failed bind, so a new one is
        // created here for the next bind.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }

        try {
            // A true result only means the request was accepted; the binder itself arrives later
            // through mConn on the executor.
            if (mAppContext.bindService(serviceIntent, Context.BIND_AUTO_CREATE, executor, mConn)) {
                LogUtil.info(TAG, "bind service succ");
                mBindState.set(STATE_BIND);
            } else {
                LogUtil.warning(TAG, "bind service fail");
                releaseFailedBind();
            }
        } catch (SecurityException e) {
            LogUtil.error(TAG, "no permission to bind service");
            releaseFailedBind();
        }
    }

    /**
     * Undoes a bind that never reached the bound state: it unbinds in case a connection was still
     * registered, and drops the executor. The state stays unbound, so a later bindService can try
     * again.
     */
    private void releaseFailedBind() {
        try {
            mAppContext.unbindService(mConn);
        } catch (SecurityException | IllegalArgumentException e) {
            LogUtil.warning(TAG, "release bind error", e);
        }
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * 解绑aiengine服务
     */
    public void unbindService() {
        // Only the first caller to switch from bound to unbound performs the unbind. Later calls,
        // and calls made when never bound, skip straight to clearing the callback.
        if (mBindState.compareAndSet(STATE_BIND, STATE_UNBIND)) {
            try {
                mAppContext.unbindService(mConn);
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                LogUtil.info(TAG, "unbind service succ");
            } catch (SecurityException | IllegalArgumentException e) {
                LogUtil.warning(TAG, "unbind service error", e);
            }
        }
        // Cleared even when not bound, so that a later connection event finds no callback and
        // backs out.
        mCallback = null;
    }

    /**
     * 服务连接回调
     */
    public final void onServiceConnectedInThread(ComponentName name, IBinder pluginService) {
        LogUtil.debug(TAG, "service connected ");
        // The volatile field is read once, so a concurrent unbindService cannot null it between
        // the check and the call.
        ServiceCallback callback = mCallback;
        if (callback == null) {
            LogUtil.warning(TAG, "service connected, but callback has dead");
            // A connection that arrives after the callback was cleared is released at once.
            unbindService();
            return;
        }

        try {
            IPluginService plu = IPluginService.Stub.asInterface(pluginService);
            if (plu != null) {
                // Asks for the sub-binder registered under the name given to bindService. If the
                // plugin interface or the sub-binder is null, or the call throws RemoteException,
                // the callback is never invoked.
                IBinder subService = plu.getSplitBinderByEngineName(mBinderName);
                if (subService != null) {
                    callback.onServiceConnected(name, subService);
                } else {
                    LogUtil.error(TAG, "sub service is null");
                }
            } else {
                LogUtil.error(TAG, "plu service is null");
            }
        } catch (RemoteException e) {
            LogUtil.warning(TAG, "service connected error", e);
        }
    }

    /**
     * 服务断开回调
     */
    public final void onServiceDisconnectedInThread(ComponentName name) {
        LogUtil.debug(TAG, "service disconnected");
        // The callback is captured before unbindService clears it, so the caller is still told of
        // the disconnect after the binding has been dropped.
        ServiceCallback callback = mCallback;
        unbindService();

        if (callback == null) {
            LogUtil.warning(TAG, "service disconnected, but callback has dead");
            return;
        }
        callback.onServiceDisconnected(name);
    }

    /**
     * 服务回调，继承了绑定aiengine服务返回的ServiceConnection
     */
    public interface ServiceCallback extends ServiceConnection {
    }
}
