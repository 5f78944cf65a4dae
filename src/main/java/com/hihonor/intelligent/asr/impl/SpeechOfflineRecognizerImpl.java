/*
 * Runs an offline speech-recognition task over a WebSocket, and later fetches the finished
 * transcript over HTTP. The constructor builds the shared headers and endpoint from RequestParams.
 * start serializes the request with the endpoint attached and connects. The callback sends that
 * JSON when the socket opens, reports a code "0" connect event and then relays server messages.
 * After audio is pushed with write, stop runs a once-per-second loop that calls
 * webSocketClient.stop() until an ACK message arrives or twelve ticks pass, and then closes.
 * isRunning, sendFlag, scheduler and listenerForEnd are shared between caller threads, the socket
 * callback and the stop loop.
 */
package com.hihonor.intelligent.asr.impl;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.asr.interfaces.SpeechOfflineRecognizer;
import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.request.SpeechRecognizerResultRequest;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerTaskResult;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.ClearTokenUtil;
import com.hihonor.intelligent.websocket.WebSocketCallback;
import com.hihonor.intelligent.websocket.WebSocketClient;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.WebSocket;

/**
 *  离线语音转文本
 */
public class SpeechOfflineRecognizerImpl implements SpeechOfflineRecognizer {

    /**
     * Standard WebSocket normal-closure status, used when answering the server's close in
     * onClosing.
     */
    private static final int NORMAL_CLOSURE_CODE = 1000;

    private static final Logger LOG = LoggerFactoryImpl.getLogger(SpeechOfflineRecognizerImpl.class);

    private static final String SPEECH_OFFLINE_RECOGNIZE_URL_V1 = "/aicloud/voice/asr/v1/audiorecognize";
    private static final String SPEECH_OFFLINE_RESULT_URL_V1 = "/aicloud/voice/asr/v1/offlineresult";

    private Headers headers;
    private Endpoint endpoint;

    private OkHttpUtils okHttpUtils;

    private WebSocketClient webSocketClient;

    /**
     * True from socket open until a server error, parse error, failure, closing or stop clears it.
     */
    private AtomicBoolean isRunning;

    /**
     * Set by an ACK message on the socket callback thread and read by the stop loop on the
     * scheduler thread, hence volatile; stop clears it before polling.
     */
    private volatile boolean sendFlag = false;

    /**
     * Holds the loop created by the latest stop call, so that parse errors, failures and socket
     * closing can shut it down and end the polling.
     */
    private volatile ScheduledExecutorService scheduler = null;

    /**
     * Listener from the most recent start; the stop loop reports "end lost" to it when it gives
     * up.
     */
    private volatile EventListener<SpeechOfflineRecognizerTaskResult> listenerForEnd = null;


