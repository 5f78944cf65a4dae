/*
 * Implements SpeechRecognizer as a client-side front end. init picks a binder name from the engine
 * type and asks an AiEngineService to bind; serviceCallback then wraps the returned sub-binder in
 * a SpeechRecognizerWrapper and SpeechRecognizerListenerAdapter and initialises it with the stored
 * parameters. Each recognition call forwards to speechRecognizerWrapper and is only logged while
 * it is null: before the connection arrives, or after disconnect or destroy. Binding and
 * connection errors reach the app listener through onErrorSafely. destroy and
 * destroyWithIdentification tear everything down, after which the instance stays dead and init
 * reports an error.
 */
package com.hihonor.voicekit.voice.service.asr;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;

import com.hihonor.voicekit.voice.interfaces.asr.SpeechRecognizer;
import com.hihonor.voicekit.voice.interfaces.asr.SpeechRecognizerListener;
import com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizer;
import com.hihonor.voicekit.voice.service.AiEngineService;
import com.hihonor.voicekit.voice.utils.LogUtil;

import java.util.Map;
import java.util.Objects;

public class SpeechRecognizerImpl implements SpeechRecognizer {
    public static final String TAG = "SpeechRecognizerImpl";

    /**
     * Non-null only between a successful connection and a disconnect or destroy. Each forwarding
     * method tests it.
     */
    public SpeechRecognizerWrapper speechRecognizerWrapper = null;

    /**
     * Its inited and started flags back isHasInited and isHasStarted, so clearing it also resets
     * those checks.
     */
    public SpeechRecognizerListenerAdapter aidlListenerAdapter;

    /**
     * Set to null by destroy, and nothing recreates it, so isAiEngineDead stays true from then on.
     */
    public AiEngineService aiEngineService;

    public SpeechRecognizerListener appListener;

    public String binderName = "";

    public AiEngineService.ServiceCallback serviceCallback;

    /**
     * The caller's map as adjusted by init. It is kept until the connection arrives and is then
     * passed to the wrapper's init.
     */
    public Map<String, String> initParas;

    /**
     * Constructor
     *
     * @param context application context
     */
    public SpeechRecognizerImpl(Context context) {
        aiEngineService = new AiEngineService(context);
        // Invoked from AiEngineService's queue after it has resolved the sub-binder for
        // binderName.
        serviceCallback = new AiEngineService.ServiceCallback() {
            @Override
            public void onServiceError(int errorCode, String msg) {
                onErrorSafely(errorCode, msg);
            }

            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                LogUtil.info(TAG, "aiengine service connected");
                // Guards against a connection delivered after destroy has dropped the service.
                if (isAiEngineDead()) {
                    onErrorSafely(1001,
                            "service connected, but aiengine dead");
                    return;
                }
                try {
                    // A fresh adapter and wrapper are built on each connection, so nothing from an
                    // earlier connection is reused.
                    aidlListenerAdapter = new SpeechRecognizerListenerAdapter(appListener);
                    speechRecognizerWrapper = new SpeechRecognizerWrapper(
                            ISpeechRecognizer.Stub.asInterface(service));
                    speechRecognizerWrapper.init(initParas, aidlListenerAdapter);
                } catch (IllegalStateException | NullPointerException ex) {
                    onErrorSafely(1003,
                            "init error " + ex.getMessage());
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                LogUtil.info(TAG, "asr service disconnected");
                // Clearing both fields makes isHasInited false. AiEngineService has already
                // unbound on disconnect, so a later init binds again instead of being refused.
                speechRecognizerWrapper = null;
                aidlListenerAdapter = null;
                onErrorSafely(1006,
                        "service disconnected");
            }
        };
    }

