/*
 * Adapts an on-device speech recognizer to the SpeechRecognizer interface by turning each request
 * into a flat string map and forwarding audio and control calls to the recognizer. The first
 * start() only initializes the recognizer, and the init callback then starts recognition. Once
 * initialization completes, later start() calls go straight to startRecognize. initState tracks
 * none, initializing and initialized, and isRunning tracks whether a session is active.
 * serviceIdentificationCode is refreshed from the request's business id on each start() and tags
 * every write, cancel, stop and destroy call. close() drops the recognizer and resets initState,
 * so the next start() builds and initializes a new one.
 */
package com.hihonor.intelligent.asr.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intellianalytics.utils.terminal.AppUtil;
import com.hihonor.intelligent.asr.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.voicekit.VoiceKitContext;
import com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeechRecognizerOfflineImpl implements SpeechRecognizer {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(SpeechRecognizerOfflineImpl.class);

    /**
     * Created here when the global context already exists, otherwise lazily in start(), and set
     * back to null by close().
     */
    private com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl speechRecognizerOffline;

    private final AtomicBoolean isRunning = new AtomicBoolean(false);

    private static final int INIT_STATE_NONE = 0;
    private static final int INIT_STATE_INITIALIZING = 1;
    private static final int INIT_STATE_INITIALIZED = 2;
    /**
     * Null until the first start() reaches toRecognizeParamsMap, so write, cancel or stop called
     * before that pass null to the recognizer.
     */
    private String serviceIdentificationCode;
    /**
     * Moves from NONE to INITIALIZING in start() and to INITIALIZED in onInited. It returns to
     * NONE on an error raised while initializing, or on close().
     */
    private final AtomicInteger initState = new AtomicInteger(INIT_STATE_NONE);

    /**
     * requestParams is not read. If the global context is not set yet, construction of the
     * recognizer waits until start().
     */
    public SpeechRecognizerOfflineImpl(RequestParams requestParams) {
        Context context = VoiceKitContext.getInstance().getContext();
        if (context != null) {
            speechRecognizerOffline = new com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl(context);
        } else {
            LOG.warn("context is null, maybe not init");
        }
    }

    @Override
    public void start(SpeechRecognizerRequest speechRecognizeRequest,
        EventListener<SpeechRecognizerResult> listener) {
        LOG.info("asr start");
        // With no listener there is nowhere to report failures, so the call returns without any
        // callback.
        if (listener == null) {
            LOG.error("EventListener is null");
            return;
        }
        if (speechRecognizeRequest == null) {
            LOG.error("speechRecognizeRequest is null");
            // Code 4 is reported both for a missing request and for a missing context.
            listener.onError(4, "speechRecognizeRequest is null");
            return;
        }
        if (speechRecognizerOffline == null) {
            Context context = VoiceKitContext.getInstance().getContext();
            if (context == null) {
                listener.onError(4, "context is null");
                return;
            }
            speechRecognizerOffline = new com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl(context);
        }
        // Built before the state check, so serviceIdentificationCode is overwritten on every
        // start(), even one that is then dropped while init is pending.
        Map<String, String> speechRecognizeParams = toRecognizeParamsMap(speechRecognizeRequest);
        int state = initState.get();
        if (state == INIT_STATE_NONE) {
            initState.set(INIT_STATE_INITIALIZING);
            // Recognition is not requested here; onInited starts it with these same params once
            // the recognizer is ready.
            speechRecognizerOffline.init(
                speechRecognizeParams, getSpeechRecognizerListener(speechRecognizeParams, listener));
        } else if (state == INIT_STATE_INITIALIZED) {
            // No new listener is passed on this path, so events keep reaching the listener
            // captured when init ran.
            speechRecognizerOffline.startRecognize(speechRecognizeParams);
        } else {
            // While init is pending, this request's params are not sent. Recognition starts with
            // the params of the call that triggered init.
            LOG.info("waiting init");
        }
    }

    /**
     * Bridges the recognizer's callbacks to the caller's listener and captures the params of the
     * start() that triggered init.
     */
    private SpeechRecognizerListener getSpeechRecognizerListener(
        Map<String, String> speechRecognizeParams, EventListener<SpeechRecognizerResult> listener) {
        return new SpeechRecognizerListener() {
            @Override
            public void onInited() {
                LOG.info("onInited");
                // Set before starting recognition so that any start() arriving from here on takes
                // the direct startRecognize path.
                initState.set(INIT_STATE_INITIALIZED);
                if (speechRecognizeParams != null) {
                    // If close() ran before init finished, the recognizer is null and the Optional
                    // skips the start.
                    getSpeechRecognizer().ifPresent(
                        speechRecognizer
                            -> speechRecognizer.startRecognize(speechRecognizeParams));
                }
            }

            @Override
            public void onStart() {
                LOG.debug("onStart");
                // isRunning turns true only when the engine reports it has started, not when
                // start() is called.
                isRunning.set(true);
                ExecuteResult executeResult = new SpeechRecognizerResult();
                // Code "0" with "Connect Success" is the same event the WebSocket recognizer sends
                // on open.
                executeResult.setCode("0");
                executeResult.setMessage("Connect Success");
                listener.onEvent((SpeechRecognizerResult) executeResult);
            }

            @Override
            public void onSpeechStart() {
                LOG.info("onSpeechStart");
            }

            @Override
            public void onRmsChanged(com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerResult asrResult) {
                LOG.debug("onRmsChanged");
            }

            @Override
            public void onSpeechEnd() {
                LOG.info("onSpeechEnd");
            }

            @Override
            public void onSpeechEndWithParam(Bundle bundle) {
                LOG.info("onSpeechEndWithParam");
            }

            @Override
            public void onPartialResult(com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerResult asrResult) {
                LOG.debug("onPartialResult");
                SpeechRecognizerResult result = new SpeechRecognizerResult();
                // The engine's numeric error code is passed on as a string, so 0 becomes "0".
                result.setCode(String.valueOf(asrResult.getErrorCode()));
                result.setResultType("partial");
                result.setText(asrResult.getPartialResult());
                listener.onEvent(result);
            }

            @Override
            public void onResult(com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerResult asrResult) {
                LOG.info("onResult");
                SpeechRecognizerResult result = new SpeechRecognizerResult();
                result.setCode(String.valueOf(asrResult.getErrorCode()));
                result.setResultType("final");
                result.setText(asrResult.getFinalResult());
                listener.onEvent(result);
                // A final result ends the session.
                isRunning.set(false);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LOG.error("onFailure");
                // Every engine error is reported as code 2 with only the message kept, so message
                // "x" becomes "error code: 2 , x".
                int errorCodeRes = 2;
                String errorRes = String.format(Locale.ROOT, "error code: %s , %s", errorCodeRes, errorMessage);
                listener.onError(errorCodeRes, errorRes);
                isRunning.set(false);
                // An error during init returns the state to NONE so the next start() retries init.
                // Errors after init leave it INITIALIZED.
                initState.compareAndSet(INIT_STATE_INITIALIZING, INIT_STATE_NONE);
            }
        };
    }

    @Override
    public void write(byte[] pcm) {
        LOG.debug("write");
        if (pcm == null) {
            LOG.error("writePcm bytes is null");
            return;
        }
        // Sends the whole buffer, offset 0 to pcm.length, tagged with the current identification
        // code. Nothing is sent when no recognizer exists.
        getSpeechRecognizer().ifPresent(
            speechRecognizer -> speechRecognizer.writeAudioWithIdentification(pcm, 0, pcm.length,
                    serviceIdentificationCode));
    }

    @Override
    public void write(Bundle extra, byte[] pcm) {
        // The Bundle is ignored, and only the PCM bytes are forwarded.
        LOG.debug("SpeechRecognizerOfflineImpl don\u2019t use this function");
        write(pcm);
    }

    @Override
    public void cancel() {
        LOG.info("cancel Recognize");
        isRunning.set(false);
        getSpeechRecognizer().ifPresent(
            speechRecognizer -> speechRecognizer.cancelRecognizeWithIdentification(serviceIdentificationCode));
    }

    @Override
    public void stop() {
        LOG.info("stop Recognize");
        isRunning.set(false);
        getSpeechRecognizer().ifPresent(
            speechRecognizer -> speechRecognizer.stopRecognizeWithIdentification(serviceIdentificationCode));
    }

    @Override
    public void close() {
        LOG.info("close action");
        isRunning.set(false);
        getSpeechRecognizer().ifPresent(
            speechRecognizer -> speechRecognizer.destroyWithIdentification(serviceIdentificationCode));
        // Clearing the recognizer and resetting to NONE makes the next start() construct and init
        // a fresh one.
        speechRecognizerOffline = null;
        initState.set(INIT_STATE_NONE);
    }

    @Override
    public boolean isRunning() {
        return isRunning.get();
    }

    @Override
    public void update(Bundle bundle) {
        LOG.info("update params not implement");
    }

    @Override
    public void delete(String prepareRequest, EventListener<ExecuteResult> listener) {
        LOG.info("asr delete");
        if (listener != null) {
            // Code 8 marks the operation as unsupported in this recognizer.
            listener.onError(8, "not support method");
        }
    }

    /**
     * Builds the key/value map the recognizer takes. As a side effect it updates
     * serviceIdentificationCode.
     */
    private Map<String, String> toRecognizeParamsMap(SpeechRecognizerRequest speechRecognizeRequest) {
        Map<String, String> oldVersionParamsMap = new HashMap<>();
        oldVersionParamsMap.put(
            "pkgName", AppUtil.getCurrentPkgName(VoiceKitContext.getInstance().getContext()));
        // A null or empty duration defaults to "long".
        if (TextUtils.isEmpty(speechRecognizeRequest.getSpeechDuration())) {
            oldVersionParamsMap.put("speechDuration", "long");
        } else {
            oldVersionParamsMap.put("speechDuration", speechRecognizeRequest.getSpeechDuration());
        }
        oldVersionParamsMap.put("businessId", speechRecognizeRequest.getBusinessId());
        serviceIdentificationCode = speechRecognizeRequest.getBusinessId();
        oldVersionParamsMap.put("serviceIdentificationCode", serviceIdentificationCode);
        // The flag is encoded as the string "true" or "false".
        oldVersionParamsMap.put("isClosePostProcess", speechRecognizeRequest.isClosePostProcess() ? "true" : "false");
        return oldVersionParamsMap;
    }

    private Optional<com.hihonor.intelligent.voicesdk.adapter.voice.asr.SpeechRecognizerImpl> getSpeechRecognizer() {
        return Optional.ofNullable(speechRecognizerOffline);
    }
}
