/*
 * Adapts an on-device multilingual speech recognition and translation engine to the
 * SpeechRecognizer interface. start copies the request into four reusable Bundles, then
 * initialises the engine, starts it directly, or waits, depending on initState. The listener given
 * to the engine at initialisation starts recognition once init completes, and it turns engine
 * callbacks into SpeechRecognizerResult events. write, update, stop, cancel and close forward to
 * the engine only while it exists, and they reuse the Bundles filled by the last start. close
 * destroys the engine and resets initState, so the next start creates and initialises a fresh
 * engine.
 */
package com.hihonor.intelligent.multilingualtranslation.impl;

import android.content.Context;
import android.os.Bundle;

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
import com.hihonor.voicekit.multilingualtranslation.interfaces.MultilingualTranslationListener;
import com.hihonor.voicekit.multilingualtranslation.remote.Result;
import com.hihonor.voicekit.multilingualtranslation.service.MultilingualTranslationImpl;

import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 离线多语言asr实现类
 */
public class MultilingualTranslationOfflineImpl implements SpeechRecognizer {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(MultilingualTranslationOfflineImpl.class);

    private static final int INIT_STATE_NONE = 0;

    private static final int INIT_STATE_INITIALIZING = 1;

    private static final int INIT_STATE_INITIALIZED = 2;

    /**
     * True from an engine start or update acknowledgement until the next stop, cancel, close or
     * engine error; isRunning() reports this value.
     */
    private final AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * Moves from NONE to INITIALIZING in start, then to INITIALIZED in onInited, and back to NONE
     * on close or on an error while still initialising.
     */
    private final AtomicInteger initState = new AtomicInteger(INIT_STATE_NONE);

    /**
     * The four Bundles are created once and refilled by each start, so a key from an earlier
     * request stays unless a later start overwrites it.
     */
    private Bundle initParamsBundle = new Bundle();

    private Bundle startParamsBundle = new Bundle();

    private Bundle writeParamsBundle = new Bundle();

    private Bundle otherParamsBundle = new Bundle();

    /**
     * Null when no Context was available or after close; every engine call goes through
     * getSpeechRecognizer, so a null engine turns those calls into no-ops.
     */
    private MultilingualTranslationImpl multilingualTranslationOffline;

    /**
     * 离线多语言asr构造方法
     *
     * @param recognizerRequest 识别请求参数
     */
    public MultilingualTranslationOfflineImpl(RequestParams recognizerRequest) {
        // The engine may still be null here; start tries to create it again once a Context is
        // available.
        Context appContext = VoiceKitContext.getInstance().getContext();
        if (null != appContext) {
            multilingualTranslationOffline = new MultilingualTranslationImpl(appContext);
        } else {
            LOG.warn("context is null, maybe not init");
        }
    }

    @Override
    public void start(SpeechRecognizerRequest request, EventListener<SpeechRecognizerResult> listener) {
        LOG.info("asr start");
        // Without a listener no error can be reported, so start only logs and returns.
        if (listener == null) {
            LOG.error("EventListener is null");
            return;
        }

        if (null == request) {
            LOG.error("speechRecognizeRequest is null");
            listener.onError(4, "speechRecognizeRequest is null");
            return;
        }

        if (null == multilingualTranslationOffline) {
            Context appContext = VoiceKitContext.getInstance().getContext();
            if (null == appContext) {
                listener.onError(4, "context is null");
                return;
            }
            multilingualTranslationOffline = new MultilingualTranslationImpl(appContext);
        }

        // The Bundles are refilled before the state check, so a start that arrives during
        // initialisation still updates startParamsBundle. onInited later uses those new values
        // because the listener holds the same Bundle object.
        toRecognizeParamsBundle(request);
        int tempInitState = initState.get();
        // Only the first start after construction, close or a failed init initialises the engine.
        // Its listener then receives all later callbacks, including those for starts made after
        // initialisation.
        if (INIT_STATE_NONE == tempInitState) {
            initState.set(INIT_STATE_INITIALIZING);
            multilingualTranslationOffline.initEngine(initParamsBundle,
                getMultilingualTranslationListener(startParamsBundle, listener));
        } else if (INIT_STATE_INITIALIZED == tempInitState) {
            multilingualTranslationOffline.startEngine(startParamsBundle);
        } else {
            // The engine starts itself from onInited, so this call does nothing more.
            LOG.info("waiting init");
        }
    }

