/*
 * Binds to a fixed plugin-host service and gives the caller a sub-service binder chosen by a
 * service id. bindService records the callback and id, then binds with an executor; the connection
 * callbacks are re-posted to a QueueWorker handler so the connect and disconnect handling runs
 * there. On connect, the raw binder is wrapped as IPluginService and asked for the split binder
 * for mServiceId, which reaches the callback's onServiceConnected; each failure on the bind and
 * connect paths reports code 1001 through onServiceError. mBindState blocks a second bind while
 * bound and lets only one unbindService call perform the unbind.
 */
package com.hihonor.aipluginengine.voiceservice.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.pdk.pluginservice.IPluginService;
import com.hihonor.aipluginengine.voiceservice.utils.LogUtil;
import com.hihonor.aipluginengine.voiceservice.utils.QueueWorker;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AiEngineService
{
    public static final String TAG = "VoiceServiceEngineService";

    public static final int STATE_UNBIND = 0;

    public static final int STATE_BIND = 1;

    public Context mAppContext;

    /**
     * Volatile because it is cleared by unbindService on the caller's thread and read by the
     * handler tasks.
     */
    public volatile ServiceCallback mCallback;

    public ServiceConnection mConn;

    /**
     * Holds STATE_BIND only after bindService succeeds; compareAndSet in unbindService moves it
     * back to STATE_UNBIND exactly once per bind.
     */
    public AtomicInteger mBindState;

    public QueueWorker.QueueHandler mQueueHandler;

    public ExecutorService executor;

    public int mServiceId;


    public AiEngineService(Context context)
    {
        // Keeping the application context ties the binding to the process rather than to whatever
        // component passed the context in.
        mAppContext = context.getApplicationContext();
        mBindState = new AtomicInteger(STATE_UNBIND);
        mQueueHandler = QueueWorker.newHandler(TAG);
        mConn = new ServiceConnection()
        {
            @Override
            public void onServiceConnected(final ComponentName name, final IBinder service)
            {
                // The handling runs as a named task on mQueueHandler rather than on the executor
                // thread that delivered the callback, so it can be dropped by
                // removeCallbacksAndMessages.
                mQueueHandler.post(new QueueWorker.QueueRunnable("onServiceConnected")
                {
                    @Override
                    public void run()
                    {
                        onServiceConnectedInThread(name, service);
                    }
                });
            }

            @Override
            public void onServiceDisconnected(final ComponentName name)
            {
                mQueueHandler.post(new QueueWorker.QueueRunnable("onServiceDisconnected")
                {
                    @Override
                    public void run()
                    {
                        onServiceDisconnectedInThread(name);
                    }
                });
            }
        };

    }

    public void bindService(int serviceId, ServiceCallback callback)
    {
        if (callback == null)
        {
            LogUtil.warning(TAG, "bind callback is null");
            return;
        }

        // A call while bound is ignored and keeps the existing callback and service id.
        if (mBindState.get() == STATE_BIND)
        {
            LogUtil.warning(TAG, "bind service not repeat call");
            return;
        }

        mCallback = callback;
        mServiceId = serviceId;
        // bind aiengine service
        Intent serviceIntent = new Intent();
        ComponentName componentName = new ComponentName("com.hihonor.aipluginengine", "com.hihonor.aipluginengine.plugin.PluginService");
        serviceIntent.setComponent(componentName);
        // Created on demand and reused; unbindService shuts it down and nulls it, so the next bind
        // creates a fresh pool.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        try
        {
            // The executor overload delivers the ServiceConnection callbacks on the pool's
            // threads; BIND_AUTO_CREATE starts the service if needed and BIND_WAIVE_PRIORITY keeps
            // the bound service from taking on this process's priority.
            boolean isSuc = mAppContext.bindService(serviceIntent, Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY, executor, mConn);
            if (!isSuc)
            {
                LogUtil.warning(TAG, "bind service fail");
                try
                {
                    // A failed bind is still unbound to release the connection;
                    // IllegalArgumentException from an unknown connection is only logged.
                    mAppContext.unbindService(mConn);
                }
                catch (IllegalArgumentException e)
                {
                    LogUtil.warning(TAG, "unbind service error", e);
                }
                // The state stays STATE_UNBIND here, so a later bindService call can retry.
                mCallback.onServiceError(1001, "bind service fail");
            }
            else
            {
                LogUtil.info(TAG, "bind service succ");
                mBindState.set(STATE_BIND);
            }
        }
        catch (SecurityException e)
        {
            LogUtil.error(TAG, "no permission to bind service");
            // A missing permission is reported with the same code 1001 as other bind failures,
            // distinguished only by the message.
            mCallback.onServiceError(1001, "no permission");
        }
    }

    public void unbindService()
    {
        // Only the caller that wins the compareAndSet unbinds and shuts down the executor; when
        // already unbound this block is skipped.
        if(mBindState.compareAndSet(STATE_BIND, STATE_UNBIND)){
            try
            {
                mAppContext.unbindService(mConn);
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                LogUtil.info(TAG, "unbind service succ");
            }
            catch (SecurityException | IllegalArgumentException e)
            {
                LogUtil.warning(TAG, "unbind service error", e);
            }
        }

        // Runs even when not bound, so queued connect or disconnect tasks are discarded and any
        // task already running sees a null callback.
        mCallback = null;
        mQueueHandler.removeCallbacksAndMessages();
    }

    public final void onServiceConnectedInThread(ComponentName name, IBinder service)
    {
        LogUtil.debug(TAG, "service connected ");
        // The volatile field is read once into a local so a concurrent unbindService cannot null
        // it partway through.
        ServiceCallback callback = this.mCallback;
        if (callback == null)
        {
            LogUtil.warning(TAG, "service connected, but callback has dead");
            // With no callback left there is nobody to hand the binder to, so the binding is
            // released instead of kept.
            unbindService();
            return;
        }

        try
        {
            IPluginService iPluginService = IPluginService.Stub.asInterface(service);
            if (iPluginService != null)
            {
                // The host returns the sub-service binder for the id saved by bindService; a null
                // result is reported as an error rather than delivered.
                IBinder pluginService = iPluginService.getSplitBinder(mServiceId);
                if (pluginService != null)
                {
                    callback.onServiceConnected(name, pluginService);
                }
                else
                    callback.onServiceError(1001, "sub service is null");
            }

            else
            {
                callback.onServiceError(1001, "plu service is null");
            }
        }
        catch (RemoteException e)
        {
            LogUtil.warning(TAG, "service connected error", e);
            callback.onServiceError(1001, "connected error");
        }
    }


    public final void onServiceDisconnectedInThread(ComponentName name)
    {
        LogUtil.debug(TAG, "service disconnected");

        // The callback is captured before unbindService clears the field, so the disconnect can
        // still be reported to it.
        ServiceCallback callback = mCallback;
        this.unbindService();
        if (callback == null)
        {
            LogUtil.warning(TAG, "service disconnected, but callback has dead");
            return;
        }

        callback.onServiceDisconnected(name);

    }

    /**
     * Extends ServiceConnection so the same object receives the sub-service binder through
     * onServiceConnected and failures through onServiceError.
     */
    public interface ServiceCallback extends ServiceConnection
    {
        void onServiceError(int errorCode, String errorMsg);
    }
}
