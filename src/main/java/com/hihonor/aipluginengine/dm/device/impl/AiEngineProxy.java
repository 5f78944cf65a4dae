/*
 * Binds to a fixed service component in the plugin engine package and hands callers a sub-service
 * binder rather than the plugin binder itself. bindService stores the callback and service id,
 * then binds with an executor. Each connection event moves to a new thread, where
 * onServiceConnectedInThread asks IPluginService for the split binder of mServiceId and passes it
 * on. mBindState makes repeat binds return early and lets only one path run the actual unbind.
 * After a connection, each failure first unbinds and then reports onServiceDisconnected;
 * unbindService also clears mCallback, which the thread methods copy into a local beforehand.
 */
package com.hihonor.aipluginengine.dm.device.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.dm.device.constants.ServiceConstants;
import com.hihonor.aipluginengine.dm.device.utils.LogUtil;
import com.hihonor.aipluginengine.pdk.pluginservice.IPluginService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * class: 对话引擎的代理类
 */
public class AiEngineProxy {
    /**
     * Written by bindService and unbindService and read on the connection threads, hence volatile;
     * a null value means nobody receives connection events.
     */
    public volatile ServiceCallback mCallback;

    public Context mAppContext;

    public AtomicInteger mBindState;

    /**
     * Set before binding so the connection thread can request the matching split binder.
     */
    public int mServiceId;

    public ServiceConnection mConn;

    /**
     * Created lazily on bind, then shut down and nulled on unbind, so each new bind gets a fresh
     * pool.
     */
    public ExecutorService executor;

    public static final String TAG = "DmEngineProxy";

    // 绑定服务状态
    public static final int STATE_UNBIND = 0;
    public static final int STATE_BIND = 1;

    public AiEngineProxy(Context context) {
        mAppContext = context;
        mBindState = new AtomicInteger(STATE_UNBIND);
        // The framework delivers these callbacks on the executor, and each one spawns its own
        // thread, so connect and disconnect handling can run at the same time.
        mConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                final ComponentName finalName = name;
                final IBinder finalService = service;
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                onServiceConnectedInThread(finalName, finalService);
                            }
                        })
                        .start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                final ComponentName finalName = name;
                new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                onServiceDisconnectedInThread(finalName);
                            }
                        })
                        .start();
            }
        };
    }

    public void bindService(int serviceId, ServiceCallback callback) {
        if (callback == null) {
            LogUtil.warning(TAG, "bind callback is null");
            return;
        }
        // Only a successful bind sets STATE_BIND; if bindService returns false or throws
        // SecurityException, the state stays unbound and the callback is not told.
        if (mBindState.get() == STATE_BIND) {
            LogUtil.warning(TAG, "bind service not repeat call");
            return;
        }
        // 指向传进来的callback
        this.mCallback = callback;

        // 指向自己变量
        this.mServiceId = serviceId;
        Intent intent = new Intent();
        // The component's class name is the value of BIND_DM_SERVICE_ACTION, inside the package
        // BIND_DM_SERVICE_PACKAGE.
        ComponentName componentName = new ComponentName(
                ServiceConstants.BIND_DM_SERVICE_PACKAGE,
                ServiceConstants.BIND_DM_SERVICE_ACTION
        );

        intent.setComponent(componentName);

        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        try {
            boolean isSucc = mAppContext.bindService(intent, Context.BIND_AUTO_CREATE, executor, mConn);
            if (!isSucc) {
                LogUtil.warning(TAG, "bind service fail");
            } else {
                LogUtil.info(TAG, "bind service succ");
                // 远程绑定了
                mBindState.set(STATE_BIND);
            }
        } catch (SecurityException e) {
            LogUtil.error(TAG, "no permission to bind service");
        }
    }

    public void unbindService() {
        // compareAndSet makes concurrent callers unbind at most once; mCallback is cleared even
        // when nothing was bound.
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
        mCallback = null;
    }

    /**
     * 发生在工作线程里面的方法
     */
    public final void onServiceConnectedInThread(ComponentName name, IBinder service) {
        LogUtil.debug(TAG, "service connected ");
        // Local copy, because unbindService on the failure paths below nulls mCallback before the
        // callback is notified.
        final ServiceCallback callback = mCallback;
        if (callback == null) {
            LogUtil.warning(TAG, "service connected, but callback has dead");
            unbindService();
            return;
        }

        try {
            IPluginService pdk = IPluginService.Stub.asInterface(service);
            if (pdk != null) {
                IBinder subService = pdk.getSplitBinder(mServiceId);
                if (subService != null) {
                    callback.onServiceConnected(name, subService);
                } else {
                    LogUtil.error(TAG, "sub service is null");
                    unbindService();
                    callback.onServiceDisconnected(name);
                }
            } else {
                LogUtil.error(TAG, "plu service is null");
                unbindService();
                callback.onServiceDisconnected(name);
            }
        } catch (RemoteException e) {
            LogUtil.warning(TAG, "service connected error", e);
            unbindService();
            callback.onServiceDisconnected(name);
        }
    }

    /**
     * 发生在工作线程里面的方法
     */
    public final void onServiceDisconnectedInThread(ComponentName name) {
        LogUtil.debug(TAG, "service disconnected");
        // Read before unbindService clears the field, so the disconnect can still be reported.
        final ServiceCallback oldCallback = mCallback;
        unbindService();
        if (oldCallback == null) {
            LogUtil.warning(TAG, "service disconnected, but callback has dead");
            return;
        }
        oldCallback.onServiceDisconnected(name);
    }

    /**
     * class: DmEngine提供出去的绑定回调接口
     */
    public interface ServiceCallback extends ServiceConnection {

    }
}