    @Override
    public void update(Bundle params) {
        LOG.info("update");
        if (null == params) {
            LOG.error("params is null, not update");
            return;
        }

        // A missing or empty businessId is filled from the last start, or stays empty if start
        // never ran; this writes into the caller's Bundle.
        if ("".equals(params.getString("businessId", ""))) {
            params.putString("businessId", initParamsBundle.getString("businessId", ""));
        }

        getSpeechRecognizer().ifPresent(multilingualTranslationImpl ->
            multilingualTranslationImpl.updateEngine(params));
    }

    /**
     * Builds the engine callback, bound to the Bundle to start with and to the caller's listener.
     * Recognition events become SpeechRecognizerResult objects passed to listener.onEvent, and
     * failures go to listener.onError.
     */
    private MultilingualTranslationListener getMultilingualTranslationListener(Bundle recognizeParams,
        EventListener<SpeechRecognizerResult> listener) {
        return new MultilingualTranslationListener() {
            @Override
            public void onInited() {
                LOG.info("onInited");
                // The state is marked initialised before starting, so later start calls go
                // straight to startEngine instead of waiting.
                initState.set(INIT_STATE_INITIALIZED);
                if (null != recognizeParams) {
                    getSpeechRecognizer().ifPresent(multilingualTranslationImpl ->
                        multilingualTranslationImpl.startEngine(recognizeParams));
                }
            }

            @Override
            public void onStarted() {
                LOG.debug("onStarted");
                // Start and update acknowledgements both mark the session running and send code
                // "0" with no text.
                isRunning.set(true);
                ExecuteResult result = new SpeechRecognizerResult();
                result.setCode("0");
                result.setMessage("Connect Success");
                listener.onEvent((SpeechRecognizerResult) result);
            }

            @Override
            public void onUpdated() {
                LOG.debug("onUpdated");
                isRunning.set(true);
                ExecuteResult result = new SpeechRecognizerResult();
                result.setCode("0");
                result.setMessage("Update Success");
                listener.onEvent((SpeechRecognizerResult) result);
            }

            @Override
            public void onLanguageIdentification(String languageInfo, int result) {
                LOG.debug("onLanguageIdentification");
                SpeechRecognizerResult recognizerResult = new SpeechRecognizerResult();
                recognizerResult.setCode("0");
                recognizerResult.setResultType("lid");
                recognizerResult.setText(languageInfo);
                listener.onEvent(recognizerResult);
            }

            @Override
            public void onBeginningOfSpeech(int sentenceId, int bufferType) {
                LOG.info("onBeginningOfSpeech");
            }

            @Override
            public void onEndofSpeech(int sentenceId, int bufferType) {
                LOG.info("onEndofSpeech");
            }

            @Override
            public void onAsrResult(Result asrResult) {
                LOG.info("onAsrResult");
                SpeechRecognizerResult recognizerResult = new SpeechRecognizerResult();
                // The engine's numeric error code becomes the result code as a string; for
                // example, 0 gives "0".
                recognizerResult.setCode(String.valueOf(asrResult.getErrorCode()));
                // Only a final segment carries offset, duration and language id; a partial segment
                // carries just code, message and text.
                if (asrResult.getIsAsrEnd()) {
                    recognizerResult.setResultType("asr_final");
                    int offset = asrResult.getOffset();
                    int duration = asrResult.getDuration();
                    recognizerResult.setOffset(offset);
                    recognizerResult.setDuration(duration);
                    recognizerResult.setLid(asrResult.getLid());
                } else {
                    recognizerResult.setResultType("asr_partial");
                }
                recognizerResult.setMessage(asrResult.getMsg());
                recognizerResult.setText(asrResult.getAsrResult());
                listener.onEvent(recognizerResult);
            }

            @Override
            public void onAstResult(Result astResult) {
                LOG.info("onAstResult");
                SpeechRecognizerResult recognizerResult = new SpeechRecognizerResult();
                recognizerResult.setCode(String.valueOf(astResult.getErrorCode()));
                if (astResult.getIsAstEnd()) {
                    recognizerResult.setResultType("ast_final");
                } else {
                    recognizerResult.setResultType("ast_partial");
                }
                recognizerResult.setMessage(astResult.getMsg());
                recognizerResult.setText(astResult.getAstResult());
                listener.onEvent(recognizerResult);
            }

            @Override
            public void onStop() {
                LOG.info("onStop");
            }

            @Override
            public void onCancel() {
                LOG.info("onCancel");
            }

            @Override
            public void onError(int errCode, String serial) {
                LOG.error("onFailure");
                // The listener always receives code 2, with serial embedded in the message text.
                String errMsg = String.format(Locale.ROOT, "error code: %s , %s",
                    2, serial);
                listener.onError(2, errMsg);
                isRunning.set(false);
                // An error during initialisation returns the state to NONE, so the next start
                // tries initEngine again; an error after init leaves the state INITIALIZED.
                initState.compareAndSet(INIT_STATE_INITIALIZING, INIT_STATE_NONE);
            }
        };
    }

