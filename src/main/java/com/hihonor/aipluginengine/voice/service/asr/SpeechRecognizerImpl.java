/*
 * Implements the app-facing recognizer by binding the plugin service through AiEngineService with
 * sub service id 265216, then passing each call on to a SpeechRecognizerWrapper around the remote
 * ISpeechRecognizer. init stores the listener and params and starts the bind. When serviceCallback
 * hears of the connection, it wraps the listener in a SpeechRecognizerListenerAdapter, builds the
 * wrapper and initialises it, so remote events reach the app through the adapter. The adapter's
 * flags drive isHasInited and isHasStarted. destroy and destroyWithIdentification tear everything
 * down and null aiEngineService, after which isAiEngineDead stays true and init reports error
 * 1007.
 */
package com.hihonor.aipluginengine.voice.service.asr;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.hihonor.aipluginengine.voice.interfaces.asr.SpeechRecognizer;
import com.hihonor.aipluginengine.voice.interfaces.asr.SpeechRecognizerListener;
import com.hihonor.aipluginengine.voice.remote.asr.ISpeechRecognizer;
import com.hihonor.aipluginengine.voice.service.AiEngineService;
import com.hihonor.aipluginengine.voice.utils.LogUtil;

import java.util.Map;
import java.util.Objects;

/**
 * 语音识别类
 */
public class SpeechRecognizerImpl implements SpeechRecognizer {
    public static final String TAG = "SpeechRecognizerImpl";

    public Map<String, String> initParas;

    public SpeechRecognizerListener appListener;

    public SpeechRecognizerListenerAdapter aidlListenerAdapter;

    /**
     * Null before a connection is set up and again after a disconnect or destroy; each forwarding
     * method checks it and only logs while it is null.
     */
    public SpeechRecognizerWrapper speechRecognizerWrapper = null;

    /**
     * Set to null by destroy and never created again, so isAiEngineDead treats that null as the
     * end of this object's life.
     */
    public AiEngineService aiEngineService;

    public AiEngineService.ServiceCallback serviceCallback;

