/*
 * Runs cloud speech recognition with detection over a WebSocket and also offers an HTTP delete
 * call. start() attaches the configured endpoint to the request, serializes it to JSON and
 * connects to the recognize URL with the headers captured at construction. The callback sends that
 * JSON once the socket opens, and write() streams raw PCM over the same client. Each text message
 * is parsed and forwarded, or reported as an error when parsing fails or its code is not "0".
 * isRunning turns true on open and false on errors, server closing or close().
 */
package com.hihonor.intelligent.asr.impl;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.asr.interfaces.SpeechWithDetectRecognizer;
import com.hihonor.intelligent.asr.request.SpeechRecognizeDeleteRequest;
import com.hihonor.intelligent.asr.request.SpeechWithDetectRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechWithDetectRecognizerResult;
import com.hihonor.intelligent.bean.CommonRequest;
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
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.WebSocket;

public class SpeechWithDetectRecognizerImpl implements SpeechWithDetectRecognizer {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(SpeechWithDetectRecognizerImpl.class);

    private static final String SPEECH_TRANSLATE_URL_V1 = "/aicloud/voice/asr/v1/recognize";
    private static final String SPEECH_RECOGNIZE_DELETE_URL = "/aicloud/voice/asr/v1/delete";
    private static final int NORMAL_CLOSURE_CODE = 1000;
    /**
     * Shared singleton client used for the delete request.
     */
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();

    private WebSocketClient webSocketClient;

    private Headers headers;

    private Endpoint endpoint;

    private AtomicBoolean isRunning = new AtomicBoolean(false);

    /**
     * Headers and endpoint are fixed here for every later call. A null requestParams gives empty
     * headers and a null endpoint.
     */
    public SpeechWithDetectRecognizerImpl(RequestParams requestParams) {
        this.webSocketClient = new WebSocketClient();
        Headers.Builder headersBuilder = new Headers.Builder();
        if (requestParams != null) {
            for (Map.Entry<String, String> header : requestParams.getHeaders().entrySet()) {
                headersBuilder.add(header.getKey(), header.getValue());
            }
        }
        headers = headersBuilder.build();
        endpoint = requestParams != null ? requestParams.getEndpoint() : null;
    }

    /**
     * 开始语音识别
     */
    @Override
    public void start(SpeechWithDetectRecognizerRequest speechWithDetectRecognizeRequest,
            EventListener<SpeechWithDetectRecognizerResult> asrEventListener) {
        LOG.info("asr start");
        if (asrEventListener == null) {
            LOG.error("EventListener is null");
            return;
        }
        if (speechWithDetectRecognizeRequest == null) {
            LOG.error("speechRecognizeRequest is null");
            asrEventListener.onError(4, "speechRecognizeRequest is null");
            return;
        }
        // Mutates the caller's request object so the endpoint is included in the JSON.
        speechWithDetectRecognizeRequest.setEndpoint(endpoint);
        Gson gson = new Gson();
        // Serialized now, so changes to the request object after start() do not affect what is
        // sent on open.
        String speechWithDetectRecognizerRequest = gson.toJson(speechWithDetectRecognizeRequest);
        String accessUrl = AccessUrlUtil.getAccessUrl() + SPEECH_TRANSLATE_URL_V1;
        // Every start() reuses the same WebSocketClient instance created in the constructor.
        webSocketClient.connect(accessUrl, headers, getWebSocketCallBack(speechWithDetectRecognizerRequest,
            asrEventListener));
    }

    private WebSocketCallback getWebSocketCallBack(String speechRecognizeParams,
            EventListener<SpeechWithDetectRecognizerResult> asrEventListener) {
        return new WebSocketCallback() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                LOG.info("connect success");
                // The request JSON is sent as soon as the socket opens, before the success event
                // reaches the listener.
                webSocket.send(speechRecognizeParams);
                isRunning.set(true);
                ExecuteResult executeResult = new SpeechWithDetectRecognizerResult();
                executeResult.setCode("0");
                executeResult.setMessage("Connect Success");
                asrEventListener.onEvent((SpeechWithDetectRecognizerResult) executeResult);
            }

