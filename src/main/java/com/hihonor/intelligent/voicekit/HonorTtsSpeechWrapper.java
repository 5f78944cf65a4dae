/*
 * Wraps an Android TextToSpeech engine behind the SpeechSynthesizer interface as one shared
 * instance. init creates the engine once and attaches the inner progress listener. speak stores
 * the caller's listener and extras, optionally starts a HonorTtsPlayer, then queues the text under
 * an utterance id. Audio chunks from the engine are written to the player when auto play is on;
 * otherwise each is forwarded to the listener as a code "0" event, and completion is sent as code
 * "3". cancel stops synthesis and releases the player, and release also shuts the engine down, so
 * init must run again before speak. Each speak call overwrites the listener, extras, player and
 * auto-play flag, and callbacks use whatever the latest call stored.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.player.honorTts.HonorTtsPlayer;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.LogUtil;

import java.util.UUID;

/**
 * Custom SpeechWrapper
 */
public class HonorTtsSpeechWrapper implements SpeechSynthesizer, HonorTtsPlayer.CallBack {
    /**
     * Used as the volume value handed to the engine in realSpeak and as the starting value in
     * getSpeechRate.
     */
    private static final int MARK_NO_SPEAK = -1;
    /**
     * Fallback stream type used when the stream_type extra is missing or is not a number.
     */
    private static final int STREAM_TYPE_TTS = 9;

    private static final String TAG = "OfflineSpeechWrapper";

    /**
     * Extras key for the caller's utterance id; result ids are read from this key, so they are ""
     * when the caller gave none, even though a random id is then used for the engine.
     */
    private static final String UTTERANCE_ID = "utteranceId";

    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    private HonorTtsPlayer audioPlayer;

    private String businessTag;

    private Context context;

    // Save extra parameters
    private Bundle extraParameters;

    private EventListener<SpeechSynthesizerResult> speechListener;
    /**
     * Volatile because the engine's init and progress callbacks can run on threads other than the
     * one calling speak.
     */
    private volatile TextToSpeech textToSpeech = null;
    private volatile boolean isAutoPlay = true;
    private volatile boolean isSpeechInit = false;
    /**
     * Latest queued utterance id; onStop only ends playback for a match, so stops of utterances
     * flushed by a newer speak are ignored.
     */
    private volatile String currentUtteranceId = null;

    private HonorTtsSpeechWrapper() {

    }

    /**
     * Holder idiom: the instance is built on first call, and class loading makes that creation
     * thread-safe.
     */
    public static HonorTtsSpeechWrapper getInstance() {
        return HonorTtsSpeechWrapper.SingletonHolder.INSTANCE;
    }

    /**
     * init function
     *
     * @param context context
     * @param listener OnInitListener
     */
    @Override
    public void init(Context context, TextToSpeech.OnInitListener listener) {
        // Delegates with cloud off; the three-argument version never reads isUseCloud.
        init(context, listener, false);
    }

    /**
     * init function
     *
     * @param context context
     * @param listener OnInitListener
     * @param isUseCloud is use cloud
     */
    @Override
    public void init(
            Context context, TextToSpeech.OnInitListener listener, boolean isUseCloud) {
        LogUtil.info(TAG, "init");
        this.context = context;
        // Reuses the engine only after a successful init, reporting SUCCESS synchronously; while
        // an earlier init is still pending, a second engine is created.
        if (isSpeechInit && textToSpeech != null) {
            if (listener != null) {
                listener.onInit(TextToSpeech.SUCCESS);
            }
            return;
        }

        // Engine setup is asynchronous; isSpeechInit turns true only on SUCCESS, so a failed init
        // lets the next init call try again.
        textToSpeech =
                new TextToSpeech(
                        context,
                        status -> {
                            LogUtil.debug(TAG, "textToSpeech: " + "status:" + status);
                            if (listener != null) {
                                listener.onInit(status);
                            }
                            if (status == TextToSpeech.SUCCESS) {
                                isSpeechInit = true;
                            }
                        });
        // Attached right after construction so the first utterance's callbacks reach
        // HonorTtsListener.
        textToSpeech.setOnUtteranceProgressListener(new HonorTtsListener());
    }

