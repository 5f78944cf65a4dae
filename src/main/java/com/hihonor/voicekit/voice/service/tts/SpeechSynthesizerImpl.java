/*
 * Connects to a plugin service in another package over an Android bound service and exposes its
 * text-to-speech interface through the SpeechSynthesizer API. init stores the listener and
 * parameters and starts binding. When the connection arrives, the plugin service is asked for the
 * binder registered under "tts_binder", which is wrapped and initialised with the stored
 * parameters and a TtsListenerAdapter around the caller's listener. speak, isSpeaking, cancel and
 * delete forward to that wrapper only while it exists; otherwise they log or return false. destroy
 * unbinds and destroys the remote synthesizer, and binding or lookup failures reach the listener
 * through onInitError.
 */
package com.hihonor.voicekit.voice.service.tts;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.IPluginService;
import com.hihonor.voicekit.voice.interfaces.tts.SpeechSynthesizer;
import com.hihonor.voicekit.voice.interfaces.tts.TtsListener;
import com.hihonor.voicekit.voice.remote.tts.ISpeechSynthesizer;
import com.hihonor.voicekit.voice.remote.tts.ITtsListener;
import com.hihonor.voicekit.voice.utils.LogUtil;

import java.util.Map;
import java.util.Objects;

/**
 * Tts模块实现类
 */
public class SpeechSynthesizerImpl implements SpeechSynthesizer {
    public static final String TAG = "SpeechSynthesizerImpl";

    public static final String GET_INTERFACE_FAILED = "get interface failed";

    /**
     * Non-null from the constructor on; bindService and unbindService go through it.
     */
    public Context context;

    /**
     * Set only in onServiceConnected and cleared on disconnect or unBindService, so calls made
     * before the connection arrives are dropped by the null checks below.
     */
    public SpeechSynthesizerWrapper speechSynthesizer;
    /**
     * Both are set by init before binding starts, because onServiceConnected reads them when it
     * initialises the remote synthesizer.
     */
    public TtsListener ttsListener;
    public Map<String, String> initParas;

