/*
 * Public entry point of the voice service client. init stores the app's params and listener and
 * asks AiEngineService to bind the "voiceservice_binder" sub-service; when the binder arrives, the
 * callback wraps it as IVoiceService and runs remote init with an adapter around the app listener.
 * createVoiceControlImpl then yields per-call control wrappers over the connected service. destroy
 * tears down the remote service, the binding and the adapter, and a null aiEngineService marks the
 * instance as dead. Errors from every stage reach the app through onErrorSafely.
 */
package com.hihonor.voicekit.voiceservice.service;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.voiceservice.interfaces.VoiceService;
import com.hihonor.voicekit.voiceservice.interfaces.VoiceServiceListener;
import com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.VoiceControlInterface;
import com.hihonor.voicekit.voiceservice.interfaces.voicetrans.VoicetransInterface;
import com.hihonor.voicekit.voiceservice.remote.IVoiceService;
import com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlInterface;
import com.hihonor.voicekit.voiceservice.service.voicecontrol.VoiceControlImpl;
import com.hihonor.voicekit.voiceservice.utils.LogUtil;

import java.util.Map;

public class VoiceServiceImpl implements VoiceService {

    public static final String TAG = "VoiceServiceImpl";

    /**
     * Set in the constructor and nulled only by destroy; isAiEngineDead tests this null.
     */
    public AiEngineService aiEngineService;

    /**
     * service连接的回调
     */
    public AiEngineService.ServiceCallback serviceCallback;

    /**
     * VoiceServiceSDK的初始化参数
     */
    public Map<String, String> initParams;

    /**
     * aiengine的VoiceServiceListener的适配器类
     */
    public VoiceServiceListenerAdapter aidlVoiceServiceListenerAdapter;

    /**
     * 应用的VoiceServiceListener
     */
    public VoiceServiceListener appListener;

    /**
     * 远端服务
     */
    public volatile IVoiceService voiceService;

    /**
     * 构造函数
     *
     * @param context 传入上下文
     */
    public VoiceServiceImpl(Context context) {
        aiEngineService = new AiEngineService(context);

        // AiEngineService calls these methods on its queue thread, not on the thread that called
        // init.
        serviceCallback = new AiEngineService.ServiceCallback() {

            @Override
            public void onServiceError(int errorCode, String errorMsg) {
                onErrorSafely(errorCode, errorMsg);
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtil.info(TAG, "aiengine service connected");
                // A connection that arrives after destroy is dropped without calling remote init.
                if (isAiEngineDead()) {
                    return;
                }

                try {
                    voiceService = IVoiceService.Stub.asInterface(service);
                    // A new adapter is built per connection from the listener stored by init;
                    // remote onInited and onError calls reach the app through it.
                    aidlVoiceServiceListenerAdapter = new VoiceServiceListenerAdapter(appListener);
                    voiceService.init(initParams, aidlVoiceServiceListenerAdapter);
                } catch (IllegalStateException | NullPointerException e) {
                    LogUtil.error(TAG, "voice service init error");
                    onErrorSafely(1007, "voice service init error");
                } catch (RemoteException e) {
                    LogUtil.error(TAG, "voice service init RemoteException: " + e.getMessage());
                    onErrorSafely(1007, "voice service init RemoteException");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtil.info(TAG, "voice service disconnected");
                // Clearing voiceService makes createVoiceControlImpl return null. AiEngineService
                // has already unbound, so nothing reconnects until the app calls init again.
                aidlVoiceServiceListenerAdapter = null;
                voiceService = null;
                onErrorSafely(1006, "service disconnected");
            }
        };
    }
    /**
     * Throws NullPointerException for a null listener and reports 1007 after destroy. Params and
     * listener are stored before bindService, so a repeat call while bound replaces them even
     * though bindService ignores the repeat.
     */
    @Override
    public void init(Map<String, String> params, VoiceServiceListener listener) {
        LogUtil.info(TAG, "init called");
        if (listener == null) {
            throw new NullPointerException("VoiceServiceListener shall not be null");
        }

        if (isAiEngineDead()) {
            listener.onError(1007, "init call dead aiengine");
            return;
        }

        this.initParams = params;
        this.appListener = listener;
        aiEngineService.bindService("voiceservice_binder", serviceCallback); // 绑定aiengine的service
    }

    /**
     * Remote destroy runs first while the binder may still be live; then the binding is dropped
     * and aiEngineService is nulled so later init calls fail fast with 1007.
     */
    @Override
    public void destroy() {
        try {
            if (voiceService != null) {
                voiceService.destroy();
            }
        } catch (RemoteException e) {
            // A RemoteException is logged and teardown continues, so the local binding is released
            // either way.
            LogUtil.error(TAG, e);
        }
        if (aiEngineService != null) {
            aiEngineService.unbindService();
            aiEngineService = null;
        }

        serviceCallback = null;
        if (aidlVoiceServiceListenerAdapter != null) {
            // Releasing the adapter stops callbacks that arrive from the remote side after destroy
            // from reaching the app listener.
            aidlVoiceServiceListenerAdapter.release();
            aidlVoiceServiceListenerAdapter = null;
        }

        appListener = null;
    }

    /**
     * Returns null before the first connection or after a disconnect. Each call obtains a new
     * remote control interface and wraps it in a new VoiceControlImpl; a RemoteException is
     * reported as 1007 and null is returned.
     */
    @Override
    public VoiceControlInterface createVoiceControlImpl() {
        if (voiceService == null) {
            return null;
        }

        LogUtil.error(TAG, "createVoiceControlImpl");
        try {
            IVoiceControlInterface voiceControl = voiceService.createVoiceControlImpl();
            return new VoiceControlImpl(voiceControl);
        } catch (RemoteException e) {
            onErrorSafely(1007, "init call dead aiengine");
            return null;
        }
    }

    /**
     * Once destroy has cleared appListener, errors are silently dropped.
     */
    public final void onErrorSafely(int errorCode, String errorMsg) {
        VoiceServiceListener listener = appListener; // 减少线程安全问题
        if (listener != null) {
            listener.onError(errorCode, errorMsg);
        }
    }

    @Override
    public VoicetransInterface createVoiceTransImpl() {
        return null;
    }

    /**
     * 返回aiengine是否挂掉
     *
     * @return true:挂掉  false:未挂掉
     */
    public final boolean isAiEngineDead() {
        return aiEngineService == null;
    }

}
