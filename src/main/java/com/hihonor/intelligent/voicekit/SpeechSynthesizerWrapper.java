/*
 * Chooses, for each speak request, between an offline engine wrapper and cloud synthesis, and
 * relays the results to the caller's listener. init must run first. It records whether a matching
 * offline engine package is installed and picks the offline wrapper (HonorTtsSpeechWrapper or
 * PersonTtsSpeechWrapper). speak then picks a path from the speaker, network state and the
 * "userCloud" bundle value. On the cloud path, authAsync leads to onAuthSuccessed, which starts
 * the cloud request with this object as its listener. Cloud chunks arrive in onEvent and, with
 * auto play, are queued on the shared AudioPlayerSingleton, whose end comes back through onEnd.
 * The fields isCloudTts, the current request, listener and bundle carry state between speak and
 * these callbacks, so isSpeaking, cancel and release act on whichever path the last speak chose.
 */
package com.hihonor.intelligent.voicekit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.player.AudioPlayerSingleton;
import com.hihonor.intelligent.player.AudioTrackPlayer;
import com.hihonor.intelligent.tts.impl.SpeechSynthesizerImpl;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.ConvertUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Speech Synthesizer
 */
@Deprecated
public class SpeechSynthesizerWrapper extends RequestWrapper
        implements SpeechSynthesizer, EventListener<SpeechSynthesizerResult>, AudioTrackPlayer.Callback {
    private static final String TAG = "SpeechSynthesizerWrapper";

    private static final String BEARER = "Bearer ";

    private static final String X_TOKEN = "x-token";

    /**
     * Time in milliseconds the caller's onEvent may take before onEvent logs a warning.
     */
    private static final long CLIENT_EVENT_INTERVAL = 2000;

    /**
     * Gap in milliseconds between two cloud onEvent callbacks beyond which a warning is logged.
     */
    private static final long CLOUD_EVENT_INTERVAL = 3000;

    /**
     * Either of these two package names among the installed TTS services makes the offline path
     * available.
     */
    private static final String HONOR_TTS_ENGINE = "com.hihonor.aipluginengine";

    private static final String HONOR_TTS_NEW_ENGINE = "com.hihonor.voiceengine";

    private static final String ZH_LANG = "zh-CN";

    // 本地声音
    private static final int LOCAL_VOICE = 1;

    /**
     * Request of the latest accepted speak; onAuthSuccessed reads it, so a newer speak replaces
     * what a pending authentication will send.
     */
    private SpeechSynthesizerRequest speechSynthesizerRequest;

    /**
     * Set by each accepted speak and cleared by onEnd, so callbacks arriving after onEnd find it
     * null.
     */
    private EventListener<SpeechSynthesizerResult> speechSynthesizerListener;

    // 是否使用云端合成
    private volatile boolean isCloudTts;

    // 云端合成实例
    private com.hihonor.intelligent.tts.interfaces.SpeechSynthesizer speechSynthesizer;

    // 用于删除请求
    private SpeechSynthesizerImpl speechSynthesizeImpl;

    // 上一次 onEvent 回调的时间
    private long lastEventTime = 0;

    /**
     * Read from "auto_play", default true; decides whether cloud chunks go to the player or only
     * to the caller.
     */
    private boolean isAutoPlay;

    /**
     * Bundle of the current speak; callbacks read its "utteranceId", and onAuthSuccessed may add
     * "compressRate" to it before it is given to the player.
     */
    private Bundle extraParameters;

    // 专有和默认音色的true和false
    private boolean isPersonTimbre = false;

    // 离线服务
    private SpeechSynthesizer offlineSpeechWrapper;

    private String businessTag;
    /**
     * Stays false until init computes it, so before init speak takes the offline path only when
     * "userCloud" is -1.
     */
    private boolean isExistHonorEngine = false;
    private VoiceKitConfig sdkConfig;

    public SpeechSynthesizerWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
        AudioPlayerSingleton.getInstance();
    }

    @Override
    public void speak(SpeechSynthesizerRequest request, Bundle bundle,
            EventListener<SpeechSynthesizerResult> listener) {
        // throw null raises a NullPointerException after the log line.
        if (request == null || listener == null || bundle == null) {
            LogUtil.error(TAG, "speak error,parameter illegal");
            throw null;
        }

        // 正在播放时，仅专有音色的流式合成允许继续
        if (isSpeaking() && (!isPersonTimbre || !bundle.getBoolean("isStreamSpeak", false))) {
            // Busy rejections use code 2; with an "utteranceId" the message is the JSON of a
            // result that carries that id, so the caller can match the rejection to its utterance.
            if (bundle.containsKey("utteranceId")) {
                SpeechSynthesizerResult result = new SpeechSynthesizerResult();
                result.setId(bundle.getString("utteranceId", ""));
                result.setMessage("is speaking now");
                listener.onError(2, new Gson().toJson(result));
            } else {
                listener.onError(2, "is speaking now");
            }
            return;
        }

        // The listener is stored after the busy check. The "is speaking now" error goes only to
        // the caller of this speak, and the utterance already playing keeps its listener.
        speechSynthesizerListener = listener;

        LogUtil.debug(TAG, "utteranceId :" + bundle.getString("utteranceId"));
        extraParameters = bundle;

        isAutoPlay = bundle.getBoolean("auto_play", true);

        // 音色选择
        int person = bundle.getInt("speaker");
        // 如果没有网络，并且用户未指定在线音色，则选择默认离线音色
        boolean isNetSupport = NetworkUtil.isNetworkConnected(VoiceKitContext.getInstance().getContext());
        LogUtil.info(TAG, "isNetSupport : " + isNetSupport);
        // A missing "speaker" reads as 0. Without network, speaker 3 becomes 0, while speakers 0
        // and 1 are kept because they do not exceed LOCAL_VOICE.
        if (!isNetSupport && person > LOCAL_VOICE) {
            person = 0;
        }
        request.setPerson(person);
        speechSynthesizerRequest = request;

        // 是否使用云端服务, 0 使用本地引擎 1 云端  -1 都支持
        int isUserCloud = bundle.getInt("userCloud", 0);
        // Examples: userCloud 0 with speaker 1 and an engine installed goes offline; userCloud 1
        // with network goes to the cloud; userCloud 1 without network keeps the offline choice;
        // userCloud -1 goes offline even with no engine found.
        boolean isHonorTts = (person <= LOCAL_VOICE) && isExistHonorEngine;
        // 指定云端且有网络时使用云端合成
        if (isUserCloud == 1 && isNetSupport) {
            isHonorTts = false;
        }
        if (isUserCloud == -1) {
            // 默认离线引擎。不判网。
            isHonorTts = true;
        }
        LogUtil.info(TAG, "isHonorTts:" + isHonorTts);
        if (isHonorTts) {
            // The offline wrapper is initialised again on every speak. A non-zero status falls
            // back to the cloud, and isCloudTts is set inside the callback, so isSpeaking and
            // cancel follow the path actually taken.
            offlineSpeechWrapper.init(VoiceKitContext.getInstance().getContext(), status -> {
                LogUtil.debug(TAG, "init status:" + status);
                // 如果是存在离线超脑并且初始化成功
                if (status == 0) {
                    isCloudTts = false;
                    offlineSpeechWrapper.speak(request, bundle, speechSynthesizerListener);
                } else {
                    isCloudTts = true;
                    authAsync();
                }
            }, isPersonTimbre);
        } else {
            isCloudTts = true;
            authAsync();
        }
    }

    // 判断设备是否存在荣耀离线合成超脑
    private boolean isExistHonorEngine() {
        // The package list is queried again on every call.
        List<String> engineList = getInstalledTtsEngine();
        return engineList.contains(HONOR_TTS_ENGINE) || engineList.contains(HONOR_TTS_NEW_ENGINE);
    }

    /**
     * 获取设备已安装的tts引擎
     *
     * @return 已安装的tts引擎列表
     */
    @SuppressLint({ "WrongConstant", "QueryPermissionsNeeded" })
    private List<String> getInstalledTtsEngine() {
        // Collects the package name of each service that resolves the standard TextToSpeech
        // service intent.
        Intent intent = new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
        List<ResolveInfo> engines = VoiceKitContext.getInstance().getContext().getPackageManager()
            .queryIntentServices(intent, 4);
        List<String> engineList = new ArrayList<>();
        for (ResolveInfo engine : engines) {
            engineList.add(engine.serviceInfo.packageName);
        }
        return engineList;
    }

    @Override
    public boolean isSpeaking() {
        // Follows the path the last speak chose; before any speak isCloudTts is false, so the
        // offline wrapper is asked, and false is returned while none exists.
        return isCloudTts ? isCloudTtsSpeaking() : isHonorTtsSpeaking();
    }

    @Override
    public void cancel() {
        if (isCloudTts) {
            cloudTtsCancel();
        } else {
            honorTtsCancel();
        }
    }

    @Override
    public void release() {
        // Only the offline wrapper is released here. Resetting isCloudTts sends the next
        // isSpeaking and cancel to the offline side.
        if (!isCloudTts) {
            honorTtsRelease();
        }
        isCloudTts = false;
    }

    @Override
    public void init(Context context, TextToSpeech.OnInitListener listener) {
        init(context, listener, false);
    }

    @Override
    public void init(Context context, TextToSpeech.OnInitListener listener, boolean isDefault) {
        // isDefault becomes isPersonTimbre, which also controls the busy check in speak. No
        // wrapper is replaced while the last speak used the cloud, so the earlier one stays.
        isExistHonorEngine = isExistHonorEngine();
        LogUtil.info(TAG, "init: isDefault " + isDefault);
        this.isPersonTimbre = isDefault;
        if (!isCloudTts) {
            if (!isPersonTimbre) {
                LogUtil.info(TAG, "init: HonorTtsSpeechWrapper ");
                offlineSpeechWrapper = HonorTtsSpeechWrapper.getInstance();
                HonorTtsSpeechWrapper.getInstance().init(context, listener, isDefault);
            } else {
                LogUtil.info(TAG, "init: PersonTtsSpeechWrapper ");
                offlineSpeechWrapper = PersonTtsSpeechWrapper.getInstance();
                PersonTtsSpeechWrapper.getInstance().init(context, listener, isDefault);
            }
        }
    }

    @Override
    public void delete(Bundle bundle, EventListener<ExecuteResult> listener) {
        if (listener == null || bundle == null) {
            LogUtil.error(TAG, "delete error,parameter illegal");
            throw null;
        }
        // A missing "id" is passed on as null.
        String id = bundle.getString("id", null);
        // Stored in the field, so this tag also goes into the headers of later cloud speak
        // requests built in onAuthSuccessed.
        businessTag = bundle.getString("businessTag", "");

        // Delete authenticates on its own through PKI; code 0 means success, and any other result
        // reaches the listener as error 3.
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), result -> {
            if (result.getCode() == 0) {
                Map<String, String> headers = result.getRequestHeaders();
                headers.put(X_TOKEN, BEARER + result.getAccessToken());
                RequestParams requestParams = new RequestParams();
                requestParams.setEndpoint(sdkConfig.getEndpoint());
                if (!TextUtils.isEmpty(businessTag)) {
                    headers.put("x-business-tag", businessTag);
                }
                requestParams.setHeaders(headers);
                // Replaced on every delete call.
                speechSynthesizeImpl = new SpeechSynthesizerImpl(requestParams);
                speechSynthesizeImpl.delete(id, new EventListener<ExecuteResult>() {
                    @Override
                    public void onEvent(ExecuteResult params) {
                        listener.onEvent(params);
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtil.error(TAG, String.format(Locale.ROOT, "error code: %s , %s", code, message));
                        listener.onError(code, message);
                    }
                });
            } else {
                String errorMessage = String.format(Locale.ROOT, "request token error: %s", result.getDesc());
                LogUtil.error(TAG, errorMessage);
                listener.onError(3, errorMessage);
            }
        });
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        boolean isConnected = NetworkUtil.isNetworkConnected(VoiceKitContext.getInstance().getContext());
        // Without network this returns, and the listener gets no callback for this speak.
        if (!isConnected) {
            LogUtil.info(TAG, "isConnected: " + isConnected);
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.setEndpoint(sdkConfig.getEndpoint());
        if (!TextUtils.isEmpty(businessTag)) {
            headers.put("x-business-tag", businessTag);
        }
        requestParams.setHeaders(headers);
        speechSynthesizer = new SpeechSynthesizerImpl(requestParams);
        LogUtil.info(TAG, "person: " + speechSynthesizerRequest.getPerson());
        // Empty unless the bundle has a "dns_timeout" or "connect_timeout" key.
        Map<String, String> dnsTimeoutMap = getMapFromBundle(extraParameters);
        // Compress rate 1 sets bit depth 160 and writes compressRate into the bundle the player
        // receives; any other rate uses 32.
        if (speechSynthesizerRequest.getCompressRate() == 1) {
            speechSynthesizerRequest.setBitDepth(160);
            extraParameters.putInt("compressRate", 1);
        } else {
            speechSynthesizerRequest.setBitDepth(32);
        }
        // Passing this as the listener routes cloud chunks to onEvent and failures to onError;
        // play receives this as callback so its end reaches onEnd.
        speechSynthesizer.speak(speechSynthesizerRequest, dnsTimeoutMap, this);
        if (isAutoPlay) {
            AudioPlayerSingleton.getInstance().play(extraParameters, this);
        }
    }

    private Map<String, String> getMapFromBundle(Bundle bundle) {
        Map<String, String> dnsTimeoutMap = new HashMap<>();
        // When either key is present both entries are written, each checked by getCustomTime
        // against its default (5000 ms DNS, 10000 ms connect).
        if (bundle != null && (bundle.containsKey("dns_timeout") || bundle.containsKey("connect_timeout"))) {
            String dnsTimeout = ConvertUtil.getStringFromBundle(bundle, "dns_timeout");
            String connectTimeout = ConvertUtil.getStringFromBundle(bundle, "connect_timeout");
            dnsTimeoutMap.put("dns_timeout", getCustomTime(dnsTimeout, 5000L));
            dnsTimeoutMap.put("connect_timeout", getCustomTime(connectTimeout, 10000L));
        }
        return dnsTimeoutMap;
    }

    @Override
    public void onAuthFailed(Exception e) {
        LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", e.getMessage()));
        // Auth failures use code 2, in the same JSON-or-text form as the busy rejection in speak.
        if (extraParameters.containsKey("utteranceId")) {
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.setId(extraParameters.getString("utteranceId", ""));
            result.setMessage(e.getMessage());
            speechSynthesizerListener.onError(2, new Gson().toJson(result));
        } else {
            speechSynthesizerListener.onError(2, e.getMessage());
        }
    }

    @Override
    public void onEvent(SpeechSynthesizerResult params) {
        EventListener<SpeechSynthesizerResult> eventListener = speechSynthesizerListener;
        long nowTime = System.currentTimeMillis();
        // lastEventTime is 0 before the first chunk and after onError or onEnd, so the first chunk
        // of each utterance is never flagged.
        if (nowTime - lastEventTime >= CLOUD_EVENT_INTERVAL && lastEventTime != 0) {
            LogUtil.warning(TAG, "cloud onEvent interval time out");
        }
        lastEventTime = nowTime;
        if (isAutoPlay) {
            // Each chunk, including the code "1" chunk, goes to the player, and the id is set on
            // that same object afterwards. The caller gets only chunks whose code is not "1"; its
            // final event comes from onEnd instead.
            AudioPlayerSingleton.getInstance().add(params);
            params.setId(extraParameters.getString("utteranceId", ""));
            if (!"1".equals(params.getCode())) {
                long now = System.currentTimeMillis();
                if (eventListener != null) {
                    eventListener.onEvent(params);
                }
                // Times only the caller's onEvent; taking 2000 ms or more logs a warning.
                if (System.currentTimeMillis() - now >= CLIENT_EVENT_INTERVAL) {
                    LogUtil.warning(TAG, "client onEvent interval time out");
                }
            }
        } else {
            // 不自动播放，将结果回调出来，用户自行处理
            params.setId(extraParameters.getString("utteranceId", ""));
            // In this mode every result, including a code "1" one, goes to the caller.
            eventListener.onEvent(params);
        }
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.error(TAG, String.format(Locale.ROOT, "error code: %s , %s", code, message));
        // Reports the error in the same JSON-or-text form as onAuthFailed, skipping it when onEnd
        // has already cleared the listener.
        if (extraParameters.containsKey("utteranceId")) {
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.setId(extraParameters.getString("utteranceId", ""));
            result.setMessage(message);

            if (speechSynthesizerListener != null) {
                speechSynthesizerListener.onError(code, new Gson().toJson(result));
            }
        } else {
            if (speechSynthesizerListener != null) {
                speechSynthesizerListener.onError(code, message);
            }
        }
        // Resetting the time keeps the next utterance's first chunk out of the interval check, and
        // releasing the player stops any audio already queued.
        lastEventTime = 0;
        // 走到此步骤直接释放audiotrack
        AudioPlayerSingleton.getInstance().release();
    }

    @Override
    public void onEnd() {
        // Sends one synthetic result with code "1" and the utterance id. Clearing the listener
        // makes any later onEnd for this speak do nothing.
        if (speechSynthesizerListener != null) {
            LogUtil.info(TAG, "execute onEnd");
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.setCode("1");
            result.setId(extraParameters.getString("utteranceId", ""));
            speechSynthesizerListener.onEvent(result);
            lastEventTime = 0;
            speechSynthesizerListener = null;
        }
    }

    private String getCustomTime(String customTimeStr, long defaultTime) {
        long customTime = ConvertUtil.convertStringToLong(customTimeStr, defaultTime);
        // Example with default 5000: "3000" gives 3000, "8000" and "0" give 5000.
        if (customTime <= 0 || customTime > defaultTime) {
            LogUtil.info(TAG, "customTime <= 0 || customTime > defaultTime use default:" + defaultTime);
            customTime = defaultTime;
        }
        return String.valueOf(customTime);
    }

    // 是否在使用荣耀离线离线合成
    private boolean isHonorTtsSpeaking() {
        if (offlineSpeechWrapper == null) {
            return false;
        }
        return offlineSpeechWrapper.isSpeaking();
    }

    // 是否在使用荣耀在线合成
    private boolean isCloudTtsSpeaking() {
        // Cloud speech counts as active only while the player plays. With auto play that is
        // enough; otherwise the cloud instance decides.
        boolean isPlaying = AudioPlayerSingleton.getInstance().isSpeaking();
        if (!isPlaying) {
            return false;
        }
        // 自动播放语音
        if (isAutoPlay) {
            return true;
        }
        // 自动播放false，由云端合成实例判断
        if (speechSynthesizer == null) {
            LogUtil.info(TAG, "isSpeaking speechSynthesizer is null");
            return false;
        }
        return speechSynthesizer.isSpeaking();
    }

    // 取消离线合成
    private void honorTtsCancel() {
        if (offlineSpeechWrapper != null) {
            offlineSpeechWrapper.cancel();
        }
    }

    // 释放荣耀离线
    private void honorTtsRelease() {
        if (offlineSpeechWrapper != null) {
            offlineSpeechWrapper.release();
        }
    }

    // 自主取消在线合成
    private void cloudTtsCancel() {
        if (speechSynthesizer != null) {
            // The player is released even when no cloud instance was created.
            speechSynthesizer.cancel();
        }
        // 释放播放器
        AudioPlayerSingleton.getInstance().release();
    }
}
