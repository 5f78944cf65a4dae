/*
 * Provides speech synthesis by binding directly to the plugin service, asking it for the
 * synthesizer binder, and driving that remote object through a local wrapper. init stores the
 * listener and params and starts the bind. The connection callback then builds the wrapper and
 * sends the remote init with a TtsListenerAdapter, so readiness is reported asynchronously through
 * TtsListener. speak, cancel and delete forward only while the wrapper exists and otherwise just
 * log, and isSpeaking then returns false. Bind and lookup failures go to onInitError, and destroy
 * unbinds and destroys the remote synthesizer.
 */
package com.hihonor.aipluginengine.voice.service.tts;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.pdk.pluginservice.IPluginService;
import com.hihonor.aipluginengine.voice.interfaces.tts.SpeechSynthesizer;
import com.hihonor.aipluginengine.voice.interfaces.tts.TtsListener;
import com.hihonor.aipluginengine.voice.remote.tts.ISpeechSynthesizer;
import com.hihonor.aipluginengine.voice.remote.tts.ITtsListener;
import com.hihonor.aipluginengine.voice.utils.LogUtil;

import java.util.Map;
import java.util.Objects;

/**
 * tts语音合成实现类
 */
public class SpeechSynthesizerImpl implements SpeechSynthesizer {

    private static final String TAG = "SpeechSynthesizerImpl";

    private static final String GET_INTERFACE_FAILED = "get interface failed";

    /**
     * App callback set by init. This class never clears it, and onInitError ignores errors raised
     * before it is set.
     */
    private TtsListener ttsListener;

    /**
     * Set in onServiceConnected and cleared on disconnect and in unBindService. While it is null,
     * speak, cancel and delete are dropped with a log.
     */
    private SpeechSynthesizerWrapper speechSynthesizer;

    private Context context;

    /**
     * Kept from init until the connection arrives, because the remote init is sent from
     * onServiceConnected.
     */
    private Map<String, String> initParas;

    /**
     * TTs组装函数入参有上下文
     *
     * @param context 上下文
     */
    public SpeechSynthesizerImpl(Context context) {
        Objects.requireNonNull(context);
        this.context = context;
    }

    @Override
    public void init(Map<String, String> initParams, TtsListener ttsListener) {
        LogUtil.info(TAG, "impl init");
        // Rejects a null listener before binding starts, so later connection errors have a
        // listener to reach.
        Objects.requireNonNull(ttsListener);
        this.ttsListener = ttsListener;
        initParas = initParams;
        bindService();
    }

    @Override
    public void speak(Map<String, String> speechParams) {
        LogUtil.info(TAG, "impl speak");
        // The wrapper exists as soon as the service connects, even before the remote side reports
        // onInited, so early speak calls are sent to the remote object as they are.
        if (speechSynthesizer != null) {
            speechSynthesizer.speak(speechParams);
        } else {
            LogUtil.error(TAG, "speak error");
        }
    }

    @Override
    public boolean isSpeaking() {
        LogUtil.info(TAG, "impl isSpeaking");
        // With no connection, this reports not speaking rather than failing.
        if (speechSynthesizer != null) {
            return speechSynthesizer.isSpeaking();
        }
        return false;
    }

    @Override
    public void cancel() {
        LogUtil.info(TAG, "impl cancel");
        if (speechSynthesizer != null) {
            speechSynthesizer.cancel();
        } else {
            LogUtil.error(TAG, "cancel error");
        }
    }

    @Override
    public void delete(Map<String, String> deleteParams) {
        LogUtil.info(TAG, "impl delete");
        if (speechSynthesizer != null) {
            speechSynthesizer.delete(deleteParams);
        } else {
            LogUtil.error(TAG, "delete error");
        }
    }

    @Override
    public void destroy() {
        LogUtil.info(TAG, "impl destroy");
        unBindService();
    }

