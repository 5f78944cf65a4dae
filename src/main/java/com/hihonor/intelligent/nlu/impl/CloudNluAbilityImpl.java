/*
 * Sends NLU request JSON to a cloud endpoint and returns the event label it yields, blocking the
 * caller for at most 10 seconds. getEventLabel posts through OkHttp asynchronously and then waits
 * on a CountDownLatch. NluCallback stores the parsed result in the shared AtomicReference and
 * counts the latch down on every path. The label is the string "data" field of a response whose
 * "code" is 0; a failure, an error code or a timeout yields an empty string. getEventExtraction
 * sends no request and returns an empty string.
 */
package com.hihonor.intelligent.nlu.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.nlu.interfaces.ICommonNluAbility;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.util.StringUtil;
import com.hihonor.voicekit.nlu.utils.util.JsonUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * CloudNluAbilityImpl
 */
public class CloudNluAbilityImpl implements ICommonNluAbility {
    private static final String TAG = "CloudNluAbilityImpl";

    /**
     * Appended to the base address from AccessUrlUtil to form the request URL.
     */
    private static final String REQUEST_EVENT_LABEL_URL = "/aicloud/nlu/getEventLabel";

    /**
     * Number of seconds getEventLabel waits for the callback before giving up.
     */
    private static final long TIME_OUT = 10L;

    private Map<String, String> requestHeaders;

    public CloudNluAbilityImpl() {
        
    }

    public CloudNluAbilityImpl(Map<String, String> requestHeaders) {
        this.requestHeaders = requestHeaders;
    }

    /**
     * Falls back to defaultValue on unparsable text; for example, "0" gives 0 but an empty string
     * gives the default.
     */
    private static int parseStrToInt(String str, int defaultValue) {
        int value;
        try {
            value = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            value = defaultValue;
            LogUtil.error(TAG,
                String.format(Locale.ENGLISH, "parseStrToInt happen NumberFormatException and parseStr is: %s", str));
        }
        return value;
    }

    /**
     * Returns an empty string for a null object, a missing key, a JSON null, or any non-string
     * value.
     */
    private static String getJsonValue(JsonObject jsonObject, String key) {
        if (null == jsonObject) {
            LogUtil.warning(TAG, "jsonObject is null");
            return "";
        }

        if (!jsonObject.has(key)) {
            LogUtil.warning(TAG,
                String.format(Locale.ENGLISH, "jsonObject is not has key: %s", key));
            return "";
        }

        JsonElement jsonElement = jsonObject.get(key);
        if (null == jsonElement || jsonElement.isJsonNull()) {
            LogUtil.warning(TAG, "jsonElement is null");
            return "";
        }

        // Only string primitives are read, so a numeric value such as 0 yields an empty string
        // rather than "0".
        if (jsonElement.isJsonPrimitive()) {
            JsonPrimitive primitive = jsonElement.getAsJsonPrimitive();
            if (primitive.isString()) {
                return primitive.getAsString();
            }
        }
        return "";
    }

    @Override
    public String getEventLabel(String jsonText) {
        if (StringUtil.isEmpty(jsonText)) {
            LogUtil.error(TAG, "JsonText is empty");
            return "";
        }

        // The reference starts empty, so a timeout or a failed request still returns an empty
        // label.
        AtomicReference<String> responseRef = new AtomicReference<>("");
        CountDownLatch latch = new CountDownLatch(1);

        LogUtil.debug(TAG, String.format(Locale.ENGLISH, "GetAccessUrl is: %s", AccessUrlUtil.getAccessUrl()));
        String url = AccessUrlUtil.getAccessUrl() + REQUEST_EVENT_LABEL_URL;
        // Without headers from the constructor, an empty header set is sent.
        Headers headers = requestHeaders == null ? new Headers.Builder().build() : Headers.of(requestHeaders);
        OkHttpUtils.getInstance().postWithJson(url, jsonText, headers,
            new NluCallback(latch, responseRef));

        try {
            // On timeout the current reference value is still returned; a callback that finishes
            // later only writes to a reference that is no longer read.
            if (!latch.await(TIME_OUT, TimeUnit.SECONDS)) {
                LogUtil.warning(TAG, "Request timeout occurred");
            }

            String eventLabel = responseRef.get();
            LogUtil.debug(TAG, String.format(Locale.ENGLISH, "GetEventLabel from cloud is: %s", eventLabel));
            return eventLabel;
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "Request interrupted");
            // Restores the interrupt flag that await cleared, so callers can still see it.
            Thread.currentThread().interrupt();
            return "";
        }
    }

    @Override
    public String getEventExtraction(String jsonText) {
        return "";
    }

    /**
     * Bridges OkHttp's asynchronous callbacks to the thread blocked in getEventLabel; each
     * instance serves one request and counts its latch down once.
     */
    public static class NluCallback implements Callback {
        /**
         * 计数器对象，用于控制线程的同步和协作，用于外部线程等待请求结束之后，
         * 在取出响应结果
         */
        private final CountDownLatch mLatch;

        /**
         * 用于存储响应结果的引用，使用 AtomicReference 是为了确保线程安全
         */
        private final AtomicReference<String> mResponseRef;

        public NluCallback(CountDownLatch latch, AtomicReference<String> responseRef) {
            this.mLatch = latch;
            this.mResponseRef = responseRef;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            try {
                LogUtil.error(TAG, "Network request failed", e);
            } finally {
                // 释放锁结束等待
                mLatch.countDown();
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                ResponseBody body = response.body();
                // Early returns here still reach the finally block, so the waiting thread is
                // always released.
                if (body == null) {
                    LogUtil.error(TAG, "Response body is null");
                    return;
                }

                String bodyStr = body.string();
                if (!response.isSuccessful()) {
                    LogUtil.error(TAG,
                        String.format(Locale.ENGLISH,
                            "Request failed with code is: %s,body is:%s"
                            , response.code(), bodyStr));
                    return;
                }

                JsonObject jsonObject = JsonUtils.parseJson(bodyStr);
                if (null == jsonObject) {
                    LogUtil.error(TAG,
                        String.format(Locale.ENGLISH, "jsonObject is null and bodyStr is:%s", bodyStr));
                    return;
                }

                // A missing or non-string code becomes -1 and is handled as an error; for example,
                // {"code":"0","data":"x"} gives "x".
                int code = parseStrToInt(getJsonValue(jsonObject, "code"), -1);
                String responseResult = "";
                if (0 == code) {
                    responseResult = getJsonValue(jsonObject, "data");
                } else {
                    LogUtil.error(TAG,
                        String.format(Locale.ENGLISH, "GetEventlabel form cloud is error and message is: %s"
                            , getJsonValue(jsonObject, "message")));
                }
                LogUtil.debug(TAG, String.format(Locale.ENGLISH, "ResponseResult is: %s", responseResult));
                mResponseRef.set(responseResult);
            } catch (IOException e) {
                LogUtil.error(TAG, "Error processing response body", e);
            } finally {
                // 一定要关闭资源，否则内存会泄露
                if (response != null) {
                    // Closing the response releases its connection and body resources.
                    response.close();
                }

                // 释放锁结束等待
                mLatch.countDown();
            }

        }
    }
}