    @Override
    public void speak(
            SpeechSynthesizerRequest request,
            Bundle extraParams,
            EventListener<SpeechSynthesizerResult> listener) {
        // Stored before the context check so the onError below reaches this listener; extraParams
        // must be non-null or getString throws.
        speechListener = listener;
        extraParameters = extraParams;
        businessTag = extraParams.getString("businessTag", "");
        if (context == null) {
            LogUtil.warning(TAG, "context is null");
            // Error code 2 is reported when speak runs before init or after release.
            onError(2, "context is null");
            return;
        }

        // Auto play defaults to true; with no focus_gain the player gets 2, and stream_type "3"
        // gives 3 while a missing one gives 9.
        isAutoPlay = extraParams.getBoolean("auto_play", true);
        if (isAutoPlay) {
            Bundle playParams = new Bundle();
            int streamType = getStreamType(extraParams.getString("stream_type"));
            LogUtil.debug(TAG, "set stream type:" + streamType);
            playParams.putInt("focus_gain", extraParams.getInt("focus_gain", 2));
            playParams.putInt("stream_type", streamType);
            // source sample rate
            playParams.putInt("sample_rate", 24000);
            // A new player is created and started before text is queued, so it exists when the
            // first chunk is written.
            audioPlayer = new HonorTtsPlayer(this);
            audioPlayer.play(playParams);
        }
        // Without an engine the request ends here and nothing is reported to the listener.
        if (textToSpeech == null) {
            return;
        }
        realSpeak(request, extraParams);
    }

    private void onError(int code, String msg) {
        EventListener<SpeechSynthesizerResult> listener = speechListener;
        if (listener != null) {
            listener.onError(code, msg);
        } else {
            LogUtil.error(TAG, "listen is null");
        }
    }

    /**
     * Builds engine params, picks the utterance id, converts the 0-100 speed and pitch, then
     * queues the text.
     */
    private void realSpeak(SpeechSynthesizerRequest request, Bundle extraParams) {
        Bundle bundle = new Bundle();

        // speaker
        int person = request.getPerson();
        bundle.putInt("speaker", person);
        LogUtil.info(TAG, "speaker:" + person);
        bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, MARK_NO_SPEAK);

        String utteranceId;
        utteranceId = UUID.randomUUID().toString();
        // The caller's id, when present, replaces the random UUID.
        utteranceId = extraParams.getString(UTTERANCE_ID, utteranceId);
        LogUtil.debug(TAG, "set utteranceId:" + utteranceId);
        // Recorded before speak so onStop can tell this utterance from flushed ones.
        currentUtteranceId = utteranceId;

        String text = request.getText();

