/*
 * Streams audio for speech translation over a WebSocket. start turns the access URL into a wss
 * address and connects. When the socket opens, the request is sent as JSON and the listener gets a
 * code "0" event; write then pushes raw audio bytes, and each text frame is parsed into a
 * SpeechTranslateResult. Results whose code is not "0", unparsable JSON and socket failures go to
 * listener.onError. A server-initiated close is answered with a normal close and passed to
 * ClearTokenUtil. One WebSocketClient instance serves every call on this object.
 */
package com.hihonor.intelligent.translate.impl;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.translate.interfaces.SpeechTranslation;
import com.hihonor.intelligent.translate.request.SpeechTranslateRequest;
import com.hihonor.intelligent.translate.result.SpeechTranslateResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.ClearTokenUtil;
import com.hihonor.intelligent.websocket.WebSocketClient;

import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class SpeechTranslationImpl extends CommonInterface implements SpeechTranslation {
    private static final String WSS = "wss";

    private static final String REGEX_HTTPS = "^https";

    /**
     * Standard WebSocket status code for a normal closure.
     */
    private static final int NORMAL_CLOSURE_CODE = 1000;

    private static final String SPEECH_TRANSLATE_URL = "/aicloud/voice/translate/v2/speech";
    private static final Logger LOG = LoggerFactoryImpl.getLogger(SpeechTranslationImpl.class);

    private WebSocketClient webSocketClient = new WebSocketClient();
    private Headers headers;
    private Endpoint endpoint;

    public SpeechTranslationImpl(RequestParams requestParams) {
        super(requestParams);
        Headers.Builder headersBuilder = new Headers.Builder();
        if (requestParams != null) {
            for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        headers = headersBuilder.build();
        endpoint = requestParams.getEndpoint();
    }

    /**
     * With no listener nothing happens, and a null request gets onError with code 5. The request
     * is not sent here but in onOpen, once the connection exists.
     */
    @Override
    public void start(SpeechTranslateRequest speechTranslateRequest,
                                     EventListener<SpeechTranslateResult> listener) {
        LOG.info("speech translate start");
        if (listener == null) {
            LOG.error("EventListener<SpeechTranslateResult> is null");
            return;
        }
        if (speechTranslateRequest == null) {
            String errorMsg = "speechTranslateRequest is null";
            LOG.error(errorMsg);
            listener.onError(5, errorMsg);
            return;
        }
        String url = AccessUrlUtil.getAccessUrl() + SPEECH_TRANSLATE_URL;
        url = url.replaceAll(REGEX_HTTPS, WSS);
        LOG.info(String.format(Locale.ROOT, "url: %s", url));

        webSocketClient.connect(url, headers, getWebSocketListener(speechTranslateRequest, listener));
    }

    /**
     * The returned callbacks run on a thread owned by OkHttp, not the caller's, so the listener is
     * invoked off the thread that called start.
     */
    private WebSocketListener getWebSocketListener(SpeechTranslateRequest speechTranslateRequest,
                                                   EventListener<SpeechTranslateResult> listener) {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                LOG.info("connect success");
                speechTranslateRequest.setEndpoint(endpoint);
                webSocket.send(new Gson().toJson(speechTranslateRequest));
                // The listener thus gets a code "0" event as soon as the connection is up, before
                // any server message arrives.
                SpeechTranslateResult speechTranslateResult = new SpeechTranslateResult();
                speechTranslateResult.setCode("0");
                speechTranslateResult.setMessage("Connect Success");
                listener.onEvent(speechTranslateResult);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                LOG.info("onMessage");

                Gson gson = new Gson();
                try {
                    // Each text frame is parsed on its own. A code other than "0" is reported
                    // through onError with code 2 and the server's code and message; otherwise the
                    // parsed result goes to onEvent.
                    SpeechTranslateResult result = gson.fromJson(text, SpeechTranslateResult.class);
                    if (!"0".equals(result.getCode())) {
                        String errorMsg = String.format(Locale.ROOT, "service error %s: %s",
                                result.getCode(), result.getMessage());
                        listener.onError(2, errorMsg);
                    } else {
                        listener.onEvent(result);
                    }
                } catch (JsonSyntaxException jsonSyntaxException) {
                    listener.onError(2, "parse json error!");
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                LOG.error("onFailure");
                // t.getMessage may be null, in which case the text contains "null"; the listener
                // gets code 1.
                String errorMsg = String.format(Locale.ROOT, "error code: %s , %s", 1, t.getMessage());
                LOG.error(errorMsg);
                listener.onError(1, errorMsg);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                LOG.info(String.format(Locale.ROOT, "socket closing code : %d , reason: %s", code, reason));
                // Replying with close code 1000 completes the close the server began. The server's
                // code and reason are then passed to ClearTokenUtil.
                webSocket.close(NORMAL_CLOSURE_CODE, "close");
                ClearTokenUtil.clearToken(code, reason);
            }
        };
    }

    /**
     * write bytes
     *
     * @param bytes byte[]
     * */
    @Override
    public void write(byte[] bytes) {
        LOG.info("send audio");
        // A null array is logged and dropped; any other array is handed to WebSocketClient
        // unchanged.
        if (bytes == null) {
            LOG.error("writePcm bytes is null");
            return;
        }
        webSocketClient.send(bytes);
    }

    /**
     * stop the websocket connect
     * */
    @Override
    public void stop() {
        webSocketClient.stop();
        webSocketClient.close();
        LOG.debug("end of audio transmission");
    }

    @Override
    public void getSupportLanguage(String url, EventListener<SupportLanguageResult> listener) {
        super.getSupportLanguage(url, listener);
    }
}