            @Override
            public void onMessage(WebSocket webSocket, String message) {
                SpeechWithDetectRecognizerResult detectResult;
                LOG.info("onMessage");
                Gson gson = new Gson();
                try {
                    detectResult = gson.fromJson(message, SpeechWithDetectRecognizerResult.class);
                } catch (JsonSyntaxException e) {
                    isRunning.set(false);
                    LOG.error("parse json error");
                    asrEventListener.onError(2, "parse json error");
                    return;
                }
                // A missing code also counts as an error, since "0".equals(null) is false. For
                // example, code "5" with message "bad" yields "response error 5: bad".
                if (!"0".equals(detectResult.getCode())) {
                    String result = String.format(Locale.ROOT, "response error %s: %s", detectResult.getCode(),
                        detectResult.getMessage());
                    // Server-reported and parse errors use code 2, while transport failures use
                    // code 1.
                    asrEventListener.onError(2, result);
                    isRunning.set(false);
                    return;
                }
                asrEventListener.onEvent(detectResult);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                LOG.error("onFailure");
                // A throwable without a message is formatted as "null".
                String result = String.format(Locale.ROOT, "error code: %s , %s", 1, t.getMessage());
                asrEventListener.onError(1, result);
                isRunning.set(false);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                LOG.info(String.format(Locale.ROOT, "socket closing code : %d , reason: %s", code, reason));
                // Answers the server's close with the normal closure code 1000 defined by the
                // WebSocket standard.
                webSocket.close(NORMAL_CLOSURE_CODE, "close");
                isRunning.set(false);
                // The close code and reason are handed on to ClearTokenUtil.
                ClearTokenUtil.clearToken(code, reason);
            }
        };
    }

    @Override
    public void write(byte[] pcm) {
        LOG.info("start write");
        if (pcm == null) {
            LOG.error("writePcm bytes is null");
            return;
        }
        // Each call sends the bytes as given, without chunking or buffering here.
        webSocketClient.send(pcm);
    }

    @Override
    public void write(Bundle extra, byte[] pcm) {
        // The Bundle is ignored, and only the PCM bytes are sent.
        LOG.info("SpeechWithDetectRecognizerImpl use this with no params");
        write(pcm);
    }

    @Override
    public void stop() {
        LOG.info("stop Recognize");
        // stop() leaves isRunning unchanged; it stays true until a closing or error callback.
        if(webSocketClient != null){
            webSocketClient.stop();
        }
    }

    @Override
    public void close() {
        LOG.info("close");
        // Cleared before closing, so isRunning() reports false even if no closing callback
        // follows.
        isRunning.set(false);
        if (webSocketClient != null) {
            webSocketClient.close();
        }
    }

    @Override
    public boolean isRunning() {
        return isRunning.get();
    }

    @Override
    public void delete(String prepareRequest, final EventListener<ExecuteResult> listener) {
        LOG.info("asr delete");
        if (listener == null) {
            LOG.error("EventListener<DetectResult> is null");
            return;
        }
        String accessUrl = AccessUrlUtil.getAccessUrl() + SPEECH_RECOGNIZE_DELETE_URL;
        // A non-null prepareRequest sets the device id on a copy of the endpoint, so later start()
        // requests keep the shared endpoint's own id.
        Gson gson = new Gson();
        // The JSON round trip makes a separate copy of the endpoint. A null endpoint serializes to
        // "null" and deserializes back to null.
        Endpoint deleteEndpoint = gson.fromJson(gson.toJson(endpoint), Endpoint.class);
        // With a null endpoint the device id is not set, and the delete request goes out without
        // an endpoint.
        if(prepareRequest != null && deleteEndpoint != null){
            deleteEndpoint.getDevice().getBase().setDeviceId(prepareRequest);
        }
        CommonRequest speechRecognizeDeleteRequest = new SpeechRecognizeDeleteRequest();
        speechRecognizeDeleteRequest.setEndpoint(deleteEndpoint);
        String speechRecognizeDeleteInfo = gson.toJson(speechRecognizeDeleteRequest);
        // Parsing the response and calling the listener is left to CallbackAdapter, which is given
        // ExecuteResult as the target type.
        okHttpUtils.postWithJson(
            accessUrl, speechRecognizeDeleteInfo, headers, new CallbackAdapter(listener, ExecuteResult.class));
    }
}
