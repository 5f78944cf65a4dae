/*
 * Provides one process-wide speech synthesiser backed by a personal voice service, which streams
 * Base64 audio chunks to an optional local player and to the caller's listener. init creates the
 * service once and reports through the TextToSpeech init listener. speak then builds a fresh
 * player when auto_play is on and starts stream synthesis, whose events arrive on the inner
 * PersonSynthesisCallback. The latest listener, its parameter bundle and the auto-play flag are
 * shared between speak and those callbacks, so a new speak redirects pending events. release
 * cancels playback and destroys the engine, after which init must run again.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.speech.tts.TextToSpeech;

import com.google.gson.Gson;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.player.honorTts.HonorTtsPlayer;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.personaltts.InitListener;
import com.hihonor.intelligent.voicesdk.adapter.personaltts.PersonServiceImpl;
import com.hihonor.intelligent.voicesdk.adapter.personaltts.SynthesisCallback;

import java.util.Base64;
import java.util.HashMap;
import java.util.UUID;

/**
 * Person tts speech call.
 */
public class PersonTtsSpeechWrapper implements SpeechSynthesizer, HonorTtsPlayer.CallBack {
    private static final String TAG = "PersonTtsSpeechWrapper";
    private static final String UTTERANCE_ID = "utteranceId";
    private static final String STREAM_TYPE = "stream_type";
    private static final String FOCUS_GAIN = "focus_gain";
    // not use now
    private static final int STREAM_TYPE_TTS = 9;
    /**
     * Passed to each new player as sample_rate.
     */
    private static final int SAMPLE_RATE_IN_HZ = 24000;
    private Context context;
    private Bundle extraParameters = new Bundle();
    private EventListener<SpeechSynthesizerResult> speechListener;
    /**
     * volatile so that writes made in speak, init and the service callbacks are visible to other
     * threads reading these flags.
     */
    private volatile boolean isAutoPlay = true;
    private HonorTtsPlayer audioPlayer;
    private volatile boolean isSpeechInit = false;
    private PersonServiceImpl personService = null;
    /**
     * Shared across all speak calls; realSpeak recreates it if it is null.
     */
    PersonSynthesisCallback personSynthesisCallback = null;


    private PersonTtsSpeechWrapper() {
        this.personSynthesisCallback = new PersonSynthesisCallback();
    }

    /**
     * PersonTtsSpeechWrapper instance.
     *
     * @return instance
     */
    public static PersonTtsSpeechWrapper getInstance() {
        return PersonTtsSpeechWrapper.SingletonHolder.INSTANCE;
    }

    @Override
    public void init(Context contextReq, TextToSpeech.OnInitListener listener) {
        init(contextReq, listener, false);
    }

    @Override
    public void init(Context contextReq, TextToSpeech.OnInitListener listener, boolean forcedInit) {
        LogUtil.info(TAG, "init");
        this.context = contextReq;
        // An already initialised service is reused and success is reported at once; forcedInit is
        // not consulted, so a working engine is never rebuilt here.
        if (isSpeechInit && null != personService) {
            if (listener != null) {
                listener.onInit(TextToSpeech.SUCCESS);
            }
        } else {
            // A new service replaces the old one whenever the last init did not succeed, and
            // isSpeechInit changes only inside the asynchronous init callbacks.
            personService = new PersonServiceImpl(context);
            personService.init(new HashMap<>(), new InitListener() {
                @Override
                public void onSuccess() {
                    LogUtil.info(TAG, "personService init success");
                    isSpeechInit = true;
                    if (listener != null) {
                        listener.onInit(TextToSpeech.SUCCESS);
                    }
                }

                @Override
                public void onError(int errCode, String errMsg) {
                    LogUtil.info(TAG, "personService init fail");
                    if (listener != null) {
                        listener.onInit(TextToSpeech.ERROR);
                    }
                    isSpeechInit = false;
                }
            });
        }
    }

