package com.hihonor.intellianalytics.unifiedaccess.http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Stand-in for the intelligence SDK's HttpUtils: synchronous GET/POST over the SDK's OkHttp client (NetworkRequestManager). */
public final class HttpUtils {
    private static final int DEFAULT_KEEP_ALIVE_SECONDS = 300;
    private static final long DEFAULT_TIMEOUT_MS = 10000;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static volatile HttpUtils sInstance;

    private final OkHttpClient client;

    private HttpUtils(int keepAliveSeconds) {
        client = NetworkRequestManager.getInstance()
                .getDefaultOkHttpClient(keepAliveSeconds, DEFAULT_TIMEOUT_MS, DEFAULT_TIMEOUT_MS, DEFAULT_TIMEOUT_MS);
    }

    public static HttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (HttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new HttpUtils(DEFAULT_KEEP_ALIVE_SECONDS);
                }
            }
        }
        return sInstance;
    }

    /** Rebuilds the shared client with this keep-alive time (seconds). */
    public static HttpUtils getInstance(int keepAliveSeconds) {
        synchronized (HttpUtils.class) {
            sInstance = new HttpUtils(keepAliveSeconds);
        }
        return sInstance;
    }

    public Response get(String url) throws IOException {
        return client.newCall(new Request.Builder().url(url).get().build()).execute();
    }

    public Response post(String url, Map<String, String> headers, String jsonBody) throws IOException {
        return post(url, headers, RequestBody.create(jsonBody == null ? "" : jsonBody, JSON), 0);
    }

    public Response post(String url, Map<String, String> headers, RequestBody body, long timeOutMs) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        OkHttpClient callClient = timeOutMs > 0
                ? client.newBuilder().callTimeout(timeOutMs, TimeUnit.MILLISECONDS).build() : client;
        return callClient.newCall(builder.build()).execute();
    }

    public void evictAll() {
        client.connectionPool().evictAll();
    }
}
