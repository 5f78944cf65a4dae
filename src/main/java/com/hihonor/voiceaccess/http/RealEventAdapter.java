/*
 * Wraps one OkHttp server-sent-events request. connect builds a POST from the stored URL, headers
 * and body, then opens a RealEventSource. Every stream callback is forwarded to a
 * RealEventListener together with the caller's request id. Before connecting, the access is cached
 * in AccessReportHelper under that id. The callbacks then report the outcome: a failure as result
 * type 1 with the HTTP code (or -1), and a close as result type 0 with 200.
 */
package com.hihonor.voiceaccess.http;

import androidx.annotation.Nullable;

import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.report.AccessReportHelper;

import java.net.HttpURLConnection;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.sse.RealEventSource;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

import org.jetbrains.annotations.NotNull;

/**
 * EventSource 封装适配类
 *
 */
public class RealEventAdapter {

    /**
     * LOG TAG
     */
    private static final String TAG = RealEventAdapter.class.getSimpleName();

    private final String url;

    private final RequestBody requestBody;

    private final RealEventListener eventListener;

    /**
     * Passed to every listener callback and used as the AccessReportHelper key, so cached info and
     * reported results line up.
     */
    private final String requestId;

    private Headers headers;

    /**
     * Only reachable through newInstance. The listener may be null, in which case the callbacks
     * still log and report.
     */
    private RealEventAdapter(String requestId, String url, Headers headers, RequestBody requestBody,
            RealEventListener listener) {
        this.requestId = requestId;
        this.url = url;
        this.headers = headers;
        this.requestBody = requestBody;
        this.eventListener = listener;
    }

    /**
     * 创建实例
     *
     * @param requestId 请求ID
     * @param url 服务器地址
     * @param headers 请求的header
     * @param requestBody 请求体
     * @param listener EventSourceListener
     * @return RealEventAdapter
     */
    public static RealEventAdapter newInstance(String requestId, String url, Headers headers,
            RequestBody requestBody, RealEventListener listener) {
        return new RealEventAdapter(requestId, url, headers, requestBody, listener);
    }

    /**
     * 连接服务器
     *
     * @param client OkHttpClient
     * @return RealEventSource
     */
    public RealEventSource connect(OkHttpClient client) {
        // 缓存请求信息
        AccessReportHelper.getInstance().cacheAccessInfo(requestId, url, "sse");
        // The access info above is cached under requestId before the stream opens, so the results
        // reported by the callbacks below refer to an entry that already exists.
        Request request = new Request.Builder()
                .url(url)
                .headers(headers)
                .post(requestBody)
                .build();
        // The anonymous listener is what OkHttp calls; it forwards to eventListener and adds
        // logging and reporting.
        RealEventSource realEventSource = new RealEventSource(request, new EventSourceListener() {
            @Override
            public void onOpen(@NotNull EventSource eventSource, @NotNull Response response) {
                RunLog.devDebug(TAG, "onOpen:%s", requestId);
                if (eventListener != null) {
                    eventListener.onOpen(requestId, response);
                }
            }

            @Override
            public void onEvent(@NotNull EventSource eventSource, @Nullable String id,
                    @Nullable String type, @NotNull String data) {
                // Events are forwarded without logging, which keeps stream payloads out of the
                // log.
                if (eventListener != null) {
                    eventListener.onEvent(requestId, id, type, data);
                }
            }

            @Override
            public void onFailure(@NotNull EventSource eventSource, @Nullable Throwable t,
                    @Nullable Response response) {
                RunLog.devDebug(TAG, "onFailure:%s", requestId);
                if (eventListener != null) {
                    eventListener.onFailure(requestId, t, response);
                }
                // Stays -1 when the failure came with no response, e.g. a connection error before
                // any status line.
                int responseCode = - 1;
                if (response != null) {
                    responseCode = response.code();
                }

                // 记录错误码
                AccessReportHelper.getInstance().reportAccessResult(requestId, 1, responseCode);
            }

            // A close is always reported as success with 200, whatever status onOpen saw.
            @Override
            public void onClosed(@NotNull EventSource eventSource) {
                RunLog.devDebug(TAG, "onClosed:%s", requestId);
                if (eventListener != null) {
                    eventListener.onClosed(requestId);
                }

                // 记录成功访问
                AccessReportHelper.getInstance().reportAccessResult(requestId, 0,
                        HttpURLConnection.HTTP_OK);
            }

        });
        // Starts the request on the given client. The returned source is what a caller uses to
        // cancel the stream.
        realEventSource.connect(client);
        return realEventSource;
    }

    /**
     * EventSourceListener 监听
     */
    public interface RealEventListener {

        /**
         * 连接服务器
         *
         * @param response 返回值
         * @param requestId 请求Id
         */
        void onOpen(String requestId, Response response);

        /**
         * 收到服务器消息
         *
         * @param requestId 请求Id
         * @param id Id
         * @param type 类型
         * @param data 数据
         */
        void onEvent(String requestId, String id, String type, String data);

        /**
         * 连接出错
         *
         * @param requestId 请求Id
         * @param t 错误
         * @param response 返回值
         */
        void onFailure(String requestId, Throwable t, Response response);

        /**
         * 收到服务器关闭信息
         *
         * @param requestId 请求Id
         */
        void onClosed(String requestId);

    }

}
