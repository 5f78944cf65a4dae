/*
 * Binds to the voice engine's plugin service, fetches a named sub-binder from it and reports the
 * outcome to one ServiceCallback. bindService stores the callback and binder name, requests the
 * bind on an executor and sets mBindState to bound only when the system accepts the request. The
 * system then calls mConn, which posts each event to mQueueHandler, where the InThread methods
 * hand the sub-binder to the callback or tear the binding down. unbindService resets the state,
 * releases the executor, drops the callback and clears queued work, and the disconnect path calls
 * it too.
 */
package com.hihonor.voicekit.voiceadd.service;

import static com.hihonor.voicekit.voiceadd.constants.ServiceConstants.MARK;
import static com.hihonor.voicekit.voiceadd.utils.LogUtil.debug;
import static com.hihonor.voicekit.voiceadd.utils.LogUtil.error;
import static com.hihonor.voicekit.voiceadd.utils.LogUtil.info;
import static com.hihonor.voicekit.voiceadd.utils.LogUtil.warning;
import static com.hihonor.voicekit.voiceadd.utils.QueueWorker.newHandler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.IPluginService;
import com.hihonor.voicekit.voiceadd.constants.ErrorCode;
import com.hihonor.voicekit.voiceadd.constants.ServiceConstants;
import com.hihonor.voicekit.voiceadd.utils.QueueWorker.QueueHandler;
import com.hihonor.voicekit.voiceadd.utils.QueueWorker.QueueRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 封装了对AI引擎服务的绑定处理，作为智慧语音的client进行连接。
 *
 */
public class AiEngineService {
    public static final String TAG = "AiEngineService";

    /**
     * Values held by mBindState. STATE_BIND is set only after the system accepts a bind request,
     * and unbindService sets it back.
     */
    public static final int STATE_UNBIND = 0;
    public static final int STATE_BIND = 1;

    public Context mAppContext;
    public AtomicInteger mBindState;
    public String mBinderName;
    public QueueHandler mQueueHandler;

    /**
     * bindService writes this, unbindService clears it, and the posted handlers read it, so it is
     * volatile. Each handler copies it to a local once before using it.
     */
    public volatile ServiceCallback mCallback;

    /**
     * Created lazily by bindService and given to the system to deliver the mConn callbacks. It is
     * shut down and set to null only when unbindService actually unbinds, so a failed bind leaves
     * it in place for the next attempt.
     */
    public ExecutorService executor;

    /**
     * 构造函数
     *
     * @param context 上下文
     *
     */
    public AiEngineService(Context context) {
        // Keeps the application context rather than the caller's, so the binding is not tied to a
        // short-lived context such as an activity.
        mAppContext = context.getApplicationContext();
        mBindState = new AtomicInteger(STATE_UNBIND);
        mQueueHandler = newHandler(TAG);
    }

    /**
     * 绑定服务，带有回调
     *
     * @param binderName 注册Service里的binder名
     * @param callback 绑定服务带的回调对象
     *
     */
    public void bindService(String binderName, ServiceCallback callback) {
        // Without a callback there is nowhere to report the result, so no bind is attempted and
        // nothing is reported.
        if (callback == null) {
            warning(TAG, MARK + "bind callback is null");
            return;
        }
        // A second call while bound is ignored, and the first callback and binder name stay in
        // place.
        if (mBindState.get() == STATE_BIND) {
            warning(TAG, MARK + "bind service not repeat call");
            return;
        }
        // Stored before binding because mConn may deliver onServiceConnected as soon as the bind
        // is requested, and that handler reads both fields.
        mCallback = callback;
        mBinderName = binderName;

        // Explicit intent naming the engine package, with the action constant used as the
        // component class name.
        final Intent serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName(ServiceConstants.BIND_VOICE_SERVICE_PACKAGE,
            ServiceConstants.BIND_VOICE_SERVICE_ACTION));

        boolean bindSucc = false;
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        try {
            // This bindService overload runs the mConn callbacks on executor. A SecurityException
            // is reported as BIND_ERROR and leaves the state unbound.
            bindSucc = mAppContext
                .bindService(serviceIntent, Context.BIND_AUTO_CREATE, executor, mConn);
        } catch (SecurityException e) {
            error(TAG, MARK + "no permission to bind service");
            callback.onServiceError(ErrorCode.BIND_ERROR, "no permission");
            return;
        }

