/*
 * Runs cloud speech translation for one session at a time, fed either by the caller or by the
 * device microphone. start stores the request, listener, the "auto_type" mode and the business
 * tag, then calls authAsync. onAuthSuccessed creates the translation session and starts it, and in
 * mode 1 begins microphone recording on a background thread that writes PCM chunks into it. In
 * mode 0 the caller pushes audio through write. stop ends recording, releases the recorder and
 * stops the session. isStopped makes an authentication that completes after stop start nothing.
 * getSupportLanguage authenticates and queries on its own, apart from this session state.
 */
package com.hihonor.intelligent.voicekit;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechTranslation;
import com.hihonor.intelligent.translate.impl.SpeechTranslationImpl;
import com.hihonor.intelligent.translate.request.SpeechTranslateRequest;
import com.hihonor.intelligent.translate.result.SpeechTranslateResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

/**
 * Speech Translation
 */
public class SpeechTranslationWrapper extends RequestWrapper implements SpeechTranslation {
    private static final String TAG = "SpeechTranslationWrapper";

    private static final String BEARER = "Bearer ";

    private static final String X_TOKEN = "x-token";

    // 音频源：默认
    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.DEFAULT;

    // 采样率
    private static final int SAMPLE_RATE_HZ = 16000;

    // 音频通道 mono 单声道
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;

    // 量化位数 16 bit
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Set by start and used by onAuthSuccessed to open the session.
     */
    private SpeechTranslateRequest request;

    private EventListener<SpeechTranslateResult> listener;

    /**
     * Created only on auth success; it stays null until then, and write drops audio while it is
     * null.
     */
    private SpeechTranslationImpl speechTranslation;

    // 判断当前长语音是否开始录音
    private volatile boolean isRecording = false;

    // 判断是否已调用stop
    private volatile boolean isStopped = false;

    private AudioRecord audioRecord;

    // 判断是自动还是手动
    private int type;

    /**
     * Minimum buffer size for 16 kHz mono 16-bit capture; it sets both the recorder buffer and the
     * size of each read.
     */
    private int mBufferSizeInBytes;

    private Thread recordingThread;

    private String businessTag;

    private VoiceKitConfig sdkConfig;

    /**
     * 构造器
     *
     */
    public SpeechTranslationWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    @Override
    public void start(SpeechTranslateRequest request, Bundle bundle, EventListener<SpeechTranslateResult> listener) {
        if (request == null || listener == null || bundle == null) {
            LogUtil.error(TAG, "start error,parameter illegal");
            throw null;
        }
        businessTag = bundle.getString("businessTag", "");
        this.request = request;
        this.listener = listener;

        // 0 means caller-fed via write, 1 means microphone recording after auth; any other value
        // gets neither, since write refuses and autoWrite is not called.
        type = bundle.getInt("auto_type", 0);
        // Cleared so a stop from an earlier session does not block this session's auth success.
        isStopped = false;
        authAsync();
    }

    @Override
    public void write(byte[] buffer) {
        // Audio written before authentication finishes is logged and dropped.
        if (type == 0) {
            if (speechTranslation != null) {
                speechTranslation.write(buffer);
            } else {
                LogUtil.error(TAG, "write error, speechTranslation is null");
            }
        } else {
            LogUtil.error(TAG, "current mode not allow the method to be executed ");
        }
    }

    /**
     * 通过audiorecord进行录音，媒体流写入到speechTranslation.
     *
     */
    public void autoWrite() {
        isRecording = true;
        mBufferSizeInBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE_HZ, CHANNEL_CONFIG, AUDIO_FORMAT);
        audioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE_HZ, CHANNEL_CONFIG, AUDIO_FORMAT, mBufferSizeInBytes);

        audioRecord.startRecording();
        LogUtil.info(TAG, "start audio record");
        // The thread keeps these local copies, since stop sets the audioRecord field to null.
        final AudioRecord recorder = audioRecord;
        final int bufferSize = mBufferSizeInBytes;
        recordingThread = new Thread(() -> {
            byte[] byteData = new byte[bufferSize];
            // Exits after stop clears the volatile isRecording flag.
            while (isRecording) {
                int ret = recorder.read(byteData, 0, bufferSize);
                // Only the bytes actually read are sent; error codes send nothing.
                if (ret > 0) {
                    speechTranslation.write(Arrays.copyOf(byteData, ret));
                    LogUtil.debug(TAG, "write audio data->" + ret);
                }
            }
        });
        recordingThread.start();
    }

    @Override
    public void stop() {
        // Flags are cleared first so the read loop ends and a late auth success is ignored, then
        // the recorder is stopped and released.
        isRecording = false;
        isStopped = true;
        if (null != audioRecord) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
            recordingThread = null;
        }
        if (speechTranslation != null) {
            speechTranslation.stop();
        }
    }

    @Override
    public void getSupportLanguage(EventListener<SupportLanguageResult> listener) {
        if (listener == null) {
            LogUtil.error(TAG, "getSupportLanguage error,parameter illegal");
            throw null;
        }
        // Code 0 means success; any other result goes to onAuthError, which reports error 3.
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), result -> {
            if (result.getCode() == 0) {
                Map<String, String> headers = result.getRequestHeaders();
                headers.put(X_TOKEN, BEARER + result.getAccessToken());
                RequestParams requestParams = new RequestParams();
                requestParams.setEndpoint(sdkConfig.getEndpoint());
                requestParams.setHeaders(headers);
                SpeechTranslationImpl languageQuery = new SpeechTranslationImpl(requestParams);
                // Uses a separate instance, leaving any instance created by start untouched.
                languageQuery.getSupportLanguage("VOICE", new EventListener<SupportLanguageResult>() {
                    @Override
                    public void onEvent(SupportLanguageResult params) {
                        listener.onEvent(params);
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtil.error(TAG, String.format(Locale.ROOT, "error code: %s , %s", code, message));
                        listener.onError(code, message);
                    }
                });
            } else {
                onAuthError(result, listener);
            }
        });
    }

    /**
     * The raw listener type lets this helper report auth failures for any result type.
     */
    private void onAuthError(IntelligentAccessAuthResp result, EventListener listener) {
        String errorMessage = String.format(Locale.ROOT, "request token error: %s", result.getDesc());
        LogUtil.error(TAG, errorMessage);
        listener.onError(3, errorMessage);
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        LogUtil.info(TAG, "SpeechTranslation auth success");
        // An authentication finishing after stop opens no session.
        if (isStopped) {
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.setEndpoint(sdkConfig.getEndpoint());

        if (!TextUtils.isEmpty(businessTag)) {
            headers.put("x-business-tag", businessTag);
        }
        requestParams.setHeaders(headers);
        speechTranslation = new SpeechTranslationImpl(requestParams);
        speechTranslation.start(request, listener);
        if (type == 1) {
            autoWrite();
        }
    }

    @Override
    public void onAuthFailed(Exception e) {
        LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", e.getMessage()));
        // Reported as code 3, the same code as a failed PKI authentication.
        listener.onError(3, e.getMessage());
    }
}
