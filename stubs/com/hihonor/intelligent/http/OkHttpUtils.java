package com.hihonor.intelligent.http;

import com.hihonor.intelligent.context.SecureContext;
import com.hihonor.intelligent.llm.request.UploadDocumentRequest;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Stand-in for the voice SDK's OkHttpUtils: posts JSON or a file with OkHttp, TLS from SecureContext when set. */
public class OkHttpUtils {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final long TIMEOUT_SECONDS = 30L;
    private static final long LONG_TIMEOUT_SECONDS = 120L;
    private static volatile OkHttpUtils instance;

    private final OkHttpClient client;
    private final OkHttpClient longTimeoutQaOkHttpClient;

    private OkHttpUtils() {
        client = newBuilder(TIMEOUT_SECONDS).build();
        longTimeoutQaOkHttpClient = newBuilder(LONG_TIMEOUT_SECONDS).build();
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }

    private static OkHttpClient.Builder newBuilder(long timeoutSeconds) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS);
        SecureContext secure = SecureContext.getInstance();
        if (secure.getSslSocketFactory() != null && secure.getTrustManager() != null) {
            builder.sslSocketFactory(secure.getSslSocketFactory(), secure.getTrustManager());
        }
        if (secure.getHostnameVerifier() != null) {
            builder.hostnameVerifier(secure.getHostnameVerifier());
        }
        return builder;
    }

    public OkHttpClient getLongTimeoutQaOkHttpClient() {
        return longTimeoutQaOkHttpClient;
    }

    public Call postWithJson(String url, String json, Headers headers, Callback callback) {
        return enqueue(client, url, RequestBody.create(json == null ? "" : json, JSON), headers, callback);
    }

    /** Same as the four-argument form; "connect_timeout"/"read_timeout" entries (milliseconds) set this call's timeouts. */
    public Call postWithJson(String url, String json, Headers headers, Callback callback, Map<String, String> timeouts) {
        OkHttpClient.Builder builder = client.newBuilder();
        if (timeouts != null) {
            Long connect = parseMillis(timeouts.get("connect_timeout"));
            if (connect != null) {
                builder.connectTimeout(connect, TimeUnit.MILLISECONDS);
            }
            Long read = parseMillis(timeouts.get("read_timeout"));
            if (read != null) {
                builder.readTimeout(read, TimeUnit.MILLISECONDS);
            }
        }
        return enqueue(builder.build(), url, RequestBody.create(json == null ? "" : json, JSON), headers, callback);
    }

    public Call postWithFile(String url, UploadDocumentRequest request, Headers headers, Callback callback,
            boolean longTimeout) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (request.getDocument() != null) {
            body.addFormDataPart("file", request.getDocument().getName(),
                    RequestBody.create(request.getDocument(), MediaType.get("application/octet-stream")));
        }
        if (request.getResType() != null) {
            body.addFormDataPart("resType", request.getResType());
        }
        if (request.getContextId() != null) {
            body.addFormDataPart("contextId", request.getContextId());
        }
        return enqueue(longTimeout ? longTimeoutQaOkHttpClient : client, url, body.build(), headers, callback);
    }

    private static Call enqueue(OkHttpClient httpClient, String url, RequestBody body, Headers headers,
            Callback callback) {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (headers != null) {
            builder.headers(headers);
        }
        Call call = httpClient.newCall(builder.build());
        call.enqueue(callback);
        return call;
    }

    private static Long parseMillis(String value) {
        try {
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
