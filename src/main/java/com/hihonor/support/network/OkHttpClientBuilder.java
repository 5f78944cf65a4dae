/*
 * Builds configured OkHttp clients. The overloads without an interceptor add one that stamps the
 * knowledge app id, app key and a JSON content type onto each request. Overloads without timeouts
 * use 20 s to connect and 30 s to read and write. Every path ends in the three-argument build,
 * which adds the connection pool, ping, retry on connection failure, body logging in debug mode, a
 * RetryInterceptor and a request cap.
 */
package com.hihonor.support.network;

import android.text.TextUtils;

import com.hihonor.android.support.router.SdkRouter;
import com.hihonor.android.support.router.service.ISupportService;
import com.hihonor.support.network.interceptor.RetryInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientBuilder {
    /**
     * Read and write timeout, in seconds.
     */
    public static final int DEFAULT_TIMEOUT = 30;

    /**
     * Connect timeout, in seconds.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 20;

    /**
     * Ping interval, in seconds.
     */
    public static final int DEFAULT_PING_INTERVAL = 59;

    public static final int DEFAULT_MAX_REQUESTS = 64;

    /**
     * Keep-alive for idle pooled connections, in minutes.
     */
    public static final int DEFAULT_KEEP_ALIVE_DURATION = 5;

    public static final int DEFAULT_IDLE_CONNECTIONS = 8;

    public static OkHttpClient build() {
        return build(DEFAULT_CONNECT_TIMEOUT, DEFAULT_TIMEOUT);
    }

    public static OkHttpClient build(Interceptor interceptor) {
        return build(DEFAULT_CONNECT_TIMEOUT, DEFAULT_TIMEOUT, interceptor);
    }

    public static OkHttpClient build(int connectTimeout, int readTimeout) {
        // The service is looked up once, when the client is built. The id and key are captured at
        // that moment, so this client never sees later changes.
        ISupportService iSupportService = (ISupportService) SdkRouter.getSafeServices("/support_sdk/support/service");
        String knowledgeAppId = "";
        String knowledgeAppKey = "";
        if (iSupportService != null) {
            knowledgeAppId = iSupportService.getKnowledgeAppId();
            knowledgeAppKey = iSupportService.getKnowledgeAppKey();
        }
        // Effectively final copies, so the lambda can capture them.
        String finalKnowledgeAppId = knowledgeAppId;
        String finalKnowledgeAppKey = knowledgeAppKey;
        // A null or empty id or key is sent as an empty header value, so addHeader never receives
        // null.
        return build(connectTimeout, readTimeout, chain -> chain.proceed(chain.request()
                .newBuilder()
                .addHeader("X-HW-ID", TextUtils.isEmpty(finalKnowledgeAppId) ? "" : finalKnowledgeAppId)
                .addHeader("X-HW-APPKEY", TextUtils.isEmpty(finalKnowledgeAppKey) ? "" : finalKnowledgeAppKey)
                .addHeader("Content-Type", "application/json;charset=UTF-8")
                .build()));
    }

    public static OkHttpClient build(int connectTimeout, int readTimeout, Interceptor interceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The read timeout is reused as the write timeout.
        long timeout = (long) readTimeout;
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(timeout, TimeUnit.SECONDS);
        builder.writeTimeout(timeout, TimeUnit.SECONDS);
        builder.connectionPool(new ConnectionPool(DEFAULT_IDLE_CONNECTIONS,
                DEFAULT_KEEP_ALIVE_DURATION, TimeUnit.MINUTES));
        builder.pingInterval(DEFAULT_PING_INTERVAL, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        // Application interceptors run in the order they are added: this one, then logging, then
        // the retry interceptor. So logging sees the headers added here, but not a resend made
        // inside the retry interceptor.
        builder.addInterceptor(interceptor);
        ISupportService iSupportService = (ISupportService) SdkRouter.getSafeServices("/support_sdk/support/service");
        if (iSupportService != null && iSupportService.isDebug()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }
        // 21707 and 21708 become the error code and the expired code. A response body carrying
        // either one makes the retry interceptor resend the request with a fresh token.
        builder.addInterceptor(new RetryInterceptor(21707, 21708));
        Dispatcher dispatcher = new Dispatcher();
        // Caps concurrent calls at 64 across all hosts.
        dispatcher.setMaxRequests(DEFAULT_MAX_REQUESTS);
        builder.dispatcher(dispatcher);
        builder.hostnameVerifier(OkHostnameVerifier.INSTANCE);
        return builder.build();
    }
}
