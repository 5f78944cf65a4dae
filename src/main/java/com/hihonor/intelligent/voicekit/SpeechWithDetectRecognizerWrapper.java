/*
 * Runs streaming speech recognition behind an asynchronous auth step, plus a separately
 * authenticated delete-by-id request. start stores the request, listener, mode and business tag,
 * then calls authAsync. Once onAuthSuccessed fires, it builds the endpoint and headers, creates
 * the recognizer and starts it. In mode 1 it also records from the microphone on a background
 * thread that pushes PCM chunks into the recognizer; in mode 0 the caller feeds audio through
 * write. stop clears shared volatile flags, waits for the recording thread, releases the recorder
 * and stops the recognizer, and a later auth success returns early.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.asr.impl.SpeechWithDetectRecognizerImpl;
import com.hihonor.intelligent.asr.request.SpeechWithDetectRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechWithDetectRecognizerResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechWithDetectRecognizer;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

/**
 * Adapter of SpeechWithDetectRecognizer
 */
public class SpeechWithDetectRecognizerWrapper extends RequestWrapper implements SpeechWithDetectRecognizer {

    private static final String TAG = "SpeechWithDetectRecognizerWrapper";
    /**
     * Capture settings are 16 kHz, mono, 16-bit PCM from the default source; autoWrite uses them
     * both to size the buffer and to build the AudioRecord.
     */
    private static final int SAMPLE_RATE_HZ = 16000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.DEFAULT;
    /**
     * Used only in delete, where the x-token header becomes this prefix followed by the access
     * token.
     */
    private static final String BEARER = "Bearer ";
    private static final String X_TOKEN = "x-token";

    /**
     * Volatile because it is assigned in the auth callback and then read by the recording thread
     * and by the caller's write, stop and isRunning.
     */
    private volatile com.hihonor.intelligent.asr.interfaces.SpeechWithDetectRecognizer speechRecognizer;

    /**
     * Mode from the "auto_type" extra: 0 (the default) means the caller writes audio, 1 means
     * microphone capture, and any other value neither starts capture nor accepts write.
     */
    private int type;

    private SpeechWithDetectRecognizerRequest request;

    private EventListener<SpeechWithDetectRecognizerResult> listener;

    /**
     * Separate from speechRecognizer and set only by delete, so a delete never replaces the
     * streaming recognizer.
     */
    private SpeechWithDetectRecognizerImpl speechRecognizerImpl;

    private AudioRecord audioRecord;

    /**
     * Loop condition of the recording thread; only stop clears it.
     */
    private volatile boolean isRecording = false;

    /**
     * Set by stop and reset by start, so an auth success that arrives after stop creates no
     * recognizer.
     */
    private volatile boolean isStopped = false;

    /**
     * Minimum buffer size for the capture settings; it is also the size of each read chunk.
     */
    private int mBufferSizeInBytes;

    private Thread recordingThread;

    private String id;

    /**
     * Shared by start and delete, so the value from the most recent call is the one sent.
     */
    private String businessTag;

    private VoiceKitConfig sdkConfig;

    public SpeechWithDetectRecognizerWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    @Override
    public void onAuthSuccessed(Map<String, String> requestHeaders) {
        LogUtil.info(TAG, "ASR auth success");
        // Without this guard, a stop issued while auth was pending would be followed by a
        // recognizer and microphone that nothing stops.
        if (isStopped) {
            return;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.setEndpoint(sdkConfig.getEndpoint());
        // The tag defaults to "", so the header is added only when the caller supplied a non-empty
        // tag; the auth headers map itself is modified.
        if (!TextUtils.isEmpty(businessTag)) {
            requestHeaders.put("x-business-tag", businessTag);
        }
        requestParams.setHeaders(requestHeaders);
        // Assigned before autoWrite starts the thread, so the thread's writes never see a null
        // recognizer.
        speechRecognizer = new SpeechWithDetectRecognizerImpl(requestParams);
        speechRecognizer.start(request, listener);
        // 如果是自动模式则开始麦克风录音
        if (this.type == 1) {
            autoWrite();
        }
    }

    @Override
    public void onAuthFailed(Exception exception) {
        String message = String.format(Locale.ROOT, "request token error: %s", exception.getMessage());
        LogUtil.error(TAG, message);
        // Auth failures are reported with code 3, the same code onAuthError uses for delete.
        listener.onError(3, exception.getMessage());
    }

    @Override
    public void start(SpeechWithDetectRecognizerRequest request, Bundle extras,
                      EventListener<SpeechWithDetectRecognizerResult> listener) {
        LogUtil.info(TAG, "ASR start");
        // All three arguments are required; a null one is logged and an exception is thrown before
        // any state changes.
        if (request == null || listener == null || extras == null) {
            LogUtil.error(TAG, "start error,parameter illegal");
            throw new NullPointerException();
        }

        this.request = request;
        this.listener = listener;
        // Clearing the flag lets a start after a previous stop proceed when auth succeeds.
        this.isStopped = false;
        this.type = extras.getInt("auto_type", 0);
        this.businessTag = extras.getString("businessTag", "");
        // Returns at once; the recognizer exists only after onAuthSuccessed runs.
        authAsync();
    }

    @Override
    public void write(byte[] data) {
        // Only manual mode accepts caller audio; in mode 1 the recording thread is the sole
        // writer.
        if (this.type == 0) {
            // 手动模式
            if (this.speechRecognizer != null) {
                this.speechRecognizer.write(data);
            } else if (this.listener != null) {
                String errorMessage = "speech recognizer is null";
                // Code 2 reports audio written before auth has created the recognizer; that data
                // is dropped.
                this.listener.onError(2, errorMessage);
            } else {
                LogUtil.error(TAG, "write error,listener is null");
            }
        } else {
            LogUtil.error(TAG, "current mode not allow the method to be executed :" + this.type);
        }
    }

    /**
     * 自动录音
     */
    public void autoWrite() {
        this.isRecording = true;
        mBufferSizeInBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE_HZ, CHANNEL_CONFIG, AUDIO_FORMAT);
        audioRecord = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE_HZ, CHANNEL_CONFIG, AUDIO_FORMAT, mBufferSizeInBytes);
        // Recording starts on the calling thread before the reader thread exists.
        audioRecord.startRecording();
        LogUtil.info(TAG, "start audio record");
        recordingThread = new Thread(() -> {
            int bufferReadResult;
            byte[] sData = new byte[mBufferSizeInBytes];
            // The loop runs until stop clears isRecording. Reads returning no bytes or an error code
            // send nothing.
            while (isRecording) {
                bufferReadResult = audioRecord.read(sData, 0, sData.length);
                if (bufferReadResult > 0) {
                    // The buffer is reused, so only the bytes read are copied into a new array;
                    // for example, a read of 640 bytes into a 1280-byte buffer sends exactly 640
                    // bytes.
                    speechRecognizer.write(Arrays.copyOf(sData, bufferReadResult));
                    LogUtil.debug(TAG, "write audio data->" + bufferReadResult);
                }
            }
        });
        recordingThread.start();
    }

    @Override
    public void stop() {
        // Both flags are set first so the loop ends after its current read and a pending auth
        // success returns early.
        this.isStopped = true;
        this.isRecording = false;
        if (this.audioRecord != null) {
            // Joining ensures no read is in progress when the recorder is released. The join is
            // skipped when stop runs on the recording thread itself, because a thread cannot wait
            // for itself to finish.
            if (recordingThread != null && recordingThread != Thread.currentThread()) {
                try {
                    recordingThread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt status; the recorder is still stopped and released.
                    Thread.currentThread().interrupt();
                }
            }
            audioRecord.stop();
            audioRecord.release();
            // Clearing both references makes a repeated stop skip this block.
            audioRecord = null;
            recordingThread = null;
        }
        if (this.speechRecognizer != null) {
            // The recognizer is stopped only after audio capture has ended.
            this.speechRecognizer.stop();
        }
    }

    @Override
    public void close() {
        if (this.speechRecognizer != null) {
            this.speechRecognizer.close();
        }
    }

    @Override
    public boolean isRunning() {
        // Reports false until auth success has created the recognizer.
        return this.speechRecognizer == null ? false : this.speechRecognizer.isRunning();
    }

    @Override
    public void delete(Bundle extras, EventListener<ExecuteResult> listener) {
        if (listener == null || extras == null) {
            LogUtil.error(TAG, "delete error,parameter illegal");
            throw new NullPointerException();
        }

        // Missing id gives null, which is passed on to the delete request unchanged.
        this.id = extras.getString("id", null);
        this.businessTag = extras.getString("businessTag", "");
        Context context = VoiceKitContext.getInstance().getContext();
        // Uses PKI auth rather than authAsync; response code 0 means success, and every other code
        // goes to onAuthError.
        AuthUtil.authAsyncByPki(context, resp -> {
            if (resp.getCode() == 0) {
                Map<String, String> requestHeaders = resp.getRequestHeaders();
                requestHeaders.put(X_TOKEN, BEARER + resp.getAccessToken());
                RequestParams requestParams = new RequestParams();
                requestParams.setEndpoint(sdkConfig.getEndpoint());
                if (!TextUtils.isEmpty(this.businessTag)) {
                    requestHeaders.put("x-business-tag", this.businessTag);
                }
                requestParams.setHeaders(requestHeaders);
                // A new implementation is created for each delete call from the freshly
                // authenticated headers.
                this.speechRecognizerImpl = new SpeechWithDetectRecognizerImpl(requestParams);
                this.speechRecognizerImpl.delete(this.id, new EventListener<ExecuteResult>() {
                    @Override
                    public void onEvent(ExecuteResult executeResult) {
                        listener.onEvent(executeResult);
                    }

                    @Override
                    public void onError(int i, String s) {
                        String message = String.format(Locale.ROOT, "error code: %s , %s", i, s);
                        LogUtil.error(TAG, message);
                        listener.onError(i, s);
                    }
                });
            } else {
                onAuthError(resp, listener);
            }
        });
    }

    /**
     * Error code 3 with the auth description, matching onAuthFailed's code for the streaming path.
     */
    private void onAuthError(IntelligentAccessAuthResp resp, EventListener listener) {
        String message = String.format(Locale.ROOT, "request token error: %s", resp.getDesc());
        LogUtil.error(TAG, message);
        listener.onError(3, message);
    }
}
