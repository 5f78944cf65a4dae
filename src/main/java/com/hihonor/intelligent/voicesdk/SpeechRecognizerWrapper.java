/*
 * Runs speech recognition in one of two input modes, chosen by the "auto_type" value in the start
 * bundle. In mode 0 the caller pushes audio through write; in mode 1 the class records from the
 * microphone itself. start stores the request and listener, then authorizes through the inherited
 * authAsync. onAuthSuccessed creates the recognizer, starts it and, in mode 1, launches the
 * recording thread that feeds it. stop ends recording, waits for that thread, releases the
 * recorder and stops the recognizer. delete authorizes on its own and removes a task by id with a
 * separate SpeechRecognizerImpl.
 */
package com.hihonor.intelligent.voicesdk;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Bundle;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.asr.impl.SpeechRecognizerImpl;
import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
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
 * 语音识别接口实现类
 */
public class SpeechRecognizerWrapper extends RequestWrapper implements SpeechRecognizer {
    public static final String TAG = "SpeechRecognizerWrapper";

    public static final String X_TOKEN = "x-token";

    public static final String BEARER = "Bearer ";

    public String id;

    public SpeechRecognizerRequest request;

    public EventListener<SpeechRecognizerResult> listener;

    /**
     * Volatile because it is read by the recording thread in autoWrite as well as by write, stop
     * and isRunning on caller threads.
     */
    public volatile com.hihonor.intelligent.asr.interfaces.SpeechRecognizer speechRecognizer;

    public SpeechRecognizerImpl speechRecognizerImpl;

    public AudioRecord audioRecord;

    /**
     * The same value sizes the recorder's buffer and each read chunk in the recording loop.
     */
    public int mBufferSizeInBytes;

    /**
     * 0 means caller-fed audio and 1 means self-recording; with any other value write refuses data
     * and autoWrite is never started.
     */
    public int type;

    public Thread recordingThread;

    public static final int SAMPLE_RATE_HZ = 16000;

    /**
     * 音频采样源 MediaRecorder.AudioSource.DEFAULT = 0; 默认音频源
     */
    public static final int AUDIO_SOURCE = 0;

    /**
     * 定义声道数 AudioFormat.CHANNEL_IN_DEFAULT = 1; 默认声道数 AudioFormat.CHANNEL_IN_MONO = 16;
     * 单声道 AudioFormat.CHANNEL_OUT_STEREO = 12; 立体声道
     */
    public static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;

    /**
     * 定义音频采样位数 AudioFormat.ENCODING_PCM_16BIT = 2; 16位 AudioFormat.ENCODING_PCM_8BIT = 3; 8位
     */
    public static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Polled on every pass of the recording loop; clearing it in stop ends the thread after its
     * current read.
     */
    public volatile boolean isRecording = false;

    public VoiceSdkConfig sdkConfig;

