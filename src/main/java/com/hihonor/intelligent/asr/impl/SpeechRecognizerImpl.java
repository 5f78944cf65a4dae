/*
 * Streams live audio to a recognizer over a WebSocket and uses JSON control frames keyed by
 * reqType. It also offers an HTTP call that deletes server-side data for a device. start tags the
 * request startAsr and connects, and the callback sends the request when the socket opens. Audio
 * then flows through write as binary frames. stop sends an endAudioStream frame, while close sends
 * a close frame and then closes the client. Server messages with code "0" or NORMAL_END_STREAM
 * reach the listener as events; all other codes become errors. isRunning is set when the socket
 * opens and is cleared by stop, close and each error or closing callback.
 */
package com.hihonor.intelligent.asr.impl;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.asr.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.asr.request.SpeechRecognizeDeleteRequest;
import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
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

/**
 * 语音转文本上传接口（语音识别）
 *
 */
public class SpeechRecognizerImpl implements SpeechRecognizer {

    private static final int NORMAL_CLOSURE_CODE = 1000;
    /**
     * A second server code that is treated as success, alongside "0".
     */
    private static final String NORMAL_END_STREAM = "1011151000024";

    /**
     * Key and values written into the control frames: startAsr goes on the request itself, and the
     * other two are sent as standalone JSON objects.
     */
    public static final String REQ_TYPE = "reqType";
    public static final String REQ_TYPE_START_ASR = "startAsr";
    public static final String REQ_TYPE_END_AUDIO_STREAM = "endAudioStream";
    public static final String REQ_TYPE_CLOSE = "close";

    private static final String SPEECH_RECOGNIZE_DELETE_URL = "/aicloud/voice/asr/v1/delete";
    private static final Logger LOG = LoggerFactoryImpl.getLogger(SpeechRecognizerImpl.class);

    private static final String SPEECH_TRANSLATE_URL_V2 = "/aicloud/voice/asr/v2/recognize";

    private OkHttpUtils okHttpUtils;

    private Headers headers;
    private Endpoint endpoint;

    private AtomicBoolean isRunning;

    private WebSocketClient webSocketClient;

    public SpeechRecognizerImpl(RequestParams requestParams) {
        this.okHttpUtils = OkHttpUtils.getInstance();
        this.isRunning = new AtomicBoolean(false);
        this.webSocketClient = new WebSocketClient();
        // 通用组件
        Headers.Builder builder = new Headers.Builder();
        // With null RequestParams, the endpoint stays null and the headers stay empty.
        if (requestParams != null) {
            this.endpoint = requestParams.getEndpoint();
            Map<String, String> headerMap = requestParams.getHeaders();
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        this.headers = builder.build();
    }

    /**
     * 启动识别
     *
     * @param speechRecognizeRequest 语音识别请求
     * @param listener 回调
     */
    @Override
    public void start(SpeechRecognizerRequest speechRecognizeRequest, EventListener<SpeechRecognizerResult> listener) {
        LOG.info("asr start");
        if (listener == null) {
            LOG.error("EventListener is null");
            return;
        }
        if (speechRecognizeRequest == null) {
            LOG.error("speechRecognizeRequest is null");
            listener.onError(4, "speechRecognizeRequest is null");
            return;
        }
        speechRecognizeRequest.setEndpoint(endpoint);
        // reqType is set on the request object, so the first frame is serialized as a startAsr
        // command.
        speechRecognizeRequest.setReqType(REQ_TYPE_START_ASR);
        Gson gson = new Gson();
        String speechRecognizeParams = gson.toJson(speechRecognizeRequest);
        String url = AccessUrlUtil.getAccessUrl() + SPEECH_TRANSLATE_URL_V2;
        // No null check is needed here because webSocketClient is assigned only in the
        // constructor.
        webSocketClient.connect(url, headers, getWebSocketCallBack(speechRecognizeParams, listener));
    }

    private WebSocketCallback getWebSocketCallBack(String speechRecognizeParams, EventListener<SpeechRecognizerResult> listener) {
        return new WebSocketCallback() {

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                LOG.info("connect success");
                webSocket.send(speechRecognizeParams);
                isRunning.set(true);
                ExecuteResult executeResult = new SpeechRecognizerResult();
                executeResult.setCode("0");
                executeResult.setMessage("Connect Success");
                listener.onEvent((SpeechRecognizerResult) executeResult);
            }

            @Override
            public void onMessage(WebSocket webSocket, String message) {
                LOG.info("onMessage");
                SpeechRecognizerResult speechRecognizerResult;
                Gson gson = new Gson();
                try {
                    speechRecognizerResult = gson.fromJson(message, SpeechRecognizerResult.class);
                    String code = speechRecognizerResult.getCode();
                    // Both accepted codes are forwarded unchanged, so the listener must tell an
                    // end-of-stream result apart from a normal one by its code.
                    boolean codeIsNormal = "0".equals(code) || NORMAL_END_STREAM.equals(code);
                    if (!codeIsNormal) {
                        String errorMessage = String.format(Locale.ROOT, "response error %s: %s",
                            speechRecognizerResult.getCode(), speechRecognizerResult.getMessage());
                        // onError runs before isRunning is cleared, so isRunning() still returns
                        // true inside the listener's error handler.
                        listener.onError(2, errorMessage);
                        isRunning.set(false);
                    } else {
                        listener.onEvent(speechRecognizerResult);
                    }
                } catch (JsonSyntaxException e) {
                    isRunning.set(false);
                    LOG.error("parse json error");
                    listener.onError(2, "parse json error");
                }

            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                LOG.error("onFailure");
                String errorMessage = String.format(Locale.ROOT, "error code: %s , %s", 1, t.getMessage());
                listener.onError(1, errorMessage);
                isRunning.set(false);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                LOG.info(String.format(Locale.ROOT, "socket closing code : %d , reason: %s", code, reason));
                // Every server close is passed to the listener as an error carrying the server's
                // code and reason, including a normal close.
                listener.onError(code, reason);
                webSocket.close(NORMAL_CLOSURE_CODE, "close");
                isRunning.set(false);
                ClearTokenUtil.clearToken(code, reason);
            }
        };
    }

