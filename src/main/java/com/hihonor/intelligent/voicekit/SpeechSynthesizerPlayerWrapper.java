/*
 * Speaks text through an on-device engine or a cloud synthesizer, chosen once in init. The
 * constructor reads the strategy and tone settings from a Bundle. When execStrategy is 2, init
 * resolves it to offline (0) or cloud (1) and normalizes tone values. The offline path hands init
 * and speak to a personal-tone or device-engine wrapper. The cloud path calls authAsync, stores
 * the headers in onAuthSuccessed and reports readiness through the init listener. On the cloud
 * path, speak builds a synthesizer per call, receives audio packets in onEvent, queues them on the
 * shared audio player and reports completion from onEnd.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.player.AudioPlayerSingleton;
import com.hihonor.intelligent.player.AudioTrackPlayer;
import com.hihonor.intelligent.tts.impl.SpeechSynthesizerImpl;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.NetworkUtil;
import com.hihonor.intelligent.util.PluginUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * SpeechSynthesizerPlayerWrapper Class
 */
public class SpeechSynthesizerPlayerWrapper extends RequestWrapper implements
        EventListener<SpeechSynthesizerResult>, AudioTrackPlayer.Callback {
    private static final String TAG = "SpeechSynthesizerPlayerWrapper";

    // 云端事件时间间隔最大值1000ms
    private static final long CLOUD_EVENT_INTERVAL = 1000;

    /**
     * Null until cloud authentication succeeds. speak's cloud path sends whatever this holds, so
     * speak must follow a successful init.
     */
    private Map<String, String> authHeaders;

    /**
     * 0 selects offline and 1 selects cloud. init rewrites 2 to one of these, and speak and cancel
     * treat every value except 0 as cloud.
     */
    private int execStrategy;

    private EventListener<SpeechSynthesizerResult> speechListener;

    private com.hihonor.intelligent.tts.interfaces.SpeechSynthesizer speechSynthesizer;

    private TextToSpeech.OnInitListener initListener;

    private SpeechSynthesizer offlineSpeechWrapper;

    private final boolean isSelfDefineTone;

    /**
     * The values 80 and 90 are remapped to 0 and 1 in init. speak passes the result to
     * request.setPerson for non-personal tones.
     */
    private int toneValue;

    private final String toneName;

    private String utteranceId;

    /**
     * Time of the previous cloud packet, or 0 when there is no previous packet in the current
     * utterance.
     */
    private long lastEventTime = 0;

    private final VoiceKitConfig sdkConfig;

    /**
     * SpeechSynthesizerPlayerWrapper constructor
     *
     * @param config sdk config
     * @param param synthesizer config
     */
    public SpeechSynthesizerPlayerWrapper(VoiceKitConfig config, Bundle param) {
        this.sdkConfig = config;
        // Defaults: automatic strategy 2, no personal tone, an empty tone name and tone value 80.
        this.execStrategy = param.getInt("execStrategy", 2);
        this.isSelfDefineTone = param.getBoolean("usePersonal", false);
        this.toneName = param.getString("toneName", "");
        this.toneValue = param.getInt("toneValue", 80);
    }

    /**
     * TTS SDK Init
     *
     * @param context current activity context
     * @param listener speech manager listener
     */
    public void init(Context context, TextToSpeech.OnInitListener listener) {
        // Invalid arguments are only logged, and the listener is never called.
        if (context == null || listener == null) {
            LogUtil.error(TAG, "init parameters illegal");
            return;
        }
        this.initListener = listener;
        LogUtil.info(TAG, String.format(Locale.ROOT, "execStrategy: %d, toneName: %s", execStrategy, toneName));
        // Example with defaults: strategy 2 and tone 80 become strategy 0 and tone 0, so the
        // device engine is used. A tone of 85 instead selects the cloud with the tone unchanged.
        if (execStrategy == 2) {
            // 无传入参数以新音色为优先引擎，其次本地，最后云端
            if (isSelfDefineTone) {
                execStrategy = 0;
            } else if (toneValue == 80) {
                execStrategy = 0;
                toneValue = 0;
            } else if (toneValue == 90) {
                execStrategy = 0;
                toneValue = 1;
            } else {
                execStrategy = 1; // 云端为默认引擎
            }
        }
        // 离线模型运行
        if (execStrategy == 0) {
            //个性化音色
            if (isSelfDefineTone) {
                boolean isSupport = PluginUtils.isSupportPersonalTts(context);
                LogUtil.info(TAG, "isSupportPersonalTts: " + isSupport);
                // 不支持新音色，初始化失败
                if (isSupport) {
                    offlineSpeechWrapper = PersonTtsSpeechWrapper.getInstance();
                    offlineSpeechWrapper.init(context, listener);
                } else {
                    // The engine is unavailable, so offlineSpeechWrapper stays null and the
                    // listener receives -1.
                    listener.onInit(-1);
                }
                // 默认音色
            } else {
                // Repeats the 80/90 mapping for callers who passed strategy 0 explicitly, which
                // skips the block above.
                if (toneValue == 80) {
                    toneValue = 0;
                } else if (toneValue == 90) {
                    toneValue = 1;
                }
                boolean isSupportDevice = PluginUtil.isExistHonorEngine();
                LogUtil.info(TAG, "isSupportDevice: " + isSupportDevice);
                // 不支持本地引擎，初始化失败
                if (isSupportDevice) {
                    offlineSpeechWrapper = HonorTtsSpeechWrapper.getInstance();
                    offlineSpeechWrapper.init(context, listener);
                } else {
                    listener.onInit(-1);
                }
            }
        } else {
            // 在线模型运行，发起请求
            authAsync();
        }
    }

    /**
     * Synthesizing speech and request playing audio
     *
     * @param request synthesizer request
     * @param param synthesizer param
     * @param listener speech manager listener
     */
    public void speak(final SpeechSynthesizerRequest request, Bundle param,
            EventListener<SpeechSynthesizerResult> listener) {
        // Parameter errors go to the listener as code 5 when a listener exists.
        if (request == null || listener == null || param == null) {
            LogUtil.error(TAG, "speak parameters illegal");
            if (listener != null) {
                listener.onError(5, "speak parameters illegal");
            }
            return;
        }

        this.speechListener = listener;
        String streamType = param.getString("stream_type", AudioManager.STREAM_MUSIC + "");
        // When the caller gives no utteranceId, a random UUID identifies this utterance in the
        // completion event from onEnd.
        this.utteranceId = param.getString("utteranceId", UUID.randomUUID().toString());
        Bundle bundle = new Bundle();
        bundle.putString("stream_type", streamType);
        bundle.putString("utteranceId", utteranceId);
        bundle.putBoolean("auto_play", true);
        //个性化音色
        if (isSelfDefineTone) {
            // A personal tone needs a name; an empty one is rejected with code 5 before any engine
            // is called.
            if (TextUtils.isEmpty(toneName)) {
                listener.onError(5, "tone name cannot be empty");
                return;
            }
            bundle.putString("toneName", toneName);
            bundle.putBoolean("isStart", param.getBoolean("isStart", true));
            bundle.putBoolean("isFinal", param.getBoolean("isFinal", true));

            //默认音色
        } else {
            request.setPerson(toneValue);
        }
        // 若按照离线引擎执行
        if (execStrategy == 0) {
            // Relies on init having found a supported engine, because offlineSpeechWrapper is
            // assigned only there.
            offlineSpeechWrapper.speak(request, bundle, listener);
        } else {
            // 流播放
            Context context = VoiceKitContext.getInstance().getContext();
            // Cloud synthesis is refused with code 1 when the device reports no network
            // connection.
            boolean isConnected = NetworkUtil.isNetworkConnected(context);
            if (!isConnected) {
                LogUtil.info(TAG, "isConnected: " + isConnected);
                listener.onError(1, "network disConnected");
                return;
            }
            RequestParams params = new RequestParams();
            params.setEndpoint(sdkConfig.getEndpoint());
            params.setHeaders(authHeaders);
            // A new synthesizer is created per speak call, using the endpoint and the headers
            // stored by authentication.
            speechSynthesizer = new SpeechSynthesizerImpl(params);
            request.getPerson();
            // 流播放添加参数
            int compressParam = 1;
            int sampleRate16k = 160;
            int sampleRate8k = 32;
            int compressRate = request.getCompressRate();
            // A compress rate of 1 sets bit depth 160 and adds "compressRate" to the player
            // bundle; any other rate sets 32 and adds nothing.
            if (compressRate == compressParam) {
                request.setBitDepth(sampleRate16k);
                bundle.putInt("compressRate", compressRate);
            } else {
                request.setBitDepth(sampleRate8k);
            }
            // This wrapper is the synthesizer's listener, so packets reach onEvent and failures
            // reach onError, while the player plays the bundle's stream.
            speechSynthesizer.speak(request, null, this);
            // 开启播放
            AudioPlayerSingleton.getInstance().play(bundle, this);
        }
    }

    /**
     * Stores the headers for later speak calls and reports SUCCESS to the listener given to init.
     */
    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        LogUtil.info(TAG, "cloud tts auth success");
        this.authHeaders = headers;
        if (initListener != null) {
            initListener.onInit(TextToSpeech.SUCCESS);
        }
    }

    @Override
    public void onAuthFailed(Exception ex) {
        if (initListener != null) {
            initListener.onInit(TextToSpeech.ERROR);
        }
    }

    @Override
    public void onEvent(SpeechSynthesizerResult result) {
        // A gap over 1000 ms is logged, for example packets at 1000 and 2500 ms log 1500.
        long now = System.currentTimeMillis();
        // 云端数据包间隔过长时告警
        if (lastEventTime != 0 && now - lastEventTime > CLOUD_EVENT_INTERVAL) {
            LogUtil.warning(TAG, String.format(Locale.ROOT, "parse one packet costs: %d", now - lastEventTime));
        }
        lastEventTime = now;
        // 每次返回音频数据包结束后置零
        if ("1".equals(result.getCode())) {
            // Code "1" ends an utterance's packets, so the pause before the next utterance's first
            // packet is not measured.
            lastEventTime = 0;
        }
        // Every packet, including the final one, is queued on the shared player.
        AudioPlayerSingleton.getInstance().add(result);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Any cloud error is forwarded to the speak listener and releases the shared player.
        LogUtil.error(TAG, String.format(Locale.ROOT, "error code: %d error msg: %s", errorCode, errorMessage));
        if (speechListener != null) {
            speechListener.onError(errorCode, errorMessage);
        }
        AudioPlayerSingleton.getInstance().release();
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // do nothing
    }

    /**
     * Sends one event with code "1" and the utteranceId to the speak listener.
     */
    @Override
    public void onEnd() {
        if (speechListener != null) {
            LogUtil.info(TAG, "execute onEnd");
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.setCode("1");
            result.setId(utteranceId);
            speechListener.onEvent(result);
            // Clearing the listener means a repeated onEnd sends nothing until speak sets a new
            // listener.
            speechListener = null;
        }
    }

    /**
     * Cancel synthesis
     */
    public void cancel() {
        // Cancels the offline engine or the cloud synthesizer plus the shared player, following
        // the strategy init settled on.
        if (execStrategy == 0) {
            honorTtsCancel();
        } else {
            cloudTtsCancel();
        }
    }

    /**
     * Release synthesis resources
     */
    public void release() {
        // Only the offline engine is released here; the cloud path frees the player in cancel and
        // onError.
        if (execStrategy == 0) {
            honorTtsRelease();
        }
    }

    private void honorTtsRelease() {
        if (offlineSpeechWrapper != null) {
            offlineSpeechWrapper.release();
        }
    }

    private void cloudTtsCancel() {
        if (speechSynthesizer != null) {
            speechSynthesizer.cancel();
        }
        AudioPlayerSingleton.getInstance().release();
    }

    private void honorTtsCancel() {
        if (offlineSpeechWrapper != null) {
            offlineSpeechWrapper.cancel();
        }
    }

}