    public SpeechOfflineRecognizerImpl(RequestParams requestParams) {
        this.okHttpUtils = OkHttpUtils.getInstance();
        this.webSocketClient = new WebSocketClient();
        this.isRunning = new AtomicBoolean(false);
        // 公共请求头
        Headers.Builder builder = new Headers.Builder();
        // A null RequestParams leaves the headers empty and the endpoint null.
        if (requestParams != null) {
            Map<String, String> headerMap = requestParams.getHeaders();
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        this.headers = builder.build();
        this.endpoint = requestParams != null ? requestParams.getEndpoint() : null;
    }

    /**
     * 启动识别
     *
     * @param speechRecognizeRequest 语音识别请求
     * @param listener 回调
     */
    @Override
    public void start(SpeechRecognizerRequest speechRecognizeRequest, EventListener<SpeechOfflineRecognizerTaskResult> listener) {
        LOG.info("asr offline start");
        if (listener == null) {
            LOG.error("EventListener is null");
            return;
        }
        if (speechRecognizeRequest == null) {
            LOG.error("speechRecognizeRequest is null");
            listener.onError(4, "speechRecognizeRequest is null");
            return;
        }
        // The endpoint, which may be null, is attached before serialization so that it travels
        // inside the JSON payload.
        speechRecognizeRequest.setEndpoint(endpoint);
        Gson gson = new Gson();
        String speechRecognizeParams = gson.toJson(speechRecognizeRequest);
        String url = AccessUrlUtil.getAccessUrl() + SPEECH_OFFLINE_RECOGNIZE_URL_V1;
        // close() nulls webSocketClient, so a start after close only logs, and the listener gets
        // no callback.
        if (webSocketClient != null) {
            webSocketClient.connect(url, headers, getWebSocketCallBack(speechRecognizeParams, listener));
        } else {
            LOG.error("start webSocketClient is null");
        }
    }

    @Override
    public void getLongAftResult(String conversationId, EventListener<SpeechOfflineRecognizerResult> listener) {
        LOG.info("offline asr getLongAftResult");
        if (listener == null) {
            LOG.error("EventListener<DetectResult> is null");
            return;
        }
        String url = AccessUrlUtil.getAccessUrl() + SPEECH_OFFLINE_RESULT_URL_V1;
        // A null conversationId only logs and returns; the listener is never called in that case.
        if (conversationId == null) {
            LOG.error("conversationId is null");
            return;
        }
        SpeechRecognizerResultRequest speechRecognizeParameters = new SpeechRecognizerResultRequest();
        speechRecognizeParameters.setConversationId(conversationId);
        Gson gson = new Gson();
        String jsonParams = gson.toJson(speechRecognizeParameters);

        // The JSON body carries only the conversation id, and CallbackAdapter maps the response to
        // SpeechOfflineRecognizerResult for the listener.
        okHttpUtils.postWithJson(url, jsonParams, headers, new CallbackAdapter(listener, SpeechOfflineRecognizerResult.class));
    }

    /**
     * As a side effect it records the listener in listenerForEnd, so a later stop reports timeouts
     * to whoever started the latest session.
     */
    private WebSocketCallback getWebSocketCallBack(String speechRecognizeParams, EventListener<SpeechOfflineRecognizerTaskResult> listener) {
        listenerForEnd = listener;
        return new WebSocketCallback() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                LOG.info("asr offline connect success");
                // The request JSON is the first frame on the socket; it is sent before isRunning
                // is set and before the listener sees the connect event.
                webSocket.send(speechRecognizeParams);
                isRunning.set(true);
                ExecuteResult executeResult = new SpeechOfflineRecognizerTaskResult();
                executeResult.setCode("0");
                executeResult.setMessage("Connect Success");
                listener.onEvent((SpeechOfflineRecognizerTaskResult) executeResult);
            }

            @Override
            public void onMessage(WebSocket webSocket, String message) {
                LOG.info("offline onMessage");
                SpeechOfflineRecognizerTaskResult speechRecognizerResult;
                Gson gson = new Gson();
                try {
                    speechRecognizerResult = gson.fromJson(message, SpeechOfflineRecognizerTaskResult.class);
                    String code = speechRecognizerResult.getCode();
                    boolean codeIsNormal = "0".equals(code);
                    // Any code other than "0" is an error. For example, code "E1" with message
                    // "bad" is reported as error 2 with "response error E1: bad".
                    if (!codeIsNormal) {
                        String errorMessage = String.format(Locale.ROOT, "response error %s: %s",
                                speechRecognizerResult.getCode(), speechRecognizerResult.getMessage());
                        isRunning.set(false);
                        listener.onError(2, errorMessage);
                    } else {
                        // An ACK is consumed here and not forwarded. Setting sendFlag lets the
                        // next stop tick close the connection without an error.
                        if("ACK".equals(speechRecognizerResult.getResultType())){
                            sendFlag = true;
                            LOG.info("getResultType is ACK");
                            return;
                        }
                        listener.onEvent(speechRecognizerResult);
                    }
                } catch (JsonSyntaxException e) {
                    // Malformed JSON ends the session state and also stops any pending stop loop.
                    isRunning.set(false);
                    LOG.error("parse json error");
                    listener.onError(2, "parse json error");
                    if (scheduler != null) {
                        scheduler.shutdown();
                    }
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                LOG.error("onFailure");
                // The formatted code is always the literal 1, matching the onError code.
                String errorMessage = String.format(Locale.ROOT, "error code: %s , %s", 1, t.getMessage());
                listener.onError(1, errorMessage);
                isRunning.set(false);
                if (scheduler != null) {
                    scheduler.shutdown();
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                LOG.info(String.format(Locale.ROOT, "socket closing code : %d , reason: %s", code, reason));
                // Answers the server's close with a normal-closure frame; the stop loop is then
                // shut down, so it sends no more end requests.
                webSocket.close(NORMAL_CLOSURE_CODE, "close");
                isRunning.set(false);
                if (scheduler != null) {
                    scheduler.shutdown();
                }
                ClearTokenUtil.clearToken(code, reason);
            }

        };
    }

    @Override
    public void write(byte[] pcmData) {
        if (pcmData == null) {
            LOG.error("write bytes is null");
            return;
        }
        if (webSocketClient != null) {
            // The bytes are handed over without checking isRunning.
            webSocketClient.sendBytesOffline(pcmData);
        } else {
            LOG.error("write webSocketClient is null");
        }
    }

    @Override
    public void write(Bundle bundle, byte[] bytes) {
        // The Bundle is ignored; only the bytes are sent.
        LOG.info("SpeechOfflineRecognizerImpl use this with no params");
        write(bytes);
    }

    @Override
    public void stop() {
        // Clearing the flag first means only an ACK that arrives after this call ends the loop
        // early.
        sendFlag=false;
        LOG.info("do stop action,send end sendFlag："+sendFlag);
        isRunning.set(false);
        // Each stop call shuts down the previous scheduler, creates a new single-thread scheduler
        // and replaces the field.
        if (scheduler != null) {
            scheduler.shutdown();
        }
        final ScheduledExecutorService localScheduler = Executors.newScheduledThreadPool(1);
        scheduler = localScheduler;
        // at counts the ticks that drive the 12-tick limit; sendEnd only counts end requests for
        // logging.
        final AtomicInteger at = new AtomicInteger();
        final AtomicInteger sendEnd = new AtomicInteger();
        // 每秒发送一次结束标识，收到ACK或满12次后关闭连接
        localScheduler.scheduleWithFixedDelay(()->{
            at.incrementAndGet();
            // Gives up with error 10 "end lost", closes the client and stops its own loop.
            if (at.get()>=12){
                LOG.info("send end 12 times to close sendFlag："+sendFlag);
                listenerForEnd.onError(10,"end lost");
                close();
                localScheduler.shutdown();
                isRunning.set(false);
            }else {
                LOG.info("stop sendFlag："+sendFlag);
                if (!sendFlag){
                    sendEnd.incrementAndGet();
                    LOG.info("send end times ："+sendEnd);
                    // After close() the field is null, so the remaining ticks only log until the
                    // limit is reached.
                    if (webSocketClient != null) {
                        webSocketClient.stop();
                    } else {
                        LOG.error("stop webSocketClient is null");
                    }
                }else {
                    // An ACK ends the session quietly, with no error sent to the listener.
                    LOG.info("receive ack to close");
                    close();
                    isRunning.set(false);
                    localScheduler.shutdown();
                }
            }
        },0,1000, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean isRunning() {
        return isRunning.get();
    }

    @Override
    public void close() {
        LOG.info("user do close action");
        if (webSocketClient != null) {
            webSocketClient.close();
            // Nulling the client makes later start, write and stop calls only log. isRunning and
            // the scheduler are left as they are.
            webSocketClient = null;
        }
    }
}
