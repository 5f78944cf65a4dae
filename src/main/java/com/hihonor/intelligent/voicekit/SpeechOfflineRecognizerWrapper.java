/*
 * Wraps offline speech recognition of an audio file in three flows that share this object's
 * fields. start measures the audio, stores the request and task listener, and authenticates; when
 * the token arrives, onAuthSuccessed builds headers, starts a recognizer and publishes it in
 * speechRecognizer. write then streams the file in 60000-byte chunks to that recognizer on a new
 * thread, reports progress in steps of ten percent and stops the recognizer at the end.
 * getLongAftResult authenticates on its own and queries a transcription by conversation id. The
 * answer comes back through this object's onEvent and onError, which translate it and pass it to
 * the result listener.
 */
package com.hihonor.intelligent.voicekit;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.asr.impl.SpeechOfflineRecognizerImpl;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerTaskResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.entity.SpeechOfflineCommonResult;
import com.hihonor.intelligent.entity.SpeechOfflineRecognizerReq;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechOfflineRecognizer;
import com.hihonor.intelligent.util.AudioUtil;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.FileUtils;
import com.hihonor.intelligent.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeechOfflineRecognizerWrapper extends RequestWrapper implements
        SpeechOfflineRecognizer, EventListener<SpeechOfflineRecognizerResult> {
    /**
     * Codes 20000 to 20005 are what this wrapper reports to listeners; they are parsed to int
     * whenever they are passed to onError.
     */
    private static final String SPEECH_CAN_NOT_RECOGNIZE = "20000";
    private static final String UPLOAD_STREAM_END = "20001";
    private static final String UPLOAD_STREAM_DURATION = "20002";
    private static final String OFFLINE_ASR_RESULT_CONTENT_NONE = "20003";
    private static final String OFFLINE_ASR_RESULT_CONTENT_TRY_LATER = "20004";
    private static final String UPLOAD_STREAM_ERROR = "20005";
    /**
     * Markers searched for inside error messages in onError; a match replaces the reported code
     * with 20003 or 20004.
     */
    private static final String OFFLINE_ASR_RESULT = "101106104102";
    private static final String OFFLINE_RESULT_TRY_LATER = "101106104104";
    private static final String BEARER = "Bearer ";
    private static final String TAG = "SpeechOfflineRecognizerWrapper";
    private static final String X_TOKEN = "x-token";
    /**
     * Pause in milliseconds before each chunk, and the number of bytes read per pass of the upload
     * loop.
     */
    private static final int DEFAULT_SLEEP_TIME = 20;
    private static final int DEFAULT_UPLOAD = 60000;
    private static final int DEFAULT_FINAL = -1;
    private static final int HUNDRED = 100;
    private static final int TEN = 10;
    private static final int FIVE = 5;
    /**
     * Set once the recognizer has started; onEvent and onError log elapsed time against it.
     */
    private long sendStreamStartTime;
    private VoiceKitConfig sdkConfig;
    /**
     * Volatile because the upload thread reads it while auth callbacks and close write it; it is
     * null before auth succeeds and after close.
     */
    private volatile com.hihonor.intelligent.asr.interfaces.SpeechOfflineRecognizer speechRecognizer;
    private EventListener<SpeechOfflineRecognizerTaskResult> listener;
    private SpeechOfflineRecognizerReq request;
    private EventListener<SpeechOfflineRecognizerResult> resultEventListener;
    /**
     * Query client created on each getLongAftResult call, held apart from the upload recognizer.
     */
    private SpeechOfflineRecognizerImpl speechOfflineRecognizerImpl;
    /**
     * Shared by start and getLongAftResult, so the latest call sets it; it is sent as
     * x-business-tag only when non-empty.
     */
    private String businessTag;

    public SpeechOfflineRecognizerWrapper(VoiceKitConfig config) {
        this.sdkConfig = config;
    }

    /**
     * 请求鉴权成功后回调.
     *
     * @param headers 请求鉴权服务返回的数据
     */
    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        LogUtil.info(TAG, "offline ASR auth success");

        RequestParams requestParams = new RequestParams();
        requestParams.setEndpoint(sdkConfig.getEndpoint());
        if (!TextUtils.isEmpty(businessTag)) {
            headers.put("x-business-tag", businessTag);
        }
        requestParams.setHeaders(headers);
        // Read into a local once so a concurrent close that clears the field cannot make it null
        // between the check and the use.
        EventListener<SpeechOfflineRecognizerTaskResult> taskListener = this.listener;
        if (taskListener == null) {
            LogUtil.error(TAG, "onAuthSuccessed,listener is null");
            return;
        }
        // The recognizer is assigned only after start, so the upload thread never sees one that
        // has not started.
        com.hihonor.intelligent.asr.interfaces.SpeechOfflineRecognizer recognizer =
                new SpeechOfflineRecognizerImpl(requestParams);
        recognizer.start(request, taskListener);
        speechRecognizer = recognizer;
        this.sendStreamStartTime = System.currentTimeMillis();
    }

    /**
     * 请求鉴权失败后回调.
     *
     * @param e 异常
     */
    @Override
    public void onAuthFailed(Exception e) {
        LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", e.getMessage()));
        EventListener<SpeechOfflineRecognizerTaskResult> taskListener = this.listener;
        if (taskListener == null) {
            LogUtil.error(TAG, "onAuthFailed,listener is null");
            return;
        }
        // Code 3 marks an authentication failure, the same code onAuthError sends for result
        // queries.
        taskListener.onError(3, e.getMessage());
    }

    /**
     * 开始识别文件.
     *
     * @param report  请求参数
     * @param bundle  请求参数
     * @param eventListener 识别回调监听
     */
    @Override
    public void start(SpeechOfflineRecognizerReq report, Bundle bundle,
            EventListener<SpeechOfflineRecognizerTaskResult> eventListener) {
        LogUtil.info(TAG, "offline ASR start");
        // Both checks end the call by throwing a NullPointerException (throw null), so no listener
        // is called.
        if (report == null || eventListener == null) {
            LogUtil.error(TAG, "start error,parameter illegal");
            throw null;
        }
        if (report.getAudioUri() == null) {
            LogUtil.error(TAG, "audio illegal");
            throw null;
        }
        // The audio length is written into the request's format before auth, so the recognizer
        // started later receives it.
        int duration = AudioUtil.getDuration(FileUtils.getUriPath(report.getAudioUri()));
        report.getAudioFormat().setAudioLength(duration);
        this.request = report;
        this.listener = eventListener;
        this.businessTag = bundle.getString("businessTag", "");
        // Returns at once; the recognizer is started later in onAuthSuccessed, or the error goes
        // to onAuthFailed.
        authAsync();
    }

    /**
     * 上传音频.
     *
     * @param path  文件路径
     * @param eventListener 进度回调监听
     */
    @Override
    public void write(Uri path,EventListener<ExecuteResult> eventListener) {
        // Unlike start, bad arguments here are only logged and no exception is thrown.
        if (path == null || eventListener == null) {
            Log.e(TAG, "uri is empty or eventListener is null");
            return;
        }
        Log.d(TAG, "offline ASR write bytes start");
        File file = FileUtils.uriToFile(path);
        // A Uri that gives no file reports 20005 and stops any recognizer already running.
        if (file == null) {
            Log.e(TAG, "file is empty");
            Optional.ofNullable(eventListener).ifPresent(d -> d.onError(
                    Integer.parseInt(UPLOAD_STREAM_ERROR), "file is empty"));
            stop();
            return;
        }
        doSendBytes(file, eventListener);
    }

    /**
     * 回调进度并更新，与Io处理进度调用分离，保证更新时机低粒度.
     *
     * @param fileSize  传入的文件长度
     * @param cur 音频上传进度
     * @param eventListener 进度回调监听
     * @param percent 上次回调的进度
     */
    public int updateProgress(long fileSize, int cur, EventListener<ExecuteResult> eventListener, int percent) {
        // Rounds to the nearest ten: with fileSize 1000 and cur 340, the share is 34, plus 5 is
        // 39, integer division by 10 gives 3, so 30; cur 350 gives 40.
        int progress = Math.round(((int) ((((double) cur) / fileSize) * HUNDRED) + FIVE) / TEN) * TEN;
        // Clamped so a cur beyond fileSize never reports more than 100.
        progress = progress > HUNDRED ? HUNDRED : progress;
        // An event fires only when the rounded value passes the last reported one, so each
        // ten-percent step is sent at most once; the return value becomes the next call's percent.
        if (progress % TEN == 0 && progress > percent) {
            SpeechOfflineCommonResult result = new SpeechOfflineCommonResult();
            result.setCode(UPLOAD_STREAM_DURATION);
            result.setMessage("Success");
            result.setData(String.valueOf(progress));
            LogUtil.debug(TAG, "upload percent: " + progress);
            eventListener.onEvent(result);
        }
        return progress;
    }

    private void doSendBytes(File file, EventListener<ExecuteResult> eventListener) {
        long time = System.currentTimeMillis();
        // One buffer is reused for every read of the file.
        byte[] fileBytes = new byte[DEFAULT_UPLOAD];
        long localfileSize = file.length();
        Log.i(TAG, "fileSize：" + localfileSize);
        // Atomic holders let the lambdas below update counters; times counts the chunks handed to
        // the recognizer and is logged when the upload ends.
        AtomicInteger times = new AtomicInteger();
        // The upload runs on its own thread, so write returns at once and eventListener is called
        // from that thread.
        new Thread(() ->{
            try (InputStream inStream = new FileInputStream(file)) {
                AtomicInteger cur = new AtomicInteger(0);
                AtomicInteger tmpCur = new AtomicInteger(0);
                int byteread;
                while ((byteread = inStream.read(fileBytes)) != -1) {
                    // Paces the upload with a 20 ms pause before each chunk.
                    sleep();
                    cur.addAndGet(byteread);
                    // With no recognizer yet, the task listener gets 20000 on each chunk and the
                    // chunk is not sent, but reading goes on; if close has cleared the listener,
                    // the thread ends here.
                    if (speechRecognizer == null) {
                        EventListener<SpeechOfflineRecognizerTaskResult> taskListener = listener;
                        if (taskListener == null) {
                            LogUtil.error(TAG, "write error,listener is null");
                            return;
                        }
                        taskListener.onError(Integer.parseInt(SPEECH_CAN_NOT_RECOGNIZE), "speech recognizer is null");
                    }
                    // A full read passes the buffer itself; a short last read is trimmed with a
                    // copy so only the bytes read are sent.
                    byte[] chunk = byteread == fileBytes.length ? fileBytes : Arrays.copyOf(fileBytes, byteread);
                    // Progress is computed and the chunk written only while the recognizer reports
                    // running; cur already counts this chunk, so the percentage includes it.
                    Optional.ofNullable(speechRecognizer).filter(c -> isRunning()).ifPresent(c -> {
                        tmpCur.set(updateProgress(localfileSize, cur.get(), eventListener, tmpCur.get()));
                        times.getAndIncrement();
                        c.write(chunk);
                    });
                    // the recognizer exists but is no longer running: the upload channel is gone
                    if (speechRecognizer != null && !isRunning()) {
                        eventListener.onError(Integer.parseInt(UPLOAD_STREAM_ERROR), "socket close");
                        return;
                    }
                }
            } catch (IOException e) {
                Log.d(TAG,"error fileToBytes : " + e.getMessage());
                Optional.ofNullable(eventListener).ifPresent(d -> d.onError(
                        Integer.parseInt(UPLOAD_STREAM_ERROR), "upload stream error"));
                stop();
                return;
            }
            Log.i(TAG,"start stop in send count times bytes :" + times.get());
            // End of file stops the recognizer, then 20001 tells the progress listener that the
            // upload has finished.
            stop();
            Log.d(TAG,String.format(Locale.ROOT,"send bytes cost time : %s ms", System.currentTimeMillis() - time));
            ExecuteResult result = new ExecuteResult();
            result.setCode(UPLOAD_STREAM_END);
            result.setMessage("Success");
            if (eventListener == null) {
                Log.e(TAG,"write error : listener is null");
                return;
            }
            eventListener.onEvent(result);
        }).start();
    }

    /**
     * 查询长音频转写结果.
     *
     * @param bundle  查询参数(包括 conversationId 和 businessTag)
     * @param eventListener  回调监听
     */
    @Override
    public void getLongAftResult(Bundle bundle, EventListener<SpeechOfflineRecognizerResult> eventListener) {
        if (eventListener == null || bundle == null ) {
            LogUtil.error(TAG, "getLongAftResult error,parameter illegal");
            throw null;
        }
        this.resultEventListener = eventListener;
        // conversationId names the task to query; it stays null when the bundle lacks it.
        String taskid = bundle.getString("conversationId", null);
        businessTag = bundle.getString("businessTag", "");
        // Authenticates with its own callback rather than onResult, so the headers carry only the
        // token and an optional business tag.
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), (rsp) -> {
            if (rsp.getCode() == 0) {
                Map map = rsp.getRequestHeaders();
                map.put(X_TOKEN, BEARER + rsp.getAccessToken());

                RequestParams requestParams = new RequestParams();
                requestParams.setEndpoint(sdkConfig.getEndpoint());
                if (!TextUtils.isEmpty(businessTag)) {
                    map.put("x-business-tag", businessTag);
                }
                requestParams.setHeaders(map);
                speechOfflineRecognizerImpl = new SpeechOfflineRecognizerImpl(requestParams);
                // Passing this routes the answer to onEvent or onError below, which forward it to
                // resultEventListener.
                speechOfflineRecognizerImpl.getLongAftResult(taskid, this);
            } else {
                onAuthError(rsp, eventListener);
            }
        });
    }

    /**
     * 识别之后，获取结构化数据类的封装.
     *
     * @param result 回调参数
     */
    @Override
    public void onEvent(SpeechOfflineRecognizerResult result) {
        if (resultEventListener == null) {
            LogUtil.error(TAG, "resultEventListener is null");
            return;
        }
        resultEventListener.onEvent(result);
        // Elapsed time since the recognizer started; it is logged only for code "0".
        long time = System.currentTimeMillis() - sendStreamStartTime;
        if (result.getCode().equals("0")) {
            LogUtil.info(TAG, "start doAction, success, time cost:" + time);
        }
    }

    /**
     * 承接onEvent，回调失败的处理.
     *
     * @param code 回调参数
     * @param msg 回调参数
     */
    @Override
    public void onError(int code, String msg) {
        LogUtil.info(TAG, "query failed, offline result error");
        SpeechOfflineRecognizerResult rightResult = new SpeechOfflineRecognizerResult();
        rightResult.setCode(String.valueOf(code));
        rightResult.setMessage(msg);
        long time = System.currentTimeMillis() - sendStreamStartTime;
        // The time cost is logged only for messages without the no-content marker.
        if (!msg.contains(OFFLINE_ASR_RESULT)) {
            LogUtil.info(TAG, "time cost:" + time);
        }
        // A message containing 101106104102 becomes 20003 and one containing 101106104104 becomes
        // 20004; the second check runs last, so it wins if both match, and any other message keeps
        // its code.
        int errorCode = msg.contains(OFFLINE_ASR_RESULT) ? Integer.parseInt(OFFLINE_ASR_RESULT_CONTENT_NONE) : code;
        errorCode = msg.contains(OFFLINE_RESULT_TRY_LATER)
                ? Integer.parseInt(OFFLINE_ASR_RESULT_CONTENT_TRY_LATER) : errorCode;
        LogUtil.error(TAG, String.format(Locale.ROOT,
                "error code: %s , %s", code, msg));
        if (resultEventListener != null) {
            resultEventListener.onError(errorCode, msg);
        }
    }

    /**
     * Takes a raw EventListener so it accepts the result listener's type, and sends code 3 with
     * the auth description.
     */
    private void onAuthError(IntelligentAccessAuthResp rsp, EventListener listener) {
        String msg = String.format(Locale.ROOT, "request token error: %s", rsp.getDesc());
        LogUtil.error(TAG, msg);
        if (listener != null) {
            listener.onError(3, msg);
        }
    }

    /**
     * An interrupt is logged and not rethrown, so the upload loop keeps running.
     */
    private void sleep() {
        try {
            Thread.sleep(DEFAULT_SLEEP_TIME);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, e.getMessage());
        }
    }

    private void stop() {
        // Reads the volatile field once so a concurrent close cannot null it between the check and
        // the call.
        com.hihonor.intelligent.asr.interfaces.SpeechOfflineRecognizer recognizer = speechRecognizer;
        if (recognizer != null) {
            recognizer.stop();
        }
    }

    /**
     * 是否正在上传识别.
     *
     */
    @Override
    public boolean isRunning() {
        // False before auth has started a recognizer and after close, which makes the upload loop
        // skip its writes.
        if (speechRecognizer == null) {
            return false;
        }
        return speechRecognizer.isRunning();
    }

    @Override
    public void close() {
        // The listener is always cleared, so a pending auth callback starts no recognizer. After
        // that, the upload thread ends at its next chunk.
        this.listener = null;
        // The recognizer is closed and the field cleared, so stop and isRunning treat it as absent
        // from then on.
        com.hihonor.intelligent.asr.interfaces.SpeechOfflineRecognizer recognizer = speechRecognizer;
        if (recognizer != null) {
            recognizer.close();
            speechRecognizer = null;
        }
    }
}