    /**
     * 构造函数
     *
     * @param sdkConfig SDK配置
     */
    public SpeechRecognizerWrapper(VoiceSdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /**
     * 鉴权失败
     *
     * @param resp       鉴权结果
     * @param voiceSdkErrorEventListener 事件监听器
     */
    private void onAuthError(IntelligentAccessAuthResp resp, EventListener voiceSdkErrorEventListener) {
        String msg = String.format(Locale.ROOT, "request token error: %s", resp.getDesc());
        LogUtil.error(TAG, msg);
        // Used only by delete; start's authorization failures go through onAuthFailed instead,
        // with the same code 3.
        voiceSdkErrorEventListener.onError(3, msg);
    }

    /**
     * 启动语音识别
     *
     * @param request 语音识别参数
     * @param data    扩展参数
     * @param listener 事件监听器
     */
    @Override
    public void start(SpeechRecognizerRequest request, Bundle data, EventListener<SpeechRecognizerResult> listener) {
        LogUtil.info(TAG, "ASR start");
        if (request == null || listener == null || data == null) {
            LogUtil.error(TAG, "start error,parameter illegal");
            throw new NullPointerException();
        }
        // Kept in fields because onAuthSuccessed and onAuthFailed read them once authorization
        // completes; a later start overwrites them.
        this.request = request;
        this.listener = listener;

        // A missing key gives 0, the caller-fed mode.
        type = data.getInt("auto_type", 0);
        // This object is the auth callback, so the outcome arrives in onResult and then in
        // onAuthSuccessed or onAuthFailed.
        authAsync();
    }

    /**
     * 自动读取音频录入
     */
    public void autoWrite() {
        // Set before the thread starts so the loop's first check passes.
        isRecording = true;
        // 获取缓冲区字节大小
        mBufferSizeInBytes =
            AudioRecord.getMinBufferSize(SAMPLE_RATE_HZ, CHANNEL_CONFIG, AUDIO_FORMAT);

        // 创建AudioRecorder对象
        audioRecord =
            new AudioRecord(
                AUDIO_SOURCE, SAMPLE_RATE_HZ, CHANNEL_CONFIG, AUDIO_FORMAT, mBufferSizeInBytes);

        audioRecord.startRecording();
        LogUtil.info(TAG, "start audio record");
        // The thread reads through this captured reference, not the field that stop later sets to
        // null.
        final AudioRecord recorder = audioRecord;
        recordingThread =
            new Thread(
                () -> {
                    // One buffer is reused for every read. Arrays.copyOf trims each chunk to the
                    // bytes actually read: a read of 640 bytes into a 1280-byte buffer sends a
                    // 640-byte array.
                    byte[] buffer = new byte[mBufferSizeInBytes];
                    while (isRecording) {
                        int bytesRead = recorder.read(buffer, 0, mBufferSizeInBytes);
                        // Reads that return an error code or no data are skipped. Otherwise the
                        // bytes read are passed to the recognizer.
                        if (bytesRead > 0) {
                            // autoWrite is only called from onAuthSuccessed after the recognizer
                            // is assigned, so it is non-null here.
                            speechRecognizer.write(Arrays.copyOf(buffer, bytesRead));
                            LogUtil.debug(TAG, "write audio data->" + bytesRead);
                        }
                    }
                });
        recordingThread.start();
    }

    /**
     * 写数据
     *
     * @param file 语音片段数据
     */
    @Override
    public void write(byte[] file) {
        // Only mode 0 accepts pushed audio; in mode 1 the recording thread is the sole writer.
        if (type == 0) {
            if (speechRecognizer != null) {
                speechRecognizer.write(file);
            } else {
                if (listener == null) {
                    LogUtil.error(TAG, "write error,listener is null");
                    return;
                }
                // Code 2 reports that start's authorization has not produced a recognizer yet, or
                // has failed.
                listener.onError(2, "speech recognizer is null");
            }
        } else {
            LogUtil.error(TAG, "current mode not allow the method to be executed :" + type);
        }
    }

    /**
     * 停止语音识别
     */
    @Override
    public void stop() {
        // The flag is cleared first so the recording loop exits, and the thread is waited for. The
        // recorder is then stopped, released and dropped, so a later autoWrite builds a fresh one.
        isRecording = false;
        // 释放资源
        if (null != audioRecord) {
            // Joining is skipped when stop runs on the recording thread itself, because that
            // thread would otherwise wait forever for itself.
            if (recordingThread != null && recordingThread != Thread.currentThread()) {
                try {
                    recordingThread.join();
                } catch (InterruptedException e) {
                    // The interrupt flag is restored, and cleanup goes on without waiting further.
                    Thread.currentThread().interrupt();
                }
            }
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
            recordingThread = null;
        }
        // The recognizer is stopped even in mode 0, where no recorder exists; it is kept, so
        // isRunning still asks it.
        if (speechRecognizer != null) {
            speechRecognizer.stop();
        }
    }

    /**
     * 删除语音识别任务
     *
     * @param data 参数
     * @param voiceSdkEventListener 事件监听器
     */
    @Override
    public void delete(Bundle data, EventListener<ExecuteResult> voiceSdkEventListener) {
        if (voiceSdkEventListener == null || data == null) {
            LogUtil.error(TAG, "delete error,parameter illegal");
            throw new NullPointerException();
        }

        // id is null when the bundle has no "id". It is also kept in a field, and the local copy
        // is read when authorization completes.
        String taskId = data.getString("id", null);
        id = taskId;
        AuthUtil.authAsyncByPki(VoiceSdkContext.getInstance().getContext(), resp -> {
            if (resp.getCode() == 0) { // 鉴权成功
                Map<String, String> headers = resp.getRequestHeaders();
                headers.put(X_TOKEN, BEARER + resp.getAccessToken());
                RequestParams params = new RequestParams();
                params.setEndpoint(sdkConfig.getEndpoint());
                params.setHeaders(headers);
                speechRecognizerImpl = new SpeechRecognizerImpl(params);

                // The local taskId is passed, not the field, so a later delete call cannot change
                // which id this request uses.
                speechRecognizerImpl.delete(taskId, new EventListener<ExecuteResult>() {
                    @Override
                    public void onError(int errorCode, String reason) {
                        LogUtil.error(TAG, String.format(Locale.ROOT, "error code: %s , %s", errorCode, reason));
                        voiceSdkEventListener.onError(errorCode, reason);
                    }

                    @Override
                    public void onEvent(ExecuteResult result) {
                        voiceSdkEventListener.onEvent(result);
                    }
                });
            } else {
                onAuthError(resp, voiceSdkEventListener);
            }
        });
    }

    /**
     * 语音识别任务运行状态
     *
     * @return boolean 语音识别任务是否正在运行
     */
    @Override
    public boolean isRunning() {
        // Before the first successful authorization there is no recognizer, so the task counts as
        // not running.
        if (speechRecognizer == null) {
            return false;
        }
        return speechRecognizer.isRunning();
    }

    @Override
    public void onAuthFailed(Exception exception) {
        LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", exception.getMessage()));
        // Reports code 3 to the listener stored by start, matching onAuthError's code.
        listener.onError(3, exception.getMessage());
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        LogUtil.info(TAG, "ASR auth success");
        RequestParams params = new RequestParams();
        params.setEndpoint(sdkConfig.getEndpoint());
        params.setHeaders(headers);
        // Each successful authorization replaces the recognizer with a new one built from the
        // fresh headers.
        speechRecognizer = new SpeechRecognizerImpl(params);
        speechRecognizer.start(request, listener);
        // Recording starts only after the recognizer has been started, so the first audio chunk
        // has a running target.
        if (type == 1) {
            autoWrite();
        }
    }
}
