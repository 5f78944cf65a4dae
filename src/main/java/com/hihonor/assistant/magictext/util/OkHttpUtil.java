/*
 * Sends a JSON POST on the calling thread through one lazily built OkHttpClient and returns the
 * body text. It returns an empty string when the status is not successful or there is no body.
 * post builds the request, takes the shared client from getInstant and blocks until the call ends
 * or its timeout fires.
 */
package com.hihonor.assistant.magictext.util;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp 请求工具类
 */
public class OkHttpUtil {
    /**
     * Timeout in milliseconds for the whole call, from connecting to reading the body.
     */
    private static final int TIME_OUT = 2000;

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient client;

    private OkHttpUtil() {
    }

    /**
     * Synchronized so that concurrent first calls build only one client; later calls reuse it.
     */
    private static synchronized OkHttpClient getInstant() {
        if (client == null) {
            client = new OkHttpClient().newBuilder().callTimeout(TIME_OUT, TimeUnit.MILLISECONDS).build();
        }
        return client;
    }

    /**
     * 同步POST请求，请求体为JSON
     *
     * @param url 请求地址
     * @param body 请求体
     * @param headers 请求头
     * @return 响应体文本，请求失败或无响应体时为空串
     * @throws IOException 网络异常
     */
    public static String post(String url, String body, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(body, JSON_TYPE));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // addHeader appends, so a name given twice is sent twice rather than replaced.
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        // Try-with-resources closes the response and frees its connection; network failures and
        // timeouts escape to the caller as IOException.
        try (Response response = getInstant().newCall(builder.build()).execute()) {
            ResponseBody responseBody = response.body();
            if (!response.isSuccessful() || responseBody == null) {
                return "";
            }
            return responseBody.string();
        }
    }
}