    @Override
    public void speak(SpeechSynthesizerRequest speechRequest, Bundle speechParams,
                      EventListener<SpeechSynthesizerResult> listener) {
        // Listener and params are stored before any check, so onError below and later synthesis
        // events report to this call.
        this.speechListener = listener;
        this.extraParameters = speechParams;

        // release clears the context, so a speak after release fails with code 2.
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            onError(2, "context is null");
            return;
        }
        // When auto_play is false no player is created and audio reaches only the listener.
        isAutoPlay = speechParams.getBoolean("auto_play",
                true); // default auto play
        if (isAutoPlay) {
            Bundle params = new Bundle();
            int streamType = getStreamType(speechParams.getString(STREAM_TYPE));
            LogUtil.info(TAG, "set stream type:" + streamType);
            // Focus gain defaults to 2, and the stream type falls back to 9 when it is missing or
            // not a number.
            int focusGain = speechParams.getInt(FOCUS_GAIN, 2);

            params.putInt(FOCUS_GAIN, focusGain);
            params.putInt(STREAM_TYPE, streamType);
            params.putInt("sample_rate", SAMPLE_RATE_IN_HZ);
            // Any previous player is released first, so only one plays at a time, and the new
            // player gets onEnd as its completion callback.
            if (audioPlayer != null) {
                audioPlayer.release();
            }
            audioPlayer = new HonorTtsPlayer(this::onEnd);
            audioPlayer.play(params);
        }