    /**
     * Android delivers these callbacks on the main thread, after bindService has already returned.
     */
    public final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // asInterface yields null for a null binder, which is reported as error 1001.
            IPluginService pluginService = IPluginService.Stub.asInterface(iBinder);
            LogUtil.info(TAG, "onServiceConnected:Get PluginService: " + pluginService);
            if (pluginService == null) {
                onInitError(1001, GET_INTERFACE_FAILED);
                LogUtil.error(TAG, "onServiceConnected:Get PluginService Failed");
                return;
            }
            try {
                // The plugin service hands out engine binders by name; a null result or a
                // RemoteException is reported as 1003.
                ISpeechSynthesizer iSpeechSynthesizer = ISpeechSynthesizer.Stub
                        .asInterface(pluginService.getSplitBinderByEngineName("tts_binder"));
                LogUtil.info(TAG, "onServiceConnected:Get PluginService ISpeechSynthesizer: "
                        + iSpeechSynthesizer);
                if (iSpeechSynthesizer == null) {
                    onInitError(1003, GET_INTERFACE_FAILED);
                    return;
                }
                // Assigned before the remote init call, so if init throws the wrapper stays set
                // while 1003 is still reported.
                speechSynthesizer = new SpeechSynthesizerWrapper(iSpeechSynthesizer);
                iSpeechSynthesizer.init(initParas, new TtsListenerAdapter(ttsListener));
            } catch (RemoteException e) {
                onInitError(1003, GET_INTERFACE_FAILED);
                LogUtil.error(TAG, "onServiceConnected:Get IVoiceService Failed");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.error(TAG, "onServiceDisconnected...");
            // Only the wrapper is cleared; the binding stays registered, so with BIND_AUTO_CREATE
            // Android may call onServiceConnected again and rebuild it.
            speechSynthesizer = null;
        }
    };

    /**
     * 构造函数
     *
     * @param context context
     */
    public SpeechSynthesizerImpl(Context context) {
        Objects.requireNonNull(context);
        this.context = context;
    }

    @Override
    public void init(Map<String, String> initKit, TtsListener ttsListener) {
        LogUtil.info(TAG, "impl init");
        // Checked here because connection callbacks and init errors are delivered to this
        // listener.
        Objects.requireNonNull(ttsListener);
        this.ttsListener = ttsListener;
        this.initParas = initKit;
        bindService();
    }

    @Override
    public void speak(Map<String, String> playParas) {
        LogUtil.info(TAG, "impl speak");
        if (speechSynthesizer != null) {
            speechSynthesizer.speak(playParas);
        } else {
            LogUtil.error(TAG, "speak error");
        }
    }

    @Override
    public boolean isSpeaking() {
        LogUtil.info(TAG, "impl isSpeaking");
        if (speechSynthesizer != null) {
            return speechSynthesizer.isSpeaking();
        } else {
            return false;
        }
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
    public void delete(Map<String, String> playParas) {
        LogUtil.info(TAG, "impl delete");
        if (speechSynthesizer != null) {
            speechSynthesizer.delete(playParas);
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
     * Explicit component intent; BIND_AUTO_CREATE starts the service if it is not running, and the
     * return value only says whether binding was accepted.
     */
    public final boolean startBindService() {
        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(new ComponentName("com.hihonor.voiceengine",
                "com.hihonor.voiceengine.plugin.PluginService"));
        return context.bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public final boolean bindService() {
        // An existing wrapper means a live connection, so binding twice is skipped and reported as
        // success.
        if (speechSynthesizer != null) {
            LogUtil.error(TAG, "service is already bound.");
            return true;
        }
        try {
            LogUtil.info(TAG, "start bind plugin service.");
            boolean ret = startBindService();
            LogUtil.info(TAG, "bind service ret : " + ret);
        } catch (SecurityException e) {
            onInitError(1001, "bind service failed");
            LogUtil.error(TAG, "bindService err SecurityException", e);
        }
        // The connection callback arrives later, so on a first bind this is normally false even
        // when binding succeeded.
        return (speechSynthesizer != null);
    }

    public final void unBindService() {
        // Unbinding first stops further connection callbacks. Android rejects unbinding a
        // connection that is not bound; that rejection is logged and ignored.
        LogUtil.error(TAG, "LocalService unBind");
        if (context != null) {
            try {
                context.unbindService(mConnection);
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "unbindService err IllegalArgumentException", e);
            }
        }
        if (speechSynthesizer != null) {
            speechSynthesizer.destroy();
        }
        speechSynthesizer = null;
    }

    /**
     * Errors can be raised before init has stored a listener, so a missing listener is skipped.
     */
    public final void onInitError(int resultCode, String msg) {
        if (ttsListener == null) {
            return;
        }
        ttsListener.onInitError(resultCode, msg);
    }

    /**
     * Catches every RemoteException from the remote synthesizer, logs it, and lets isSpeaking
     * answer false, so callers of the outer class never see binder failures.
     */
    public static class SpeechSynthesizerWrapper implements ISpeechSynthesizer {
        public ISpeechSynthesizer speechSynthesizer;

        public SpeechSynthesizerWrapper(ISpeechSynthesizer speechSynthesizer) {
            this.speechSynthesizer = speechSynthesizer;
        }

        @Override
        public void init(Map<String, String> initKit, ITtsListener callback) {
            try {
                speechSynthesizer.init(initKit, callback);
            } catch (RemoteException e) {
                LogUtil.error(TAG, e);
            }
        }

        @Override
        public void speak(Map<String, String> playParas) {
            try {
                speechSynthesizer.speak(playParas);
            } catch (RemoteException e) {
                LogUtil.error(TAG, e);
            }
        }

        @Override
        public boolean isSpeaking() {
            try {
                return speechSynthesizer.isSpeaking();
            } catch (RemoteException e) {
                LogUtil.error(TAG, e);
                return false;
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
        public void delete(Map<String, String> playParas) {
            try {
                speechSynthesizer.delete(playParas);
            } catch (RemoteException e) {
                LogUtil.error(TAG, e);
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
