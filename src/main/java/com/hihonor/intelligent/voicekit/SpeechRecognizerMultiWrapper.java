/*
 * Puts one speech-recognition interface in front of three engines: a local recognizer, an offline
 * multilingual translation engine and a cloud recognizer. The engine is chosen from asrMode,
 * execStrategy, the requested language and checks of device capability and network state. start
 * stores the request and listener and resolves the engine type in parseCreateEngineType. The cloud
 * strategy then calls authAsync and carries on in onAuthSuccessed with the received headers; other
 * strategies go straight to startRecognize. The engine is created lazily in
 * getSpeechRecognizerImpl and cached in a volatile field that write, stop, cancel, close, update
 * and delete share. With auto_type 1, a private AudioRecord thread feeds microphone PCM to that
 * engine.
 */
package com.hihonor.intelligent.voicekit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.hihonor.intelligent.asr.impl.SpeechRecognizerCloudImpl;
import com.hihonor.intelligent.asr.impl.SpeechRecognizerOfflineImpl;
import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.multilingualtranslation.impl.MultilingualTranslationOfflineImpl;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.NetworkUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class SpeechRecognizerMultiWrapper extends RequestWrapper implements SpeechRecognizer {
    private static final String TAG = SpeechRecognizerMultiWrapper.class.getSimpleName();

    /**
     * Header key under which the PKI flow in delete stores the bearer access token.
     */
    private static final String X_TOKEN = "x-token";

    /**
     * Scheme prefix for the token value; the trailing space separates the scheme from the token,
     * giving "Bearer <token>".
     */
    private static final String BEARER = "Bearer ";

    /**
     * Used for both getMinBufferSize and the AudioRecord, so the two agree: 16000 mono 16-bit
     * samples per second make 32000 bytes of PCM per second.
     */
    private static final int SAMPLE_RATE_HZ = 16000;

    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.DEFAULT;

    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;

    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * May be null; startRecognize then substitutes an empty Endpoint.
     */
    private final VoiceKitConfig sdkConfig;

    /**
     * Volatile because the recording thread reads it while other threads may create it in
     * getSpeechRecognizerImpl or null it in close and destroyEndAsrEngine. Once set, it is reused
     * until one of those clears it.
     */
    private volatile com.hihonor.intelligent.asr.interfaces.SpeechRecognizer speechRecognizer;

    /**
     * Set only by start; parseCreateEngineType, getSpeechRecognizerImpl and update report errors
     * through it, so start must have run first.
     */
    private EventListener<SpeechRecognizerResult> listener;

    private SpeechRecognizerRequest request;

    /**
     * Going by the error texts in parseCreateEngineType: 0 is device, 1 is cloud, 2 is auto
     * (device first) and 3 is cloud first. Parsing rewrites 2 and 3 to 0 or 1 on success, so after
     * start it holds the resolved strategy that start, getSpeechRecognizerImpl, onAuthFailed and
     * delete branch on.
     */
    private int execStrategy = 2; // 执行策略

    /**
     * Replaced in every start by getAsrLanguage; parseCreateEngineType compares it with "zh-CN"
     * and with the model language list.
     */
    private String asrLanguage = "zh-CN";

    private String businessTag;

    /**
     * Expected to be "common" or "translate"; "keyword" and "command" are rejected and reset to
     * "common", and update flips it between the two accepted values.
     */
    private String asrMode;

    /**
     * One of "asr", "translate" or "cloud" once a strategy succeeds; it stays at its earlier value
     * (initially empty) when parsing reports an error, and getSpeechRecognizerImpl then refuses to
     * build an engine.
     */
    private String createEngineType = ""; // 创建引擎类型

    private Thread recordingThread;

    private int mBufferSizeInBytes;

    private AudioRecord audioRecord;

    /**
     * Taken from the auto_type parameter: 1 makes startRecognize record the microphone itself,
     * while 0 means the caller pushes audio through write, which refuses to run for any other
     * value.
     */
    private int type;

    /**
     * Loop condition of the recording thread; stopRecording clears it before joining so the loop
     * can end.
     */
    private volatile boolean isRecording = false;

    public SpeechRecognizerMultiWrapper(VoiceKitConfig sdkConfig, Bundle params) {
        this.sdkConfig = sdkConfig;
        // With null params, asrMode stays null and execStrategy stays 2, so a later start reaches
        // the final else branch of parseCreateEngineType and reports "not support asrMode:null".
        if (params == null) {
            LogUtil.error(TAG, "empty params");
            return;
        }
        asrMode = getAsrMode(params);
        execStrategy = params.getInt("execStrategy", 2);
    }

    private String getAsrLanguage(SpeechRecognizerRequest request) {
        // Only an exact empty string falls back to "zh-CN"; a null language is returned as null,
        // and the comparisons in parseCreateEngineType then fail.
        if (!"".equals(request.getLanguage())) {
            return request.getLanguage();
        }
        return "zh-CN";
    }

    private String getAsrMode(Bundle params) {
        if (params != null) {
            return params.getString("asrMode", "common");
        }
        return "common";
    }

    /**
     * 根据策略获取要创建什么引擎，支持什么语言
     * 
     * @return 判断asrMode是否符合要求
     */
    private boolean parseCreateEngineType() {
        // Stays false only where start must stop. In strategies 0 and 1 it is set true even after
        // an error was reported, so start goes on and getSpeechRecognizerImpl reports a second
        // error unless an earlier start left a usable createEngineType.
        boolean isParseOK = false;
        // Rejects these modes for this call and returns false. Because execStrategy becomes 0 and
        // asrMode becomes "common", a later start on the same instance is parsed as device-only
        // common recognition.
        if ("keyword".equals(asrMode) || "command".equals(asrMode)) {
            listener.onError(2, "not support asrMode:" + asrMode);
            execStrategy = 0;
            asrMode = "common";
        } else {
            // All three capability inputs are gathered before branching on the mode; when no model
            // file can be read, the language list is empty and every contains check fails.
            boolean isSupport = PluginUtils.isSupportLocalAsr(VoiceKitContext.getInstance().getContext()); // 判断本地ASR能力-支持性判断
            boolean isInstalled = PluginUtils.checkPluginInVoiceEngine(VoiceKitContext.getInstance().getContext(),
                    "multilingualtranslation"); // 判断多语言翻译能力-支持性判断
            List<String> supportLanguages = getLsmSupportLanguages(VoiceKitContext.getInstance().getContext()); // 多语言翻译-语言列表
            LogUtil.info(TAG, "supportLanguages = " + supportLanguages.toString());
            if ("common".equals(asrMode)) {
                switch (execStrategy) {
                    // The local recognizer is used only for "zh-CN"; other languages go to the
                    // translation engine if it is installed and the language is listed. Example:
                    // "en-US" with isInstalled true and "en-US" in the list gives "translate".
                    case 0:
                        if (isSupport && "zh-CN".equals(asrLanguage)) {
                            createEngineType = "asr";
                        } else if (isInstalled && supportLanguages.contains(asrLanguage)) {
                            createEngineType = "translate";
                        } else {
                            listener.onError(2, "EXEC_STRATEGY_DEVICE: capability not available.");
                        }
                        isParseOK = true;
                        break;
                    case 1:
                        // Network state is the only check here; the cloud engine is chosen without
                        // looking at language support.
                        if (!NetworkUtil.isNetSystemUsable(VoiceKitContext.getInstance().getContext())) {
                            listener.onError(1, "EXEC_STRATEGY_CLOUD: network disconnected.");
                        } else {
                            createEngineType = "cloud";
                        }
                        isParseOK = true;
                        break;
                    // Each success also rewrites execStrategy so start chooses the right path.
                    // Example: isSupport false, "fr-FR" not in the list and network usable gives
                    // "cloud" with strategy 1, so start authenticates first.
                    case 2:
                        if (isSupport && "zh-CN".equals(asrLanguage)) {
                            createEngineType = "asr";
                            execStrategy = 0;
                            isParseOK = true;
                        } else if (isInstalled && supportLanguages.contains(asrLanguage)) {
                            createEngineType = "translate";
                            execStrategy = 0;
                            isParseOK = true;
                        } else if (!NetworkUtil.isNetSystemUsable(VoiceKitContext.getInstance().getContext())) {
                            listener.onError(2, "EXEC_STRATEGY_AUTO: capability not available");
                        } else {
                            createEngineType = "cloud";
                            execStrategy = 1;
                            isParseOK = true;
                        }
                        break;
                    case 3:
                        // Network is tested first, so with a usable network even "zh-CN" goes to
                        // the cloud; the device engines are only fallbacks.
                        if (NetworkUtil.isNetSystemUsable(VoiceKitContext.getInstance().getContext())) {
                            createEngineType = "cloud";
                            execStrategy = 1;
                            isParseOK = true;
                        } else if (isSupport && "zh-CN".equals(asrLanguage)) {
                            createEngineType = "asr";
                            execStrategy = 0;
                            isParseOK = true;
                        } else if (isInstalled && supportLanguages.contains(asrLanguage)) {
                            createEngineType = "translate";
                            execStrategy = 0;
                            isParseOK = true;
                        } else {
                            listener.onError(2, "EXEC_STRATEGY_CLOUD_FIRST: capability not available");
                        }
                        break;
                    // An unknown strategy counts as parsed but changes nothing. It is neither 1
                    // nor 0, so start and getSpeechRecognizerImpl treat it as the device path,
                    // which fails unless createEngineType already names a device engine.
                    default:
                        isParseOK = true;
                        break;
                }
            } else if ("translate".equals(asrMode)) {
                // Translation mode can only use the offline translation engine: strategies 0 and 2
                // need it installed with the language listed, and the cloud-based strategies 1 and
                // 3 are refused.
                switch (execStrategy) {
                    case 0:
                    case 2:
                        if (isInstalled && supportLanguages.contains(asrLanguage)) {
                            createEngineType = "translate";
                            execStrategy = 0;
                            isParseOK = true;
                        } else {
                            listener.onError(2, "not support end translate");
                        }
                        break;
                    case 1:
                    case 3:
                        listener.onError(2, "not support cloud translate");
                        break;
                    default:
                        isParseOK = true;
                        break;
                }
            } else {
                listener.onError(2, "not support asrMode:" + asrMode);
            }
            LogUtil.info(TAG,
                    "createEngineType = " + createEngineType + ", execStrategy = " + execStrategy + ", isParseOK = "
                            + isParseOK);
        }
        return isParseOK;
    }

    @Override
    public void start(SpeechRecognizerRequest request, Bundle params,
            EventListener<SpeechRecognizerResult> eventListener) {
        LogUtil.info(TAG, "ASR start, execStrategy: " + execStrategy);
        // Rejects missing inputs with an exception instead of an error callback, since no listener
        // may exist yet to receive one.
        if (request == null || eventListener == null || params == null) {
            LogUtil.error(TAG, "start error,parameter illegal");
            throw new NullPointerException();
        }
        this.request = request;
        // The request takes the current mode before parsing; update relies on this when it changes
        // asrMode and calls start again.
        this.request.setEngineType(asrMode);
        this.listener = eventListener;
        // Must run before parseCreateEngineType, which compares asrLanguage with "zh-CN" and with
        // the supported language list.
        this.asrLanguage = getAsrLanguage(request);
        // update calls start with an empty Bundle, so after any update-driven restart auto_type is
        // 0 and businessTag is empty.
        this.type = params.getInt("auto_type", 0);
        this.businessTag = params.getString("businessTag", "");
        // A request that carries an updateType comes from update, which has already set
        // createEngineType and asrMode, so engine selection is skipped. A null update type also
        // skips it, because "".equals(null) is false.
        if ("".equals(this.request.getUpdateType())) {
            LogUtil.info(TAG, "start, not update, need parseCreateEngineType");
            if (!parseCreateEngineType()) {
                return;
            }
        }
        // Uses the strategy as resolved by parsing: only strategy 1 needs auth headers before the
        // engine is built; the rest start with no headers.
        if (execStrategy == 1) {
            authAsync();
        } else {
            startRecognize(null);
        }
    }

    @Override
    public void update(SpeechRecognizerRequest request) {
        LogUtil.info(TAG, "update called");
        // Maps the mode and engine pair to a state: common with translate is "translate_rec",
        // common with asr is "asr", common with cloud is "cloud_asr", translate with translate is
        // "translate_trans". Any other pair yields an empty value and the update is rejected.
        String curUseEngineType = parseCurUseEngineModeType();
        String nextUseEngineType = "";
        if ("".equals(curUseEngineType)) {
            listener.onError(2, "cur useEnginetype is wrong, not update");
            return;
        }
        String updateType = request.getUpdateType();
        LogUtil.info(TAG, "updateType = " + updateType);
        if ("REC2TRANS".equals(updateType)) {
            switch (curUseEngineType) {
                // The translation engine handles both modes, so it is cancelled and restarted in
                // translate mode on the same instance without creating a new engine.
                case "translate_rec":
                    asrMode = "translate";
                    request.setEngineType("translate");
                    speechRecognizer.cancel();
                    speechRecognizer.start(request, listener);
                    nextUseEngineType = "translate_trans";
                    break;
                case "translate_trans":
                    LogUtil.info(TAG, "not update, updateType = " + updateType + " , curUseEngineModeType = "
                            + curUseEngineType);
                    break;
                case "asr":
                    // The local recognizer cannot translate, so it is closed and nulled; the
                    // following start skips parsing because this request carries an updateType.
                    // getSpeechRecognizerImpl then builds the translation engine, since
                    // execStrategy is still 0 from device parsing.
                    destroyEndAsrEngine(); // 销毁原来的identify引擎实例
                    createEngineType = "translate"; // 第二路请求创建引擎类型为translate
                    asrMode = "translate"; // 第二路asrMode为translate
                    request.setEngineType("translate");
                    if (listener != null) {
                        start(request, new Bundle(), listener);
                    } else {
                        listener.onError(2, "listener is null");
                    }
                    nextUseEngineType = "translate_trans";
                    break;
                case "cloud_asr":
                    listener.onError(2, "not support cloud update");
                    break;
                default:
                    break;
            }
        } else if ("TRANS2REC".equals(updateType)) {
            switch (curUseEngineType) {
                case "translate_trans":
                    asrMode = "common";
                    request.setEngineType("common");
                    // The engine is cancelled but not nulled, so start gets the same translation
                    // instance back from getSpeechRecognizerImpl and restarts it in common mode.
                    speechRecognizer.cancel();
                    start(request, new Bundle(), listener);
                    nextUseEngineType = "translate_rec";
                    break;
                case "translate_rec":
                    LogUtil.error(TAG, "not update, updateType = " + updateType + " , curUseEngineModeType = "
                            + curUseEngineType);
                    nextUseEngineType = curUseEngineType;
                    break;
                case "asr":
                    listener.onError(2,
                            "wrong updateType, updateType = " + updateType + " , curUseEngineModeType = "
                                    + curUseEngineType);
                    break;
                case "cloud_asr":
                    listener.onError(2, "not support cloud update");
                    break;
                default:
                    break;
            }
        } else if ("SWITCHLANG".equals(updateType)) {
            switch (curUseEngineType) {
                case "translate_rec":
                case "translate_trans":
                    // A language switch does not restart anything; the new languages and translate
                    // mode reach the running translation engine through its update Bundle.
                    Bundle updateParamMap = toGetUpdateParameters(request);
                    speechRecognizer.update(updateParamMap);
                    break;
                case "asr":
                    listener.onError(2,
                            "wrong updateType, updateType = " + updateType + " , curUseEngineModeType = "
                                    + curUseEngineType);
                    break;
                case "cloud_asr":
                    listener.onError(2, "not support cloud update");
                    break;
                default:
                    break;
            }
        } else {
            listener.onError(2, "wrong updateType," + updateType);
        }
        // nextUseEngineType stays empty on every path that leaves the engine as it was, except the
        // TRANS2REC request made while already in translate_rec.
        LogUtil.info(TAG, "update from " + curUseEngineType + " to " + nextUseEngineType);
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        // Continues the cloud path with the headers the auth step produced.
        startRecognize(headers);
    }

    private void startRecognize(Map<String, String> headers) {
        LogUtil.info(TAG, "ASR auth success");
        RequestParams requestParams = new RequestParams();
        // With no config, an empty Endpoint is used so the engine can still be built.
        if (null != sdkConfig) {
            requestParams.setEndpoint(sdkConfig.getEndpoint());
        } else {
            LogUtil.warning(TAG, "sdkConfig is null");
            requestParams.setEndpoint(new Endpoint());
        }
        // Headers are null on the device path, so the business tag is only sent to the cloud.
        if (null != headers) {
            if (!TextUtils.isEmpty(businessTag)) {
                headers.put("x-business-tag", businessTag);
            }
            requestParams.setHeaders(headers);
        }
        // Returns the cached engine if there is one; otherwise one is built from createEngineType,
        // and null means the type did not fit the strategy.
        com.hihonor.intelligent.asr.interfaces.SpeechRecognizer speechRecognizerT = getSpeechRecognizerImpl(
                requestParams);
        if (speechRecognizerT != null) {
            speechRecognizerT.start(request, listener);
            // Microphone capture starts only after the engine has started, so the first buffers
            // have a running engine to receive them.
            if (1 == type) {
                autoWrite();
            }
        } else {
            LogUtil.error(TAG, "SpeechRecognizer released");
        }
    }

    private void autoWrite() {
        // Set before the permission check, so a denied permission leaves it true with no thread;
        // stopRecording copes because it checks for a null thread and recorder.
        isRecording = true;
        // The smallest buffer the platform accepts for this format; it is both the AudioRecord
        // buffer and the size of each read.
        mBufferSizeInBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE_HZ, CHANNEL_CONFIG, AUDIO_FORMAT);
        Context context = VoiceKitContext.getInstance().getContext();
        if (context == null
                || ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) !=
                        PackageManager.PERMISSION_GRANTED) {
            LogUtil.error(TAG, "no RECORD_AUDIO permission");
            return;
        }
        audioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE_HZ, CHANNEL_CONFIG, AUDIO_FORMAT, mBufferSizeInBytes);
        // 开始录音
        audioRecord.startRecording();
        LogUtil.info(TAG, "start audio record");
        // The loop reads until stopRecording clears isRecording and forwards only successful reads
        // while an engine exists. A full read passes the reused buffer itself; a partial read is
        // trimmed with Arrays.copyOf, so a 640-byte read from a 1280-byte buffer sends a new
        // 640-byte array.
        recordingThread = new Thread(() -> {
            byte[] buffer = new byte[mBufferSizeInBytes];
            while (isRecording) {
                int bytesRead = audioRecord.read(buffer, 0, mBufferSizeInBytes);
                if (bytesRead > 0 && speechRecognizer != null) {
                    speechRecognizer.write(bytesRead == buffer.length ? buffer : Arrays.copyOf(buffer, bytesRead));
                    LogUtil.debug(TAG, "write audio data->" + bytesRead);
                }
            }
        });
        recordingThread.start();
    }

    @Override
    public void onAuthFailed(Exception exception) {
        // On the device strategy a failed auth is only logged; other strategies send error code 3
        // to the listener.
        if (execStrategy == 0) {
            LogUtil.info(TAG, "execStrategy device, auth failed");
        } else {
            onAuthError(String.format(Locale.ROOT, "request token error: %s", exception.getMessage()));
        }
    }

    @Override
    public void write(byte[] speechData) {
        // Manual feeding is allowed only when the wrapper is not recording itself, so the two
        // audio sources never mix.
        if (0 == type) {
            if (null != speechRecognizer) {
                speechRecognizer.write(speechData);
            } else {
                // Error code 2 covers writing before start has built an engine and after close.
                if (null != listener) {
                    listener.onError(2, "speech recognizer is null");
                } else {
                    LogUtil.error(TAG, "write error,listener is null");
                }
            }
        } else {
            LogUtil.error(TAG, "current mode not allow the method to be executed :" + type);
        }
    }

    @Override
    public void cancel() {
        // Recording ends first so the thread no longer writes into an engine that is being
        // cancelled; stop follows the same order.
        stopRecording();
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
        }
    }

    @Override
    public void stop() {
        stopRecording();
        if (speechRecognizer != null) {
            speechRecognizer.stop();
        }
    }

    private void stopRecording() {
        // Cleared before join so the loop exits and the join can finish.
        isRecording = false;
        // A thread cannot join itself, as that would wait forever; the check also skips the join
        // when no thread was started.
        if (recordingThread != null && recordingThread != Thread.currentThread()) {
            try {
                recordingThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag that join cleared, so callers can still see it.
                Thread.currentThread().interrupt();
            }
        }
        // 停止录音并释放资源
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
            recordingThread = null;
        }
    }

    @Override
    public void close() {
        stopRecording();
        if (speechRecognizer != null) {
            speechRecognizer.close();
        }
        // Clearing the field makes the next start build a fresh engine.
        speechRecognizer = null;
    }

    @Override
    public boolean isRunning() {
        if (speechRecognizer == null) {
            return false;
        }
        return speechRecognizer.isRunning();
    }

    @Override
    public void delete(Bundle params, EventListener<ExecuteResult> eventListener) {
        if (eventListener == null || params == null) {
            LogUtil.error(TAG, "delete error,parameter illegal");
            throw new NullPointerException();
        }
        // The id is passed on as given, null included.
        String id = params.getString("id", null);
        // As in start, only the cloud strategy first obtains a PKI access token and sends it as a
        // bearer x-token header. Other strategies delete straight away without headers.
        if (execStrategy != 1) {
            delete(id, null, eventListener);
            return;
        }
        // The business tag is only read on the cloud path, where it goes into the request headers.
        businessTag = params.getString("businessTag", "");
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), intelligentAccessAuthResp -> {
            if (0 == intelligentAccessAuthResp.getCode()) {
                Map<String, String> headers = intelligentAccessAuthResp.getRequestHeaders();
                headers.put(X_TOKEN, BEARER + intelligentAccessAuthResp.getAccessToken());
                if (!TextUtils.isEmpty(businessTag)) {
                    headers.put("x-business-tag", businessTag);
                }
                delete(id, headers, eventListener);
            } else {
                String message =
                        String.format(Locale.ROOT, "request token error: %s", intelligentAccessAuthResp.getDesc());
                LogUtil.error(TAG, message);
                // Auth failures use code 3, the same code onAuthError gives recognition requests.
                eventListener.onError(3, message);
            }
        });
    }

    /**
     * Runs the deletion through the cached engine if one exists; otherwise getSpeechRecognizerImpl
     * builds one, which needs createEngineType from an earlier start. The requestParams take
     * effect only when a new engine is built.
     */
    private void delete(String id, Map<String, String> headers, EventListener<ExecuteResult> eventListener) {
        RequestParams requestParams = new RequestParams();
        requestParams.setEndpoint(sdkConfig.getEndpoint());
        if (null != headers) {
            if (!TextUtils.isEmpty(businessTag)) {
                headers.put("x-business-tag", businessTag);
            }
            requestParams.setHeaders(headers);
        }
        // 根据条件选择哪一个SpeechRecognizer
        com.hihonor.intelligent.asr.interfaces.SpeechRecognizer speechRecognizerT = getSpeechRecognizerImpl(
                requestParams);
        if (speechRecognizerT == null) {
            LogUtil.error(TAG, "SpeechRecognizer released");
            return;
        }
        // Passes results through unchanged and logs each error before forwarding it.
        speechRecognizerT.delete(id, new EventListener<ExecuteResult>() {
            @Override
            public void onEvent(ExecuteResult result) {
                eventListener.onEvent(result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LogUtil.error(
                        TAG, String.format(Locale.ROOT, "error code: %s , %s", errorCode, errorMessage));
                eventListener.onError(errorCode, errorMessage);
            }
        });
    }

    private void onAuthError(String message) {
        LogUtil.error(TAG, message);
        if (null != listener) {
            // Code 3 marks auth failures, set apart from the code-2 capability errors.
            listener.onError(3, message);
        }
    }

    /**
     * Builds at most one engine while the field is set, so later calls ignore their requestParams.
     * The cloud engine needs strategy 1 with type "cloud", and the device engines need any other
     * strategy with "translate" or "asr". A mismatch reports code 2 and returns null.
     */
    private com.hihonor.intelligent.asr.interfaces.SpeechRecognizer getSpeechRecognizerImpl(RequestParams requestParams) {
        if (speechRecognizer == null) {
            if (execStrategy == 1) {
                // 这里限定引擎类型为cloud，暂无第二个类型
                if ("cloud".equals(createEngineType)) {
                    LogUtil.info(TAG, "create SpeechRecognizerCloudImpl");
                    speechRecognizer = new SpeechRecognizerCloudImpl(requestParams);
                } else {
                    listener.onError(2, "wrong createEngineType = " + createEngineType + ", execStrategy = " + execStrategy);
                }
            } else {
                if ("translate".equals(createEngineType)) {
                    LogUtil.info(TAG, "create MultilingualTranslationOfflineImpl");
                    speechRecognizer = new MultilingualTranslationOfflineImpl(requestParams);
                } else if ("asr".equals(createEngineType)) {
                    LogUtil.info(TAG, "create SpeechRecognizerOfflineImpl");
                    speechRecognizer = new SpeechRecognizerOfflineImpl(requestParams);
                } else {
                    listener.onError(2, "wrong createEngineType = " + createEngineType + ", execStrategy = " + execStrategy);
                }
            }
        }
        return speechRecognizer;
    }

    // 返回当前使用的引擎类型和模式
    private String parseCurUseEngineModeType() {
        // Stays empty for any pair not matched below, which update treats as an error.
        String curUseEngineType = "";
        if ("common".equals(asrMode)) {
            switch (createEngineType) {
                case "translate":
                    curUseEngineType = "translate_rec";
                    break;
                case "asr":
                    curUseEngineType = "asr";
                    break;
                case "cloud":
                    curUseEngineType = "cloud_asr";
                    break;
            }
        } else if ("translate".equals(asrMode)) {
            switch (createEngineType) {
                case "translate":
                    curUseEngineType = "translate_trans";
                    break;
                case "asr":
                    // 不可能有这一条
                    LogUtil.error(TAG, "wrong with createEngineType = " + createEngineType + ", asrMode = " + asrMode);
                    break;
                case "cloud":
                    // 不可能有这一条
                    LogUtil.error(TAG, "wrong with createEngineType = " + createEngineType + ", asrMode = " + asrMode);
                    break;
            }
        }
        LogUtil.info(TAG, "curUseEngineType = " + curUseEngineType);
        return curUseEngineType;
    }

    private void destroyEndAsrEngine() {
        // Nulling the field lets getSpeechRecognizerImpl build a different engine on the next
        // start.
        if (speechRecognizer != null) {
            speechRecognizer.close();
            speechRecognizer = null;
        }
    }

    private Bundle toGetUpdateParameters(SpeechRecognizerRequest request) {
        // Copies the five request values the translation engine reads on SWITCHLANG into Bundle
        // keys of the same names.
        Bundle mapParam = new Bundle();
        String fromLanguage = request.getLocalLanguage();
        String endLanguage = request.getRemoteLanguage();
        int taskMode = request.getTranslateMode();
        String updateType = request.getUpdateType();
        String businessId = request.getBusinessId();
        mapParam.putString("updateType", updateType);
        mapParam.putString("localLanguage", fromLanguage);
        mapParam.putString("remoteLanguage", endLanguage);
        mapParam.putInt("translateMode", taskMode);
        mapParam.putString("businessId", businessId);
        return mapParam;
    }

    private List<String> getLsmSupportLanguages(Context context) {
        List<String> languageList = new ArrayList<>();
        // Every failure path returns this empty list, so callers never get null.
        if (context == null) {
            return languageList;
        }
        // The first directory holds model_features.json directly; the second is used only if the
        // first is missing, and its JSON lives inside a subdirectory.
        String modelFeaturesPath = "/ai_model/region_comm/china/AST/";
        File folder = new File(modelFeaturesPath);
        boolean isFirstPath = folder.exists() && folder.isDirectory();
        if (!isFirstPath) {
            modelFeaturesPath = "/data/res/MVOICE/";
            folder = new File(modelFeaturesPath);
            if (!folder.exists() || !folder.isDirectory()) {
                return languageList;
            }
        }
        String tempPath = "";
        if (isFirstPath) {
            tempPath = folder.getPath() + File.separator + "model_features.json";
        } else {
            File[] files = folder.listFiles();
            if (files == null || files.length == 0) {
                LogUtil.error(TAG, "files is null");
                return languageList;
            }
            // 取最后一个以MVOICE开头的目录
            for (File file : files) {
                if (file.getName().startsWith("MVOICE")) {
                    tempPath = file.getPath() + File.separator + "model_features.json";
                }
            }
        }
        java.nio.file.Path filePath = Paths.get(tempPath);
        if (Files.exists(filePath)) {
            try {
                byte[] fileBytes = Files.readAllBytes(filePath);
                // Decodes with the platform default charset.
                String content = new String(fileBytes);
                LogUtil.info(TAG, "content: " + content);
                // parse model_features.json
                JSONObject jsonObject = new JSONObject(content);
                // getString throws when the key is missing, and the general catch turns that into
                // an empty list.
                String supportLanguages = jsonObject.getString("support_language");
                if (!TextUtils.isEmpty(supportLanguages)) {
                    // Items are split on commas without trimming, so "zh-CN, en-US" gives "
                    // en-US", which does not match a contains check for "en-US".
                    String[] languagesArray = supportLanguages.split(",");
                    languageList = Arrays.asList(languagesArray);
                }
            } catch (IOException e) {
                LogUtil.error(TAG, "An error occurred when parsing JSON: ", e);
            } catch (Exception e) {
                LogUtil.error(TAG, "An error occurred when parsing JSON: ", e);
            }
        } else {
            LogUtil.debug(TAG, "model features path null.");
        }
        return languageList;
    }
}
