/*
 * Wraps an OkHttp WebSocket and adds a queue for binary frames sent before the connection opens.
 * connect builds the request from the given headers plus a trace id header, resets the connected
 * flag and the queue, then opens the socket. It uses a listener that forwards every event to the
 * caller's listener and marks the client connected after onOpen. Binary sends are queued while not
 * connected and flushed by later sends or by stop. close ends the session with a normal closure
 * code.
 */
package com.hihonor.intelligent.websocket;

import com.hihonor.intelligent.context.SecureContext;
import com.hihonor.intelligent.http.NetworkMeterEventListener;
import com.hihonor.intelligent.util.HeaderUtil;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * websocket客户端
 */
public class WebSocketClient{
    /**
     * Read and write timeout in seconds; the connect timeout is a third of it, 30 / 3 = 10
     * seconds.
     */
    private static final int WEB_SOCKET_TIMEOUT = 30;
    private static final int QUEUE_DEFAULT_CAPACITY = 1024*10;
    /**
     * Seconds between the pings OkHttp sends to keep the connection alive and to detect an
     * unresponsive peer.
     */
    private static final int WEB_SOCKET_PING_INTERVAL = 10;
    /**
     * Normal closure status code defined by the WebSocket protocol, used by close().
     */
    private static final int DEFAULT_SUCCESS = 1000;
    private WebSocket webSocketClient;
    private AtomicBoolean connected = new AtomicBoolean(false);
    /**
     * Holds at most 1024*10 = 10240 frames; add on a full bounded queue throws
     * IllegalStateException, so send(byte[]) fails once that many frames are waiting.
     */
    private Queue<byte[]> requests = new LinkedBlockingQueue<>(QUEUE_DEFAULT_CAPACITY);
    private OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
            .writeTimeout(WEB_SOCKET_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(WEB_SOCKET_TIMEOUT, TimeUnit.SECONDS)
            .connectTimeout(WEB_SOCKET_TIMEOUT / 3, TimeUnit.SECONDS)
            .pingInterval(WEB_SOCKET_PING_INTERVAL, TimeUnit.SECONDS)
            .sslSocketFactory(SecureContext.getInstance().getSslSocketFactory(), SecureContext.getInstance().getTrustManager())
            .hostnameVerifier(SecureContext.getInstance().getHostnameVerifier())
            .eventListener(new NetworkMeterEventListener())
            .build();
    public WebSocketClient(){

    }
    public void connect(String url, Headers headers, final WebSocketListener callback){
        Request request = new Request.Builder()
                .url(url)
                .headers(headers)
                .header("x-trace-id", HeaderUtil.getTraceIdValue())
                .build();
        // Reset before opening, so frames left from an earlier session are discarded and sends
        // wait until this socket opens.
        this.connected.set(false);
        this.requests.clear();
        this.webSocketClient = this.okHttpClient.newWebSocket(request, new WebSocketListener(){
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                callback.onOpen(webSocket, response);
                // Set only after the caller's onOpen returns, so binary frames sent from inside
                // that callback are still queued rather than sent.
                connected.set(true);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                callback.onMessage(webSocket, text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                callback.onMessage( webSocket, bytes);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code,reason);
                callback.onClosing(webSocket, code,reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code,reason);
                callback.onClosed(webSocket, code,reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t,response);
                callback.onFailure( webSocket, t,response);
            }
        });
    }

    public void send(byte[] bytes) {
        if (this.webSocketClient == null) {
            return;
        }
        if (!this.connected.get()) {
            // The array reference is stored, not copied, so changing the array before it is
            // flushed changes what is sent.
            this.requests.add(bytes);
            return;
        }
        // Queued frames go out on the first send(byte[]) after open, or in stop(), ahead of the
        // new frame and in their original order. Nothing flushes them when the socket opens.
        sendQueuedFrames();
        ByteString responseByte = ByteString.of(bytes);
        this.webSocketClient.send(responseByte);
    }

    public void sendBytesOffline(byte[] bytes){
        if (this.webSocketClient == null) {
            return;
        }
        // Unlike send(byte[]), this drops the frame when not connected and does not flush the
        // queue, so it can go out ahead of queued frames.
        if (!this.connected.get()) {
            return;
        }
        ByteString responseByte = ByteString.of(bytes);
        this.webSocketClient.send(responseByte);
    }

    public void send(String string){
        // Text frames are never queued; a null string is ignored, and the connected flag is not
        // checked.
        if (this.webSocketClient != null && string != null) {
            this.webSocketClient.send(string);
        }
    }

    public void stop(){
        if(this.webSocketClient == null){
            return;
        }
        // Sends queued binary frames, then an end marker as a text frame. The socket stays open
        // until close() is called.
        sendQueuedFrames();
        this.webSocketClient.send("--end--");
    }

    private void sendQueuedFrames() {
        while (!this.requests.isEmpty()) {
            // The isEmpty check comes before each poll, so with a single thread draining the
            // queue, poll returns a frame here.
            ByteString requestByte = ByteString.of(this.requests.poll());
            this.webSocketClient.send(requestByte);
        }
    }

    public void close(){
        if (this.webSocketClient == null) {
            return;
        }
        // Starts a graceful close with code 1000; OkHttp reports completion through onClosed on
        // the forwarded listener.
        this.webSocketClient.close(DEFAULT_SUCCESS, "success");
    }
}