    /**
     * Constructor
     *
     * @param context Context
     */
    public SpeechRecognizerImpl(Context context) {
        aiEngineService = new AiEngineService(context);
        // These methods run on AiEngineService's queue thread, not on the caller's thread.
        serviceCallback = new AiEngineService.ServiceCallback() {
            @Override
            public void onServiceError(int errCode, String errLog) {
                // Bind and connection errors, code 1001, reach the app only while a listener is
                // set.
                SpeechRecognizerImpl.this.onErrorSafely(errCode, errLog);
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtil.info(TAG, "aiengine service connected");
                // Holds the same monitor as destroy, so a connection either finds aiEngineService
                // null and stops, or finishes before destroy starts tearing down.
                synchronized (SpeechRecognizerImpl.this) {
                    if (isAiEngineDead()) {
                        onErrorSafely(1001,
                                "service connected, but aiengine dead");
                        return;
                    }
                    try {
                        // A new adapter per connection starts with both the inited and the started
                        // flags false.
                        aidlListenerAdapter = new SpeechRecognizerListenerAdapter(appListener);
                        speechRecognizerWrapper =
                                new SpeechRecognizerWrapper(ISpeechRecognizer.Stub.asInterface(service));
                        // Exceptions of the two caught types are reported to the app as code 1003
                        // with their message.
                        speechRecognizerWrapper.init(initParas, aidlListenerAdapter);
                    } catch (IllegalStateException | NullPointerException e) {
                        onErrorSafely(1003, "init error " + e.getMessage());
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtil.info(TAG, "asr service disconnected");
                // Clearing both makes isHasInited false; AiEngineService has already unbound by
                // the time this runs, so a later init binds again.
                speechRecognizerWrapper = null;
                aidlListenerAdapter = null;
                onErrorSafely(1006, "service disconnected");
            }
        };
    }

    @Override
    public void init(Map<String, String> initParas, SpeechRecognizerListener appListener) {
        LogUtil.info(TAG, "init called");
        // A null listener throws NullPointerException before any state changes.
        Objects.requireNonNull(appListener);
        if (isAiEngineDead()) {
            appListener.onError(1007, "init call dead aiengine");
            return;
        }
        // if already init success, result call onInited immediately.
        if (isHasInited()) {
            LogUtil.info(TAG, "already init");
            appListener.onInited();
            return;
        }
        // A repeat init before the connection completes replaces the listener and params while
        // AiEngineService ignores the repeat bind, so the pending connection uses the latest
        // values.
        this.appListener = appListener;
        this.initParas = initParas;
        aiEngineService.bindService(265216, serviceCallback);
    }

    @Override
    public void startRecognize(Map<String, String> initParas) {
        LogUtil.info(TAG, "startRecognize called");
        // If last recognize is not complete, return.
        if (isHasStarted()) {
            // isHasStarted turns true once the adapter has seen onSpeechStart, so from then on the
            // call only logs.
            LogUtil.debug(TAG, "already start recognize");
            return;
        }
        if (speechRecognizerWrapper != null) {
            // The parameter is passed on here, not the initParas field stored by init.
            speechRecognizerWrapper.startRecognize(initParas);
        } else {
            LogUtil.error(TAG, "startRecognize error");
        }
    }

    @Override
    public void stopRecognize() {
        LogUtil.info(TAG, "stopRecognize called");
        if (speechRecognizerWrapper != null) {
            speechRecognizerWrapper.stopRecognize();
        } else {
            LogUtil.error(TAG, "stopRecognize error");
        }
    }

    @Override
    public void writeAudio(byte[] data, int offset, int length) {
        // Copied to a local so that a concurrent destroy or disconnect cannot null the field
        // between the check and the call.
        SpeechRecognizerWrapper wrapper = speechRecognizerWrapper;
        if (wrapper != null) {
            wrapper.writeAudio(data, offset, length);
        } else {
            LogUtil.error(TAG, "writeAudio error");
        }
    }

    @Override
    public void cancelRecognize() {
        LogUtil.info(TAG, "cancelRecognize called");
        if (speechRecognizerWrapper != null) {
            speechRecognizerWrapper.cancelRecognize();
        } else {
            LogUtil.error(TAG, "cancelRecognize error");
        }
    }

    @Override
    public synchronized void destroy() {
        LogUtil.info(TAG, "destroy called");
        // Tears down in order: the remote recognizer, then the binding, then the adapter's hold on
        // the listener, and last the listener, so later remote events and errors are dropped.
        if (speechRecognizerWrapper != null) {
            speechRecognizerWrapper.destroy();
            speechRecognizerWrapper = null;
        }
        if (aiEngineService != null) {
            // unbindService also clears AiEngineService's callback and queue, so a connection
            // event still pending is discarded.
            aiEngineService.unbindService();
            aiEngineService = null;
        }
        serviceCallback = null;
        if (aidlListenerAdapter != null) {
            aidlListenerAdapter.release();
            aidlListenerAdapter = null;
        }
        appListener = null;
    }

    @Override
    public void updateLexicon(Map<String, String> initParams) {
        LogUtil.info(TAG, "update lexicon called");
        if (speechRecognizerWrapper != null) {
            speechRecognizerWrapper.updateLexicon(initParams);
        } else {
            LogUtil.error(TAG, "update lexicon error");
        }
    }

    public final boolean isAiEngineDead() {
        return aiEngineService == null;
    }

    public final boolean isHasInited() {
        // False before the first connection and after a disconnect, while the adapter is null.
        return aidlListenerAdapter != null && aidlListenerAdapter.isInited();
    }

    public final boolean isHasStarted() {
        return aidlListenerAdapter != null && aidlListenerAdapter.isStarted();
    }

    /**
     * Drops the error when no listener is set, as before init or after destroy.
     */
    public final void onErrorSafely(int errCode, String errLog) {
        if (appListener != null) {
            appListener.onError(errCode, errLog);
        }
    }

    @Override
    public void writeAudioOnFailed(byte[] data, boolean isSpeechEnd) {
        if (speechRecognizerWrapper != null) {
            speechRecognizerWrapper.writeAudioOnFailed(data, isSpeechEnd);
        } else {
            LogUtil.error(TAG, "writeAudioOnFailed error");
        }
    }

    @Override
    public void stopRecognizeWithIdentification(String identification) {
        LogUtil.info(TAG, "stopRecognize with parameters called");
        if (speechRecognizerWrapper != null) {
            speechRecognizerWrapper.stopRecognizeWithIdentification(identification);
        } else {
            LogUtil.error(TAG, "stopRecognize with parameters error");
        }
    }

    @Override
    public void writeAudioWithIdentification(byte[] data, int offset, int length,
        String identification) {
        if (speechRecognizerWrapper != null) {
            speechRecognizerWrapper.writeAudioWithIdentification(data, offset, length,
                identification);
        } else {
            LogUtil.error(TAG, "writeAudio with parameters error");
        }
    }

    @Override
    public void cancelRecognizeWithIdentification(String identification) {
        LogUtil.info(TAG, "cancelRecognize with parameters called");
        if (speechRecognizerWrapper != null) {
            speechRecognizerWrapper.cancelRecognizeWithIdentification(identification);
        } else {
            LogUtil.error(TAG, "cancelRecognize with parameters error");
        }
    }

    @Override
    public void destroyWithIdentification(String identification) {
        LogUtil.info(TAG, "destroy with parameters called");
        // Same teardown as destroy, except that the remote recognizer is closed with the
        // identification.
        if (speechRecognizerWrapper != null) {
            speechRecognizerWrapper.destroyWithIdentification(identification);
            speechRecognizerWrapper = null;
        }
        if (aiEngineService != null) {
            aiEngineService.unbindService();
            aiEngineService = null;
        }
        serviceCallback = null;
        if (aidlListenerAdapter != null) {
            aidlListenerAdapter.release();
            aidlListenerAdapter = null;
        }
        appListener = null;
    }
}