        if (null != personService && isSpeechInit) {
            realSpeak(speechRequest, speechParams);
        } else {
            // The player just started is released because no audio will ever be written to it.
            if (isAutoPlay && audioPlayer != null) {
                audioPlayer.release();
            }
            onError(TextToSpeech.ERROR, "engine not initialized");
        }
    }

    /**
     * When the params hold an utteranceId, the message is wrapped as JSON carrying that id;
     * otherwise the raw message is passed.
     */
    private void onError(int errorCode, String msg) {
        if (null == speechListener) {
            LogUtil.warning(TAG, "speechListener is null: " + msg);
            return;
        }
        if (extraParameters != null && extraParameters.containsKey(UTTERANCE_ID)) {
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.setId(extraParameters.getString(UTTERANCE_ID, ""));
            result.setMessage(msg);
            speechListener.onError(errorCode, new Gson().toJson(result));
        } else {
            speechListener.onError(
                    errorCode, msg);
        }
    }

    private void realSpeak(SpeechSynthesizerRequest request, Bundle speechParams) {
        LogUtil.info(TAG, "realSpeak");
        // Without an utteranceId the random UUID is used only for logging; the bundle gets no such
        // key, so later results carry an empty id.
        String utteranceId = speechParams.getString(UTTERANCE_ID, UUID.randomUUID().toString());
        LogUtil.info(TAG, "set utteranceId:" + utteranceId);
        String text = request.getText();

        if (personSynthesisCallback == null) {
            personSynthesisCallback = new PersonSynthesisCallback();
        }
        try {
            if (personService == null) {
                LogUtil.error(TAG, "personService is null when execute realSpeak");
                return;
            }
            // The text goes into the caller's own bundle, which is also the stored
            // extraParameters, before the service gets it.
            speechParams.putString("text", text);
            personService.startStreamSynthesis(speechParams, personSynthesisCallback);
        } catch (RemoteException e) {
            LogUtil.warning(TAG, "startSynthesis RemoteException");
            if (isAutoPlay && audioPlayer != null) {
                audioPlayer.release();
            }
            onError(TextToSpeech.ERROR, "startSynthesis RemoteException");
        }
    }

    /**
     * Example: null gives 9, "3" gives 3, and "abc" logs an error and gives 9.
     */
    private int getStreamType(String info) {
        if (info == null) {
            return 9;
        } else {
            int stream = 9;

            try {
                stream = Integer.parseInt(info);
            } catch (NumberFormatException e) {
                LogUtil.error(TAG, "covert int fail:" + info);
            }
            return stream;
        }
    }

    @Override
    public boolean isSpeaking() {
        boolean isSpeakingResult;

        // With auto-play off there is no local playback, so false is returned even while synthesis
        // is still running.
        if (audioPlayer != null && isAutoPlay) {
            isSpeakingResult = audioPlayer.isSpeaking();
            LogUtil.info(TAG, "isSpeaking, speak status" + isSpeakingResult);
        } else {
            LogUtil.debug(TAG, "audioPlayer is null, return false");
            return false;
        }
        return isSpeakingResult;
    }

    @Override
    public void cancel() {
        LogUtil.info(TAG, "cancel");
        if (audioPlayer != null) {
            this.audioPlayer.release();
        }
        if (null != personService) {
            try {
                // The stop request is keyed by the package name from the global VoiceKitContext,
                // not by the context stored in init.
                personService.stopSynthesis(VoiceKitContext.getInstance().getContext().getPackageName());
            } catch (RemoteException e) {
                LogUtil.warning(TAG, "stopSynthesis RemoteException");
            }
        }
    }

    @Override
    public void delete(Bundle deleteParams, EventListener<ExecuteResult> listener) {

    }

    @Override
    public void release() {
        LogUtil.debug(TAG, "release");
        context = null;
        // Context is cleared first, then playback and synthesis stop, then the engine is destroyed
        // and isSpeechInit reset, so the next init builds a new service.
        cancel();
        releaseTextToSpeech();
    }

    private void releaseTextToSpeech() {
        this.isSpeechInit = false;
        if (null != personService) {
            try {
                personService.destroyEngine();
                // The field is cleared only when destroyEngine succeeds; on RemoteException the
                // old service stays but isSpeechInit is already false.
                personService = null;
            } catch (RemoteException e) {
                LogUtil.warning(TAG, "destroyEngine RemoteException");
            }
        }
    }

    @Override
    public void onEnd() {
        // Sends the final code "1" event once and then drops the listener, so later events no
        // longer reach this caller.
        if (this.speechListener != null) {
            LogUtil.info(TAG, "execute onEnd");
            // Combining data
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.setCode("1");
            result.setAudio(null);
            result.setId(extraParameters.getString(UTTERANCE_ID, ""));
            this.speechListener.onEvent(result);
            this.speechListener = null;
        }
    }

    /**
     * Receives service events for the current speak, reading the outer fields, so it always
     * follows whatever the most recent speak set.
     */
    public class PersonSynthesisCallback implements SynthesisCallback {
        private PersonSynthesisCallback() {
        }

        @Override
        public void onStart() {
            LogUtil.debug(TAG, "PersonSynthesis onStart");
        }

        @Override
        public void onDone() {
            LogUtil.debug(TAG, "PersonSynthesis onDone");
            // In auto-play mode the end marker goes to the player and completion is reported later
            // through onEnd; otherwise a code "3" event signals that synthesis is done.
            if (isAutoPlay) {
                audioPlayer.write(HonorTtsPlayer.ENG_FLAG);
            } else {
                SpeechSynthesizerResult result = new SpeechSynthesizerResult();
                result.setCode("3");
                result.setAudio(null);
                result.setId(extraParameters.getString(UTTERANCE_ID, ""));
                if (speechListener != null) {
                    speechListener.onEvent(result);
                }
            }
        }

        @Override
        public void onError(int errCode, String errMsg) {
            LogUtil.debug(TAG, "PersonSynthesis onError:" + errCode + ", msg:" + errMsg);
            if (extraParameters.containsKey(UTTERANCE_ID)) {
                SpeechSynthesizerResult result = new SpeechSynthesizerResult();
                result.setId(extraParameters.getString(UTTERANCE_ID, ""));
                result.setMessage("synthesis exception");
                if (speechListener != null) {
                    speechListener.onError(
                            errCode, new Gson().toJson(result));
                }
            } else {
                if (speechListener != null) {
                    speechListener.onError(
                            errCode, "synthesis exception");
                }
            }
            // A synthesis error also tears down the engine, so isSpeechInit becomes false and
            // speak fails until init runs again.
            if (audioPlayer != null) {
                audioPlayer.release();
            }
            releaseTextToSpeech();
        }

        @Override
        public void onAudioAvailable(String audio) {
            // Chunks arrive as URL-safe Base64; each decoded chunk is written to the player in
            // auto-play mode and always sent as a code "0" event.
            byte[] decodeAudio = Base64.getUrlDecoder().decode(audio);
            LogUtil.debug(TAG, "PersonSynthesis onAudioAvailable: " + decodeAudio.length);
            if (isAutoPlay) {
                audioPlayer.write(decodeAudio);
            }
            // Combining data
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.setAudio(decodeAudio);
            result.setMessage("OK");
            result.setCode("0");
            result.setId(extraParameters.getString(UTTERANCE_ID, ""));
            if (null != speechListener) {
                speechListener.onEvent(result);
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialisation makes that creation thread-safe.
     */
    public static class SingletonHolder {
        private static final PersonTtsSpeechWrapper INSTANCE = new PersonTtsSpeechWrapper();

        private SingletonHolder() {
        }
    }
}
