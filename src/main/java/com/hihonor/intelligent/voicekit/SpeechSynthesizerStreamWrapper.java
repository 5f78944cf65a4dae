/*
 * Runs text-to-speech either through a local engine wrapper or by streaming from a cloud endpoint.
 * The constructor reads strategy and tone settings from a Bundle. init resolves the strategy and
 * prepares the chosen path, and speak then sends each request down that path. On the cloud path
 * this object is its own listener: authentication callbacks finish init, and streamed results pass
 * through onEvent before reaching the caller. Calls are expected in the order init, speak, then
 * cancel or release.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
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

public class SpeechSynthesizerStreamWrapper extends RequestWrapper
    implements EventListener<SpeechSynthesizerResult> {
    private static final String TAG = "SpeechSynthesizerStreamWrapper";

    /**
     * Gap in milliseconds between two streamed cloud packets above which onEvent logs a warning.
     */
    private static final long CLOUD_EVENT_INTERVAL = 1000L;

    private String utteranceId;

    private EventListener<SpeechSynthesizerResult> speechListener;

    /**
     * Arrival time of the previous cloud packet. Zero means there is nothing to compare against,
     * so the first packet of an utterance is never timed.
     */
    private long lastEventTime = 0L;

    private SpeechSynthesizer offlineSpeechWrapper;

    private com.hihonor.intelligent.tts.interfaces.SpeechSynthesizer speechSynthesizer;

    private VoiceKitConfig sdkConfig;

    private String businessTag;

    /**
     * 0 selects the local engine and 2 means init decides automatically. Any other value takes the
     * cloud path.
     */
    private int execStrategy;

    private final boolean isSelfDefineTone;

    private final String toneName;

    /**
     * Tone selector. init maps 80 to 0 and 90 to 1 for the local engine; other values are passed
     * unchanged as the request's person.
     */
    private int toneValue;

    /**
     * Filled by onAuthSuccessed; speak hands it to each new cloud synthesizer.
     */
    private Map<String, String> authHeaders;

    private TextToSpeech.OnInitListener initListener;

    /**
     * 流式播报
     *
     * @param sdkConfig sdk配置
     * @param bundle 执行策略与音色配置
     */
    public SpeechSynthesizerStreamWrapper(VoiceKitConfig sdkConfig, Bundle bundle) {
        this.sdkConfig = sdkConfig;
        // Missing keys default to automatic strategy, no personal tone, an empty tone name and
        // tone 80.
        this.execStrategy = bundle.getInt("execStrategy", 2);
        this.isSelfDefineTone = bundle.getBoolean("usePersonal", false);
        this.toneName = bundle.getString("toneName", "");
        this.toneValue = bundle.getInt("toneValue", 80);
    }

    public void init(Context context, TextToSpeech.OnInitListener listener) {
        if (context == null || listener == null) {
            LogUtil.error(TAG, "init parameters illegal");
            return;
        }
        initListener = listener;

        // 自动策略：个人音色或本地音色走离线链路，其余走云链路
        if (execStrategy == 2) {
            if (isSelfDefineTone) {
                execStrategy = 0;
            } else {
                if (toneValue == 80) {
                    execStrategy = 0;
                    toneValue = 0;
                } else if (toneValue == 90) {
                    execStrategy = 0;
                    toneValue = 1;
                } else {
                    execStrategy = 1;
                }
            }
        }

        if (execStrategy == 0) {
            // A personal tone needs device support; otherwise init reports ERROR at once and no
            // offline wrapper is set.
            if (isSelfDefineTone) {
                boolean isSupportDevice = PluginUtils.isSupportPersonalTts(context);
                LogUtil.info(TAG, "isSupportPersonalTts: " + isSupportDevice);
                if (isSupportDevice) {
                    offlineSpeechWrapper = PersonTtsSpeechWrapper.getInstance();
                    offlineSpeechWrapper.init(context, listener);
                } else {
                    listener.onInit(TextToSpeech.ERROR);
                }
            } else {
                // Applies the 80/90 mapping when the caller chose strategy 0 explicitly, because
                // the automatic branch above maps the tone only when it resolves the strategy
                // itself.
                if (toneValue == 80) {
                    toneValue = 0;
                } else if (toneValue == 90) {
                    toneValue = 1;
                }
                boolean isSupportDevice = PluginUtil.isExistHonorEngine();
                LogUtil.info(TAG, "isSupportDevice: " + isSupportDevice);
                if (isSupportDevice) {
                    offlineSpeechWrapper = HonorTtsSpeechWrapper.getInstance();
                    offlineSpeechWrapper.init(context, listener);
                } else {
                    listener.onInit(TextToSpeech.ERROR);
                }
            }
        } else { // 云链路，需要预鉴权token
            // No callback fires here; the init listener hears SUCCESS or ERROR later from
            // onAuthSuccessed or onAuthFailed.
            authAsync();
        }
    }

    public void speak(SpeechSynthesizerRequest request, Bundle audioOptions,
        EventListener<SpeechSynthesizerResult> ttsListener) {
        if (request == null || ttsListener == null || audioOptions == null) {
            LogUtil.error(TAG, "speak parameters illegal");
            if (ttsListener != null) {
                ttsListener.onError(5, "speak parameters illegal");
            }
            return;
        }
        speechListener = ttsListener;
        // A caller-supplied id is kept; otherwise a random UUID labels this utterance and is
        // stamped onto every forwarded cloud result.
        utteranceId = audioOptions.getString("utteranceId", UUID.randomUUID().toString());
        Bundle bundle = new Bundle();
        bundle.putString("utteranceId", utteranceId);
        bundle.putBoolean("auto_play", false);

        // 是否使用个人音色
        if (isSelfDefineTone) {
            if (TextUtils.isEmpty(toneName)) {
                ttsListener.onError(5, "tone name cannot be empty");
                return;
            }
            LogUtil.info(TAG, String.format(Locale.ROOT, "toneName %s", toneName));
            bundle.putString("toneName", toneName);
            bundle.putBoolean("isStart", audioOptions.getBoolean("isStart", true));
            bundle.putBoolean("isFinal", audioOptions.getBoolean("isFinal", true));
        } else {
            request.setPerson(toneValue);
        }

        // 本地播报
        if (execStrategy == 0) {
            offlineSpeechWrapper.speak(request, bundle, ttsListener);
            return;
        }

        // 判断网络状态
        boolean isConnected =
            NetworkUtil.isNetworkConnected(VoiceKitContext.getInstance().getContext());
        // Without a network the cloud path fails with code 1 before any synthesizer is built.
        if (!isConnected) {
            LogUtil.info(TAG, "isConnected: " + isConnected);
            ttsListener.onError(1, "network disConnected");
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.setEndpoint(sdkConfig.getEndpoint());
        if (!TextUtils.isEmpty(this.businessTag)) {
            authHeaders.put("x-business-tag", this.businessTag);
        }
        requestParams.setHeaders(authHeaders);
        // A fresh synthesizer is built for each speak call, and cancel targets the latest one.
        speechSynthesizer = new SpeechSynthesizerImpl(requestParams);
        LogUtil.info(TAG, "person: " + request.getPerson());

        // 按压缩率设置编码位深
        if (request.getCompressRate() == 1) {
            request.setBitDepth(160);
        } else {
            request.setBitDepth(32);
        }
        // Passing this routes streamed results through onEvent and failures through onError, which
        // then reach speechListener.
        speechSynthesizer.speak(request, null, this);
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        LogUtil.info(TAG, "cloud tts auth success");
        if (!TextUtils.isEmpty(this.businessTag)) {
            headers.put("x-business-tag", this.businessTag);
        }
        this.authHeaders = headers;
        if (initListener != null) {
            initListener.onInit(TextToSpeech.SUCCESS);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (speechListener != null) {
            speechListener.onError(code, message);
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) { }

    @Override
    public void onAuthFailed(Exception e) {
        if (initListener != null) {
            initListener.onInit(TextToSpeech.ERROR);
        }
    }

    @Override
    public void onEvent(SpeechSynthesizerResult ttsResult) {
        EventListener<SpeechSynthesizerResult> listener = speechListener;
        LogUtil.info(TAG,
            "audio data: " + ((ttsResult.getAudio() == null) ? null : ttsResult.getAudio().length));
        long curEventTime = System.currentTimeMillis();
        // Example: packets arriving at 1000 ms and 2500 ms differ by 1500, which is above the
        // interval, so a warning is logged.
        if (lastEventTime != 0L && curEventTime - lastEventTime > CLOUD_EVENT_INTERVAL) {
            LogUtil.warning(TAG, String.format(Locale.ROOT, "parse one packet costs: %d",
                curEventTime - lastEventTime));
        }
        lastEventTime = curEventTime;
        // A result with code "1" is forwarded as code "3". The timer is also reset, so the next
        // utterance's first packet is not timed against this one.
        if ("1".equals(ttsResult.getCode())) {
            lastEventTime = 0L;
            ttsResult.setCode("3");
        }
        if (listener != null) {
            ttsResult.setId(utteranceId);
            listener.onEvent(ttsResult);
        }
    }

    public void cancel() {
        // The strategy decides which path is cancelled, so cancel should follow init. The cloud
        // branch does nothing before the first cloud speak call.
        if (execStrategy == 0) {
            honorTtsCancel();
        } else {
            cloudTtsCancel();
        }
    }

    public void release() {
        // Only the local wrapper is released; on the cloud path release has no effect.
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
    }

    private void honorTtsCancel() {
        if (offlineSpeechWrapper != null) {
            offlineSpeechWrapper.cancel();
        }
    }
}