    /**
     * TTS启动plugin service
     *
     * @return bindService的结果
     */
    private boolean startBindService() {
        Intent intent = new Intent();
        // Uses an explicit component, so the bind targets exactly that package and service class.
        intent.setComponent(new ComponentName("com.hihonor.aipluginengine",
                "com.hihonor.aipluginengine.plugin.PluginService"));
        // BIND_AUTO_CREATE starts the service if it is not running. The connection callback
        // arrives later, not during this call.
        return context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    private final ServiceConnection mConnection = new ServiceConnection() {
        /**
         * onServiceConnected
         *
         * @param className is className
         * @param service is binder
         */
        public void onServiceConnected(ComponentName className, IBinder service) {
            // 此流程发起通信
            IPluginService pluginService = IPluginService.Stub.asInterface(service);
            LogUtil.info(TAG, "onServiceConnected:Get PluginService: " + pluginService);
            // asInterface returns null for a null binder. That case is reported as 1001 before any
            // remote call is made.
            if (pluginService == null) {
                onInitError(1001, GET_INTERFACE_FAILED);
                LogUtil.error(TAG, "onServiceConnected:Get PluginService Failed");
                return;
            }
            try {
                // The numeric argument selects which binder the plugin service returns. A null
                // binder gives a null interface, which is reported as 1003.
                IBinder iBinder = pluginService.getSplitBinder(263168);
                ISpeechSynthesizer synthesizer = ISpeechSynthesizer.Stub.asInterface(iBinder);
                LogUtil.info(TAG, "onServiceConnected:Get PluginService ISpeechSynthesizer: " + synthesizer);
                if (synthesizer == null) {
                    onInitError(1003, GET_INTERFACE_FAILED);
                    return;
                }
                // The wrapper is stored before the remote init is sent, so it is already usable by
                // the time onInited reaches the app.
                speechSynthesizer = new SpeechSynthesizerWrapper(synthesizer);
                synthesizer.init(initParas, new TtsListenerAdapter(ttsListener));
            } catch (RemoteException e) {
                onInitError(1003, GET_INTERFACE_FAILED);
                LogUtil.error(TAG, "onServiceConnected:Get IVoiceService Failed");
            }
        }

        /**
         * onServiceDisconnected
         *
         * @param className is className
         */
        public void onServiceDisconnected(ComponentName className) {
            LogUtil.error(TAG, "onServiceDisconnected...");
            // Only the wrapper is dropped here; no listener callback is made. The connection stays
            // registered with the context, so destroy is still needed to unbind.
            speechSynthesizer = null;
        }
    };

    private boolean bindService() {
        // A second init while connected skips binding. The new listener and params were already
        // stored by init, but no new remote init is sent.
        if (speechSynthesizer != null) {
            LogUtil.error(TAG, "service is already bound.");
            return true;
        }
        try {
            LogUtil.info(TAG, "start bind plugin service.");
            boolean isBindSuccess = startBindService();
            LogUtil.info(TAG, "bind service ret : " + isBindSuccess);
            if (!isBindSuccess) {
                onInitError(1001, "bind service failed");
            }
        } catch (SecurityException e) {
            onInitError(1001, "bind service failed");
            LogUtil.error(TAG, "bindService err SecurityException", e);
        }
        // Returns true only if a wrapper already existed when this check runs, since
        // onServiceConnected creates it later. init ignores this result.
        if (speechSynthesizer == null) {
            return false;
        }
        return true;
    }

    private void unBindService() {
        LogUtil.error(TAG, "LocalService unBind");
        // unbindService throws IllegalArgumentException when the connection is not bound, for
        // example when destroy runs without a bind ever succeeding. That exception is caught and
        // logged here.
        if (context != null) {
            try {
                context.unbindService(mConnection);
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "unbindService err IllegalArgumentException", e);
            }
        }
        // The remote destroy goes through the wrapper, which catches any RemoteException.
        if (speechSynthesizer != null) {
            speechSynthesizer.destroy();
        }
        speechSynthesizer = null;
    }

    private void onInitError(int errId, String msg) {
        // Errors raised before init has set a listener are dropped.
        if (ttsListener == null) {
            return;
        }
        ttsListener.onInitError(errId, msg);
    }

    /**
     * ISpeechSynthesizer调用wrapper
     */
    private static class SpeechSynthesizerWrapper implements ISpeechSynthesizer {

        /**
         * Remote synthesizer that every forwarding call uses. Each method catches RemoteException
         * and logs it under the outer class's TAG.
         */
        private ISpeechSynthesizer speechSynthesizer;

        SpeechSynthesizerWrapper(ISpeechSynthesizer speechSynthesizer) {
            this.speechSynthesizer = speechSynthesizer;
        }

        @Override
        public void init(final Map<String, String> initParams, final ITtsListener ttsListener) {
            try {
                speechSynthesizer.init(initParams, ttsListener);
            } catch (RemoteException e) {
                LogUtil.error(TAG, e);
            }
        }

        @Override
        public void cancel() {
            try {
                speechSynthesizer.cancel();
            } catch (RemoteException e) {
                LogUtil.error(TAG, e);
            }
        }

        @Override
        public void delete(final Map<String, String> deleteParams) {
            try {
                speechSynthesizer.delete(deleteParams);
            } catch (RemoteException e) {
                LogUtil.error(TAG, e);
            }
        }

        @Override
        public void speak(final Map<String, String> speechParams) {
            try {
                speechSynthesizer.speak(speechParams);
            } catch (RemoteException e) {
                LogUtil.error(TAG, e);
            }
        }

        @Override
        public boolean isSpeaking() {
            try {
                // A failed remote query counts as not speaking.
                return speechSynthesizer.isSpeaking();
            } catch (RemoteException e) {
                LogUtil.error(TAG, e);
                return false;
            }
        }

        @Override
        public void destroy() {
            try {
                speechSynthesizer.destroy();
            } catch (RemoteException e) {
                LogUtil.error(TAG, e);
            }
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
