/*
 * Wraps a speech recognizer so that recognition starts only after asynchronous authentication.
 * start saves the request, listener and mode, then calls authAsync. On success, onAuthSuccessed
 * builds the recognizer from the config endpoint and the auth headers and starts it. In mode 0 the
 * caller pushes audio through write. In mode 1 autoWrite runs a background thread that reads the
 * microphone and feeds the recognizer until stopRecording clears the shared isRecording flag.
 * cancel, stop and close all end capture before touching the recognizer. delete authenticates
 * separately with PKI and asks a new recognizer instance to delete a result by id.
 */
package com.hihonor.intelligent.voicekit;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.asr.impl.SpeechRecognizerImpl;
import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

/**
 * SpeechRecognizer Wrapper Class
 */
public class SpeechRecognizerWrapper extends RequestWrapper implements SpeechRecognizer {
    private static final String TAG = "SpeechRecognizerWrapper";

    private static final String X_TOKEN = "x-token";

    private static final String BEARER = "Bearer ";

    private static final int SAMPLE_RATE_HZ = 16000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;
    private static final int AUDIO_SOURCE = MediaRecorder.AudioSource.DEFAULT;

    /**
     * Set from the "auto_type" key in start: 1 makes the wrapper capture microphone audio itself
     * after authentication, and 0 lets the caller push audio through write. Any other value
     * enables neither path.
     */
    private int type;
    /**
     * Written by stopRecording on a caller thread and read in the recording thread's loop, so it
     * is volatile and the loop sees the cleared flag.
     */
    private volatile boolean isRecording = false;

    private EventListener<SpeechRecognizerResult> listener;
    private SpeechRecognizerRequest request;
    /**
     * Stays null until authentication succeeds and again after close. It is read from caller
     * threads and from the recording thread.
     */
    private volatile com.hihonor.intelligent.asr.interfaces.SpeechRecognizer speechRecognizer;

    private AudioRecord audioRecord;
    private Thread recordingThread;
    private int mBufferSizeInBytes;
    private VoiceKitConfig sdkConfig;
    private String businessTag;
    private String id;

    private SpeechRecognizerImpl speechRecognizerImpl;

    /**
     * SpeechRecognizerWrapper constructor
     *
     * @param config sdk config
     */
    public SpeechRecognizerWrapper(VoiceKitConfig config) {
        this.sdkConfig = config;
    }

    /**
     * Builds request parameters from the config endpoint, or from an empty Endpoint when the
     * config is null, and merges the business tag into the auth headers. It then starts
     * recognition with the request and listener that start saved.
     */
    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        LogUtil.info(TAG, "ASR auth success");
        RequestParams params = new RequestParams();
        if (sdkConfig != null) {
            params.setEndpoint(sdkConfig.getEndpoint());
        } else {
            LogUtil.warning(TAG, "sdkConfig is null");
            params.setEndpoint(new Endpoint());
        }

        // businessTag defaults to "" in start, so the header is added only when the caller
        // supplied a non-empty tag.
        if (!TextUtils.isEmpty(businessTag)) {
            headers.put("x-business-tag", businessTag);
        }

        params.setHeaders(headers);

        speechRecognizer = new SpeechRecognizerImpl(params);