        // A false return can still leave mConn registered with the system, so it is unbound here.
        // The IllegalArgumentException catch covers the case where the system holds no record of
        // mConn.
        if (!bindSucc) {
            warning(TAG, MARK + "bind service fail");
            try {
                mAppContext.unbindService(mConn);
            } catch (IllegalArgumentException e) {
                warning(TAG, MARK + "unbind service error", e);
            }
            callback.onServiceError(ErrorCode.BIND_ERROR, "bind service fail");

        } else {
            info(TAG, MARK + "bind service succ");
            // Marks the service as bound now, but the actual binder only arrives later through
            // mConn.
            mBindState.set(STATE_BIND);
        }
    }

    /**
     * 解绑服务
     *
     */
    public void unbindService() {
        // compareAndSet lets only one caller perform the unbind. Repeated calls, including the one
        // from the disconnect path, therefore do not unbind twice.
        if (mBindState.compareAndSet(STATE_BIND, STATE_UNBIND)) {
            try {
                mAppContext.unbindService(mConn);
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                info(TAG, MARK + "unbind service successfully");
            } catch (SecurityException | IllegalArgumentException exp) {
                warning(TAG, MARK + "unbind service error", exp);
            }
        }
        // Cleared even when nothing was bound, so later connection events find no callback and
        // stop there.
        mCallback = null;
        // Drops connection events that were posted but have not run yet.
        mQueueHandler.removeCallbacksAndMessages();
    }

    /**
     * 从Service里面获取到Binder，调用回调
     */
    public final void onServiceConnectedInThread(ComponentName name, IBinder service) {
        debug(TAG, MARK + "service connected ");
        // Read once into a local because unbindService may set mCallback to null from another
        // thread.
        final ServiceCallback callback = mCallback;
        if (callback == null) {
            warning(TAG, MARK + "service connected, but callback has dead");
            unbindService();
            return;
        }

        try {
            IPluginService pluginService = IPluginService.Stub.asInterface(service);
            if (pluginService != null) {
                // Asks the plugin service for the sub-binder registered under mBinderName. A null
                // result or a RemoteException from this cross-process call is reported as
                // BIND_ERROR instead of a connection.
                IBinder binder = pluginService.getSplitBinderByEngineName(mBinderName);
                if (binder != null) {
                    callback.onServiceConnected(name, binder);
                } else {
                    callback.onServiceError(ErrorCode.BIND_ERROR, "bind service is null");
                }

            } else {
                callback.onServiceError(ErrorCode.BIND_ERROR, "plugin service is null");
            }
        } catch (RemoteException exp) {
            warning(TAG, MARK + "service connected error", exp);
            callback.onServiceError(ErrorCode.BIND_ERROR, "connected error");
        }
    }

    public final void onServiceDisconnectedInThread(ComponentName name) {
        debug(TAG, MARK + "service disconnected");
        // Captured before unbindService, which clears mCallback. Read afterwards, it would be null
        // and the caller would never hear of the disconnect.
        final ServiceConnection callback = mCallback;

        unbindService();
        if (callback == null) {
            warning(TAG, MARK + "service disconnected, but callback has dead");
            return;
        }

        callback.onServiceDisconnected(name);
    }

    /**
     * The connection handed to the system. Both callbacks only post work to mQueueHandler, whose
     * pending work unbindService clears.
     */
    public ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            mQueueHandler.post(new QueueRunnable("onServiceConnected") {
                @Override
                public void run() {
                    onServiceConnectedInThread(name, service);
                }
            });
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
            mQueueHandler.post(new QueueRunnable("onServiceDisconnected") {
                @Override
                public void run() {
                    onServiceDisconnectedInThread(name);
                }
            });
        }
    };

    /**
     * 服务回调接口
     */
    public interface ServiceCallback extends ServiceConnection {
        /**
         * 服务异常
         * @param errorCode 错误码
         * @param errorMsg 错误信息
         */
        void onServiceError(final int errorCode, final String errorMsg);
    }
}