    @Override
    public void write(byte[] bytes) {
        LOG.debug("MultilingualTranslationOfflineImpl use this with default params");
        // Uses the businessId and isNearEnd captured by the last start; before any start this
        // Bundle is empty.
        write(writeParamsBundle, bytes);
    }

    @Override
    public void write(Bundle params, byte[] bytes) {
        LOG.debug("write with params");
        if (null == bytes) {
            LOG.error("writePcm bytes is null");
            return;
        }

        // Null audio is dropped here and never reaches the engine.
        getSpeechRecognizer().ifPresent(multilingualTranslationImpl ->
            multilingualTranslationImpl.writeAudio(params, bytes));
    }

    @Override
    public void cancel() {
        LOG.info("cancel Recognize");
        isRunning.set(false);
        getSpeechRecognizer().ifPresent(multilingualTranslationImpl ->
            multilingualTranslationImpl.cancelEngine(otherParamsBundle));
    }

    @Override
    public void stop() {
        LOG.info("stop Recognize");
        isRunning.set(false);
        getSpeechRecognizer().ifPresent(multilingualTranslationImpl ->
            multilingualTranslationImpl.stopEngine(otherParamsBundle));
    }

    @Override
    public void close() {
        LOG.info("close action");
        isRunning.set(false);

        getSpeechRecognizer().ifPresent(multilingualTranslationImpl ->
            multilingualTranslationImpl.destroyEngine(otherParamsBundle));

        // Dropping the engine and resetting the state makes the next start build and initialise a
        // new engine instance.
        multilingualTranslationOffline = null;
        initState.set(INIT_STATE_NONE);
    }

    @Override
    public boolean isRunning() {
        return isRunning.get();
    }

    @Override
    public void delete(String word, EventListener<ExecuteResult> eventListener) {
        LOG.info("asr delete");
        if (null != eventListener) {
            // Deletion is unsupported here, and any given listener is answered with code 8.
            eventListener.onError(8, "not support method");
        }
    }

    // 将识别请求匹配到四个参数的对象
    private void toRecognizeParamsBundle(SpeechRecognizerRequest speechRequest) {
        String pkgName = AppUtil.getCurrentPkgName(VoiceKitContext.getInstance().getContext());
        // The package name is stored only when it is non-empty; otherwise any value from an
        // earlier start remains.
        if (!"".equals(pkgName) && null != pkgName) {
            initParamsBundle.putString("pkgName", pkgName);
        }

        initParamsBundle.putString("engineType", speechRequest.getEngineType());
        initParamsBundle.putString("businessId", speechRequest.getBusinessId());
        LOG.info("initParamsBundle:" + initParamsBundle.toString());

        // startParamsBundle holds the full session settings, while otherParamsBundle and
        // writeParamsBundle carry only the businessId, plus isNearEnd for writes.
        startParamsBundle.putString("audioLink", speechRequest.getAudioLink());
        startParamsBundle.putString("updateType", speechRequest.getUpdateType());
        startParamsBundle.putString("engineType", speechRequest.getEngineType());
        startParamsBundle.putInt("translateMode", speechRequest.getTranslateMode());
        startParamsBundle.putString("localLanguage", speechRequest.getLocalLanguage());
        startParamsBundle.putString("remoteLanguage", speechRequest.getRemoteLanguage());
        startParamsBundle.putString("businessId", speechRequest.getBusinessId());
        LOG.info("startParamsBundle:" + startParamsBundle.toString());

        otherParamsBundle.putString("businessId", speechRequest.getBusinessId());
        LOG.info("otherParamsBundle:" + otherParamsBundle.toString());

        writeParamsBundle.putString("businessId", speechRequest.getBusinessId());
        writeParamsBundle.putBoolean("isNearEnd", speechRequest.isNearEnd());
        LOG.info("writeParamsBundle:" + writeParamsBundle.toString());
    }

    /**
     * Wraps the nullable engine field, so callers run their action only when an engine exists.
     */
    private Optional<MultilingualTranslationImpl> getSpeechRecognizer() {
        return Optional.ofNullable(multilingualTranslationOffline);
    }
}