        speechRecognizer.start(request, listener);
        // Microphone capture begins only here, after the recognizer exists, because the recording
        // thread writes to it without waiting.
        if (type == 1) {
            autoWrite();
        }
    }

    @Override
    public void onAuthFailed(Exception ex) {
        LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", ex.getMessage()));
        // Authentication failures reach the listener as error code 3, the same code that
        // onAuthError uses for delete.
        listener.onError(3, ex.getMessage());
    }

    @Override
    public void start(SpeechRecognizerRequest request, Bundle param,
        EventListener<SpeechRecognizerResult> listener) {
        LogUtil.info(TAG, "ASR start");
        if (request == null || listener == null || param == null) {
            LogUtil.error(TAG, "start error,parameter illegal");
            // Throwing null raises a NullPointerException, so a caller gets no listener callback
            // for bad arguments.
            throw null;
        }

        this.request = request;
        this.listener = listener;
        this.type = param.getInt("auto_type", 0);
        this.businessTag = param.getString("businessTag", "");

        // start returns before authentication finishes; recognition actually begins in
        // onAuthSuccessed.
        authAsync();
    }

    @Override
    public void update(SpeechRecognizerRequest request) {
        LogUtil.info(TAG, "ASR update, not implemented.");
    }

    @Override
    public void write(byte[] data) {
        // Only mode 0 accepts pushed audio. If authentication has not yet produced a recognizer,
        // the listener receives error 2 and the data is dropped.
        if (type == 0) {
            if (speechRecognizer != null) {
                speechRecognizer.write(data);
            } else if (listener == null) {
                LogUtil.error(TAG, "write error,listener is null");
            } else {
                listener.onError(2, "speech recognizer is null");
            }
        } else {
            LogUtil.error(TAG, "current mode not allow the method to be executed :" + this.type);
        }
    }

    public void autoWrite() {
        // Stops any earlier capture first, so only one recorder and one reading thread exist at a
        // time.
        stopRecording();
        isRecording = true;
        //获取最小缓冲区大小
        mBufferSizeInBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE_HZ, CHANNEL_CONFIG, AUDIO_FORMAT);

        //创建AudioRecord对象
        audioRecord = new AudioRecord(
            AUDIO_SOURCE,
            SAMPLE_RATE_HZ,
            CHANNEL_CONFIG,
            AUDIO_FORMAT,
            mBufferSizeInBytes
        );

        audioRecord.startRecording();
        LogUtil.info(TAG, "start audio record");

        recordingThread = new Thread(() -> {
            // One buffer is reused for every read. copyOf hands the recognizer only the bytes
            // read, for example the first 640 bytes when a read fills 640 of a 1280-byte buffer.
            byte[] audioData = new byte[mBufferSizeInBytes];
            while (isRecording) {
                int bytesRead = audioRecord.read(audioData, 0, mBufferSizeInBytes);

                // Reads that return an error code or no data are skipped and the loop keeps
                // polling.
                if (bytesRead > 0) {
                    // 写入
                    speechRecognizer.write(Arrays.copyOf(audioData, bytesRead));

                    LogUtil.debug(TAG, "write audio data->" + bytesRead);
                }
            }
        });

        recordingThread.start();
    }

    @Override
    public void cancel() {
        // Capture stops before cancelling, so no further audio is written to the recognizer being
        // cancelled.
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
        // The flag is cleared before the join so the loop can exit and the join can return.
        isRecording = false;

        if (audioRecord != null) {
            // Joining is skipped when the recording thread itself calls this, because a thread
            // that joins itself waits forever.
            if (recordingThread != null && recordingThread != Thread.currentThread()) {
                try {
                    recordingThread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt status that join cleared when it threw.
                    Thread.currentThread().interrupt();
                }
            }
            // The recorder is stopped and released only after the reading thread has finished, so
            // no read runs against a released recorder.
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
            // Clearing the reference makes isRunning return false and makes write report error 2
            // until start authenticates again.
            speechRecognizer = null;
        }
    }

    @Override
    public boolean isRunning() {
        if (speechRecognizer == null) {
            return false;
        }

        return speechRecognizer.isRunning();
    }

    /**
     * delete ASR result data
     *
     * @param param param
     * @param eventListener EventListener
     */
    @Override
    public void delete(Bundle param, EventListener<ExecuteResult> eventListener) {
        // Bad arguments raise a NullPointerException, as in start. The id is null when the Bundle
        // lacks it.
        if (eventListener == null || param == null) {
            LogUtil.error(TAG, "delete error,parameter illegal");
            throw null;
        }

        id = param.getString("id", null);
        this.businessTag = param.getString("businessTag", "");

        // pki 鉴权回调
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), resp -> {
            if (resp.getCode() == 0) {
                Map<String, String> headers = resp.getRequestHeaders();
                // The access token is sent in the "x-token" header as "Bearer " followed by the
                // token.
                headers.put(X_TOKEN, BEARER + resp.getAccessToken());

                RequestParams params = new RequestParams();
                params.setEndpoint(sdkConfig.getEndpoint());
                if (!TextUtils.isEmpty(businessTag)) {
                    headers.put("x-business-tag", businessTag);
                }
                params.setHeaders(headers);

                // Deletion uses its own recognizer instance and leaves any running recognition in
                // speechRecognizer untouched.
                speechRecognizerImpl = new SpeechRecognizerImpl(params);

                speechRecognizerImpl.delete(id, new EventListener<ExecuteResult>() {
                    @Override
                    public void onEvent(ExecuteResult executeResult) {
                        eventListener.onEvent(executeResult);
                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtil.error(TAG, String.format(Locale.ROOT, "error code: %s , %s", code, message));
                        eventListener.onError(code, message);
                    }
                });
            } else {
                // A non-zero response code is reported through onAuthError rather than
                // onAuthFailed.
                onAuthError(resp, eventListener);
            }
        });
    }

    /**
     * Formats the response description into the message and reports it as error code 3.
     */
    private void onAuthError(IntelligentAccessAuthResp resp, EventListener eventListener) {
        String errorMsg = String.format(Locale.ROOT, "request token error: %s", resp.getDesc());
        LogUtil.error(TAG, errorMsg);
        eventListener.onError(3, errorMsg);
    }
}