    @Override
    public void write(byte[] pcmData) {
        LOG.info("start write");
        if (pcmData == null) {
            LOG.error("writePcm bytes is null");
            return;
        }
        // PCM is sent as-is, whether or not the socket has opened.
        webSocketClient.send(pcmData);
    }

    @Override
    public void write(Bundle bundle, byte[] bytes) {
        // The Bundle is ignored; only the bytes are sent.
        LOG.info("SpeechRecognizerImpl use this with no params");
        this.write(bytes);
    }

    private void endAudioStream() {
        LOG.info("endAudioStream");
        if (webSocketClient != null) {
            // Produces the text frame {"reqType":"endAudioStream"}.
            JsonObject json = new JsonObject();
            json.addProperty(REQ_TYPE, REQ_TYPE_END_AUDIO_STREAM);
            webSocketClient.send(json.toString());
        }
    }

    @Override
    public void stop() {
        LOG.info("stop Recognize");
        // Only the audio stream is ended here; the socket stays open so the final results can
        // still arrive through onMessage.
        isRunning.set(false);
        endAudioStream();
    }

    @Override
    public void close() {
        LOG.info("close action");
        isRunning.set(false);

        if (webSocketClient != null) {
            JsonObject json = new JsonObject();
            json.addProperty(REQ_TYPE, REQ_TYPE_CLOSE);
            // The close command goes out before the client closes, so the server receives it
            // first. The field is not cleared, so later calls still reach the same client object.
            webSocketClient.send(json.toString());
            webSocketClient.close();
        }
    }

    @Override
    public boolean isRunning() {
        return isRunning.get();
    }

    @Override
    public void update(Bundle bundle) {
        // No-op: it only logs.
        LOG.info("update params not implement");
    }

    @Override
    public void delete(String deviceId, EventListener<ExecuteResult> listener) {
        LOG.info("asr delete");
        if (listener == null) {
            LOG.error("EventListener<DetectResult> is null");
            return;
        }
        String url = AccessUrlUtil.getAccessUrl() + SPEECH_RECOGNIZE_DELETE_URL;

        // 该接口为服务器端数据清除接口
        if (deviceId != null) {
            endpoint.getDevice().getBase().setDeviceId(deviceId);
        }

        // The body carries only the endpoint, and CallbackAdapter maps the response to
        // ExecuteResult.
        CommonRequest commonRequest = new SpeechRecognizeDeleteRequest();
        commonRequest.setEndpoint(endpoint);
        Gson gson = new Gson();
        String speechRecognizeParams = gson.toJson(commonRequest);
        okHttpUtils.postWithJson(url, speechRecognizeParams, headers,
                new CallbackAdapter(listener, ExecuteResult.class));
    }

    @Override
    public void cancel() {
        LOG.info("cancel");
        // Same as stop: it ends the audio stream but does not close the socket.
        this.stop();
    }
}