    @Override
    public void init(Map<String, String> initParameters, SpeechRecognizerListener appListener) {
        LogUtil.info(TAG, "init called");
        // A null listener fails fast with NullPointerException before anything is bound.
        Objects.requireNonNull(appListener);
        if (isAiEngineDead()) {
            // Uses the parameter because the appListener field may already be null after destroy.
            appListener.onError(1007,
                    "init call dead aiengine");
            return;
        }
        // A repeated init after the adapter reports inited only repeats onInited and keeps the
        // first parameters.
        if (isHasInited()) {
            LogUtil.info(TAG, "already init");
            appListener.onInited();
            return;
        }
        // keep "asr_mode" and "engineType" in sync
        if (initParameters.containsKey("asr_mode")
                || initParameters.containsKey("engineType")) {
            // asr_mode takes precedence when both keys exist, and its value is copied into the
            // other key. For example, {asr_mode=keyword, engineType=normal} becomes
            // engineType=keyword and binds "keyword_binder". initParameters must be non-null and
            // mutable, and the caller's map is changed.
            String mode = initParameters.get(
                    initParameters.containsKey("asr_mode")
                    ? "asr_mode"
                    : "engineType");
            initParameters.put(
                    initParameters.containsKey("asr_mode")
                    ? "engineType"
                    : "asr_mode", mode);
        }

        // Without either key the plain "asr_binder" is used. An unrecognised type only logs and
        // returns, so no bind happens and the listener hears nothing.
        if (initParameters.containsKey("engineType")) {
            String engineType = initParameters.get("engineType");
            if ("normal".equals(engineType)) {
                binderName = "asr_binder";
            } else if ("keyword".equals(engineType)) {
                binderName = "keyword_binder";
            } else if ("command".equals(engineType)) {
                binderName = "command_binder";
            } else {
                LogUtil.error(TAG, "engine type is unknown, please check and retry.");
                return;
            }
        } else {
            binderName = "asr_binder";
        }
        LogUtil.info(TAG, "binder name = " + binderName);
        // Stored only after validation, so a rejected engine type leaves the earlier listener and
        // parameters untouched.
        this.appListener = appListener;
        this.initParas = initParameters;
        // Bind failures come back through serviceCallback.onServiceError. If AiEngineService is
        // already bound, it ignores this call and keeps its earlier binder name, even though the
        // listener and parameters here were replaced.
        aiEngineService.bindService(binderName, serviceCallback);
    }

    @Override
    public void startRecognize(Map<String, String> startParameters) {
        LogUtil.info(TAG, "startRecognize called");

        // A second start while the adapter reports started is skipped. Calls made before the
        // connection arrives are dropped with an error log.
        if (isHasStarted()) {
            LogUtil.debug(TAG, "already start recognize");
            return;
        }
        if (speechRecognizerWrapper != null) {
            speechRecognizerWrapper.startRecognize(startParameters);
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
    public void writeAudio(byte[] audioData, int offset, int length) {
        if (speechRecognizerWrapper != null) {
            speechRecognizerWrapper.writeAudio(audioData, offset, length);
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
    public void destroy() {
        // The remote wrapper is destroyed first, then the service is unbound, which also clears
        // AiEngineService's callback and queue, and then the adapter is released. Clearing
        // appListener last silences onErrorSafely for any later event.
        LogUtil.info(TAG, "destroy called");
        if (speechRecognizerWrapper != null) {
            speechRecognizerWrapper.destroy();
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

    @Override
    public void updateLexicon(Map<String, String> updateParameters) {
        LogUtil.info(TAG, "update lexicon called");
        if (speechRecognizerWrapper != null) {
            speechRecognizerWrapper.updateLexicon(updateParameters);
        } else {
            LogUtil.error(TAG, "update lexicon error");
        }
    }

    /**
     * True only after destroy or destroyWithIdentification, which set aiEngineService to null.
     */
    public final boolean isAiEngineDead() {
        return aiEngineService == null;
    }

    public final boolean isHasInited() {
        // False whenever no adapter exists, that is before the first connection or after a
        // disconnect or destroy.
        return aidlListenerAdapter != null && aidlListenerAdapter.isInited();
    }

    public final boolean isHasStarted() {
        return aidlListenerAdapter != null && aidlListenerAdapter.isStarted();
    }

    public final void onErrorSafely(int errorCode, String msg) {
        // Does nothing when no listener is stored, either before init stores it or after destroy.
        if (appListener != null) {
            appListener.onError(errorCode, msg);
        }
    }

    @Override
    public void writeAudioOnFailed(byte[] audioData, boolean isFinal) {
        // Unlike writeAudio, no offset or length is taken; the whole array and the final flag are
        // forwarded.
        if (speechRecognizerWrapper != null) {
            speechRecognizerWrapper.writeAudioOnFailed(audioData, isFinal);
        }
        else {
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
    public void writeAudioWithIdentification(byte[] audioData, int offset,
                                             int length, String identification) {
        if (speechRecognizerWrapper != null) {
            speechRecognizerWrapper.writeAudioWithIdentification(audioData, offset, length, identification);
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
        // Same teardown as destroy, except that the wrapper receives the identification. The
        // instance is dead afterwards either way.
        LogUtil.info(TAG, "destroy with parameters called");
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