        float speed = getSpeechRate(request.getSpeed());
        float ptc = getPitch(request.getPitch());
        if (textToSpeech != null) {
            textToSpeech.setSpeechRate(speed);
            textToSpeech.setPitch(ptc);
            // QUEUE_FLUSH drops any pending utterance, which then produces onStop with its own,
            // older id.
            textToSpeech.speak(
                    text,
                    TextToSpeech.QUEUE_FLUSH,
                    bundle,
                    utteranceId);
        } else {
            LogUtil.error(TAG, "textToSpeech is null when execute realSpeak");
        }
    }

    @Override
    public boolean isSpeaking() {
        // Without auto play no player tracks playback, so this reports false.
        if (audioPlayer == null || !isAutoPlay) {
            LogUtil.debug(TAG, "audioPlayer is null, return false");
            return false;
        } else {
            boolean speaking = audioPlayer.isSpeaking();
            LogUtil.info(TAG, "isSpeaking, speak status:" + speaking);
            return speaking;
        }
    }

    // Cancel processing
    @Override
    public void cancel() {
        LogUtil.info(TAG, "cancel");
        if (textToSpeech != null) {
            // Synthesis is stopped first, then the player is released so it stops consuming audio.
            textToSpeech.stop();
        }
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }

    @Override
    public void release() {
        LogUtil.debug(TAG, "HonorTtsSpeechWrapper release");
        // Clearing context makes later speak calls fail with code 2 until init runs again.
        context = null;
        isSpeechInit = false;
        cancel();
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }

    /**
     * Reports code "1" with the caller's id, then clears the listener so a second onEnd sends
     * nothing; it needs speak to have stored extraParameters.
     */
    @Override
    public void onEnd() {
        EventListener<SpeechSynthesizerResult> listen = speechListener;
        if (listen != null) {
            LogUtil.info(TAG, "execute onEnd");
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.setCode("1");
            result.setAudio(null);
            result.setId(extraParameters.getString(UTTERANCE_ID, ""));
            listen.onEvent(result);
            speechListener = null;
        }
    }

    /**
     * Receives engine progress callbacks and routes audio either to the player or to the listener,
     * depending on isAutoPlay.
     */
    public class HonorTtsListener extends UtteranceProgressListener {
        private HonorTtsListener() {
        }

        @Override
        public void onBeginSynthesis(
                String utteranceId, int sampleRateInHz, int audioFormat, int channelCount) {
            super.onBeginSynthesis(utteranceId, sampleRateInHz, audioFormat, channelCount);
            LogUtil.debug(
                    TAG,
                    "onBeginSynthesis:"
                            + utteranceId
                            + "sampleRateInHz:"
                            + sampleRateInHz
                            + "audioFormat:"
                            + audioFormat
                            + "channelCount:"
                            + channelCount);
        }

        @Override
        public void onStart(String utteranceId) {
            LogUtil.debug(TAG, "onStart:" + utteranceId);
        }

        @Override
        public void onDone(String utteranceId) {
            LogUtil.debug(TAG, "onDone:" + utteranceId);
            // With auto play the end flag lets the player finish its buffered audio; otherwise
            // code "3" goes straight to the listener, which is not cleared here.
            if (isAutoPlay) {
                audioPlayer.write(HonorTtsPlayer.ENG_FLAG);
            } else {
                EventListener<SpeechSynthesizerResult> listen = speechListener;
                SpeechSynthesizerResult result = new SpeechSynthesizerResult();
                result.setCode("3");
                result.setAudio(null);
                result.setId(extraParameters.getString(UTTERANCE_ID, ""));
                if (listen != null) {
                    listen.onEvent(result);
                }
            }
        }

        /**
         * This older overload only logs and does not notify the listener.
         */
        @Override
        public void onError(String utteranceId) {
            LogUtil.debug(TAG, "onError:" + utteranceId);
        }

        @Override
        public void onError(String utteranceId, int errorCode) {
            // Reports the engine error code with a fixed message and releases the player so
            // playback ends.
            super.onError(utteranceId, errorCode);
            LogUtil.debug(TAG, "onError:" + utteranceId + "errorCode:" + errorCode);
            EventListener<SpeechSynthesizerResult> listen = speechListener;
            if (listen != null) {
                listen.onError(errorCode, "synthesis exception");
            }
            if (audioPlayer != null) {
                audioPlayer.release();
            }
        }

        @Override
        public void onStop(String utteranceId, boolean interrupted) {
            super.onStop(utteranceId, interrupted);
            LogUtil.debug(TAG, "onStop:" + utteranceId);
            // Only the current utterance's stop ends playback, so interrupting a replaced
            // utterance does not cut off the new one.
            if (isAutoPlay && utteranceId != null && utteranceId.equals(currentUtteranceId)) {
                audioPlayer.write(HonorTtsPlayer.ENG_FLAG);
            }
        }

        @Override
        public void onAudioAvailable(String utteranceId, byte[] audio) {
            super.onAudioAvailable(utteranceId, audio);
            EventListener<SpeechSynthesizerResult> listen = speechListener;
            LogUtil.debug(TAG, "onAudioAvailable:" + utteranceId);
            // Each chunk goes to the player in arrival order; in the other mode each becomes its
            // own code "0" event.
            if (isAutoPlay) {
                audioPlayer.write(audio);
            } else {
                SpeechSynthesizerResult result = new SpeechSynthesizerResult();
                result.setAudio(audio);
                result.setMessage("OK");
                result.setCode("0");
                result.setId(extraParameters.getString(UTTERANCE_ID, ""));
                if (listen != null) {
                    listen.onEvent(result);
                }
            }
        }
    }

    /**
     * Null returns 9 directly; a non-numeric value such as "abc" is logged and also gives 9.
     */
    private int getStreamType(String streamType) {
        if (streamType == null) {
            return STREAM_TYPE_TTS;
        }

        int streamTypeInt = STREAM_TYPE_TTS;
        try {
            streamTypeInt = Integer.parseInt(streamType);
        } catch (NumberFormatException e) {
            LogUtil.error(TAG, "covert int fail:" + streamType);
        }

        return streamTypeInt;
    }

    public static class SingletonHolder {
        private static final HonorTtsSpeechWrapper INSTANCE = new HonorTtsSpeechWrapper();

        private SingletonHolder() {
        }
    }

    /**
     * 1-50 scales linearly to 0.02-1.0, e.g. 25 gives 0.5; 51-100 rises ten times faster, e.g. 75
     * gives 250/100+1 = 3.5 and 100 gives 6.0; anything else is divided by 100, so 0 gives 0 and
     * 120 gives 1.2.
     */
    private float getSpeechRate(int mratio) {
        // Maps the 0-100 scale onto the engine's speech rate
        float realPitch = MARK_NO_SPEAK;
        if (mratio > 0 && mratio <= 50) {
            realPitch = (mratio * 2) / 100f;
        } else if (mratio > 50 && mratio <= 100) {
            realPitch = (mratio - 50) * 10 / 100f + 1;
        } else {
            realPitch = mratio / 100f;
        }
        return realPitch;
    }

    /**
     * Same shape as the speech rate with a gentler upper slope: 25 gives 0.5, 75 gives 150/100+1 =
     * 2.5, 100 gives 4.0, and out-of-range values such as 0 or 150 are divided by 100.
     */
    private float getPitch(int ptc) {
        // Maps the 0-100 scale onto the engine's pitch
        float realPtc = 0;
        if (ptc > 0 && ptc <= 50) {
            realPtc = (ptc * 2) / 100f;
        } else if (ptc > 50 && ptc <= 100) {
            realPtc = (ptc - 50) * 6 / 100f + 1;
        } else {
            realPtc = ptc / 100f;
        }
        return realPtc;
    }

    // Not supported.
    @Override
    public void delete(Bundle params, EventListener<ExecuteResult> listener) {}
}
