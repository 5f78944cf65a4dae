/*
 * Wraps one OkHttp WebSocket. newWebSocket builds a request from the stored URL and headers and
 * opens the socket. Every callback is forwarded to the caller's WebSocketListener while the
 * connection is registered with AccessReportHelper and its outcome reported. send and close act on
 * the socket kept in a field and return false until newWebSocket has run. Calling newWebSocket
 * again replaces the socket they act on.
 */
package com.hihonor.voiceaccess.http;

import androidx.annotation.NonNull;

import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.report.AccessReportHelper;

import java.net.UnknownHostException;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * WebSocket 封装适配类
 *
 */
public class WebSocketAdapter {

    /**
     * LOG TAG
     */
    private static final String TAG = WebSocketAdapter.class.getSimpleName();

    private final String url;

    private final WebSocketListener webSocketListener;

    /**
     * Null until newWebSocket runs; each later call overwrites it.
     */
    private WebSocket webSocketClient;

    private Headers headers;

    /**
     * Only reachable through newInstance. The listener may be null, in which case callbacks still
     * log and report.
     */
    private WebSocketAdapter(String url, Headers headers, WebSocketListener listener) {
        this.url = url;
        this.headers = headers;
        this.webSocketListener = listener;
    }

    /**
     * 创建实例
     *
     * @param url 服务器地址
     * @param headers Headers
     * @param listener WebSocketListener
     * @return WebSocketAdapter
     */
    public static WebSocketAdapter newInstance(String url, Headers headers,
            WebSocketListener listener) {
        return new WebSocketAdapter(url, headers, listener);
    }

    /**
     * 连接服务器
     *
     * @param client OkHttpClient
     * @return WebSocketAdapter
     */
    public WebSocketAdapter newWebSocket(OkHttpClient client) {
        Request request = new Request.Builder().url(url).headers(headers).build();
        // Id used only for reporting, built from the request hash and the current time. Hash 12345
        // at 5000 ms gives "12345-5000".
        String requestId = request.hashCode() + "-" + System.currentTimeMillis();
        // 缓存请求信息
        AccessReportHelper.getInstance()
                .cacheAccessInfo(requestId, url, "wss");
        // The wrapper listener is what OkHttp calls; it forwards to webSocketListener and adds
        // logging and reporting.
        webSocketClient = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
                RunLog.devDebug(TAG, "onOpen");
                if (webSocketListener != null) {
                    webSocketListener.onOpen(webSocket, response);
                }
            }

            @Override
            public void onMessage(@NonNull WebSocket webSocket, @NonNull String text) {
                // Text and binary messages are forwarded without logging, keeping payloads out of
                // the log.
                if (webSocketListener != null) {
                    webSocketListener.onMessage(webSocket, text);
                }
            }

            @Override
            public void onMessage(@NonNull WebSocket webSocket, @NonNull ByteString bytes) {
                if (webSocketListener != null) {
                    webSocketListener.onMessage(webSocket, bytes);
                }
            }

            @Override
            public void onClosing(@NonNull WebSocket webSocket, int code,
                    @NonNull String reason) {
                RunLog.devDebug(TAG, "onClosing, code:%d, reason:%s", code, reason);
                if (webSocketListener != null) {
                    webSocketListener.onClosing(webSocket, code, reason);
                }
            }

            @Override
            public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
                RunLog.devDebug(TAG, "onClosed, code:%d, reason:%s", code, reason);
                if (webSocketListener != null) {
                    webSocketListener.onClosed(webSocket, code, reason);
                }
                int resultType;
                // 1000 为正常关闭
                if (code == 1000) {
                    resultType = 0;
                } else {
                    resultType = 1;
                }
                // 记录上报请求
                AccessReportHelper.getInstance().reportAccessResult(requestId, resultType, code);
            }

            @Override
            public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t,
                    Response response) {
                RunLog.devDebug(TAG, "onFailure");
                if (webSocketListener != null) {
                    webSocketListener.onFailure(webSocket, t, response);
                }
                int responseCode = - 1;
                // An unknown host is reported as -2 even when a response exists. Otherwise the
                // HTTP status is used, or -1 when there is no response.
                if (t instanceof UnknownHostException) {
                    responseCode = -2;
                } else if (response != null) {
                    responseCode = response.code();
                }

                // 记录错误码
                AccessReportHelper.getInstance().reportAccessResult(requestId, 1, responseCode);

            }
        });
        // Returns this so that construction, connection and sends can be chained.
        return this;
    }

    /**
     * 发送文本信息
     *
     * @param text 文本信息
     * @return boolean
     */
    public boolean send(String text) {
        // Without a socket this returns false. Otherwise it returns OkHttp's result, which is
        // false once the socket is closing or closed.
        if (webSocketClient != null) {
            return webSocketClient.send(text);
        }
        return false;
    }

    /**
     * 发送二进制信息
     *
     * @param byteString 二进制信息
     * @return boolean
     */
    public boolean send(ByteString byteString) {
        // Same rules as the text send: false until connected, otherwise OkHttp's result.
        if (webSocketClient != null) {
            return webSocketClient.send(byteString);
        }
        return false;
    }

    /**
     * 主动关闭连接
     *
     * @param code 错误码
     * @param reason 错误信息
     * @return boolean
     */
    public boolean close(int code, String reason) {
        // Without a socket this returns false. Otherwise it returns OkHttp's result, which is
        // false if closing has already begun.
        if (webSocketClient != null) {
            return webSocketClient.close(code, reason);
        }
        return false;
    }

}
