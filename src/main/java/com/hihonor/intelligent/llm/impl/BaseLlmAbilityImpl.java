/*
 * Supplies the shared plumbing for the language-model client: request-id generation, cancellation,
 * and error handling for server-sent-event streams. Subclasses register each in-flight OkHttp Call
 * or RealEventSource in the LlmRequestManager singleton under a request id. cancelRequestById
 * looks that id up, removes it and cancels the object it finds. onRealEventSourceFailure turns a
 * failed stream into one onError callback, then cancels and unregisters it. The endpoint and
 * headerBuild fields are filled by subclasses and reused across their calls.
 */
package com.hihonor.intelligent.llm.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.util.ClearTokenUtil;
import com.hihonor.intelligent.util.HeaderUtil;

import java.util.UUID;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.sse.RealEventSource;

/**
 * 大语言模型客户端通用能力实现类
 * 提供客户端取消请求等通用能力
 */
public abstract class BaseLlmAbilityImpl {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(BaseLlmAbilityImpl.class);

    /**
     * 取消请求结果码：0表示正常取消，1表示传参错误无法取消，2表示请求已经结束，无需取消
     */
    protected static final int CANCEL_REQUEST_RESULT_SUCCESS = 0;
    protected static final int CANCEL_REQUEST_RESULT_PARAM_ERROR = 1;
    protected static final int CANCEL_REQUEST_RESULT_FINISHED = 2;

    /**
     * 请求体媒体类型
     */
    protected static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=utf-8");
    protected static final MediaType TEXT_TYPE = MediaType.parse("text/event-stream;charset=utf-8");

    /**
     * 请求端点信息
     */
    protected Endpoint endpoint;

    /**
     * 请求头
     */
    protected Headers.Builder headerBuild = new Headers.Builder();

    /**
     * 获取requestId
     *
     * @param extraParams 额外参数
     * @return requestId
     */
    public String getRequestId(Bundle extraParams) {
        // A caller-supplied x-trace-id in extraParams wins whenever the key is present, even if
        // its value is null or empty; otherwise the id comes from HeaderUtil.
        if (extraParams != null && extraParams.containsKey("x-trace-id")) {
            return extraParams.getString("x-trace-id");
        } else {
            return HeaderUtil.getTraceIdValue();
        }
    }

    /**
     * Builds an id of the form llm-tag-<last 12 UUID chars>-<millis mod 100000>. A UUID string is
     * always 36 characters, so the length check passes and the kept part is its final hex group.
     * Example: at millis 1700000012345 the suffix is 12345. The suffix is not zero-padded, so
     * millis ending in 00042 give 42.
     */
    public String randomRequestId() {
        String uuid = String.valueOf(UUID.randomUUID());
        if (uuid.length() >= 12) {
            uuid = uuid.substring(uuid.length() - 12, uuid.length());
        }
        long suffix = System.currentTimeMillis() % 100000;
        String requestId = "llm-tag-" + uuid + "-" + suffix;
        LOG.info("requestId:" + requestId);
        return requestId;
    }

    /**
     * 取消请求
     *
     * @param requestId 请求ID
     */
    public int cancelRequestById(String requestId) {
        LOG.debug("cancelRequest:" + requestId);
        int result = CANCEL_REQUEST_RESULT_SUCCESS;
        if (TextUtils.isEmpty(requestId)) {
            LOG.warn("requestId isEmpty");
            return CANCEL_REQUEST_RESULT_PARAM_ERROR;
        }
        // Removing before cancelling makes cancellation one-shot: a second cancel with the same
        // id, or a cancel after the stream closed, failed or was evicted, finds nothing and
        // returns CANCEL_REQUEST_RESULT_FINISHED.
        Object request = LlmRequestManager.getInstance().remove(requestId);
        if (request == null) {
            LOG.info("request finished");
            return CANCEL_REQUEST_RESULT_FINISHED;
        }
        // Calls come from the upload path and RealEventSource objects from the streaming paths;
        // each is stopped through its own cancel method.
        if (request instanceof Call) {
            Call call = (Call) request;
            call.cancel();
        } else if (request instanceof RealEventSource) {
            RealEventSource eventSource = (RealEventSource) request;
            eventSource.cancel();
            LOG.debug("cancel RealEventSource");
        } else {
            LOG.info("unknown type");
            // The entry has already been removed at this point, so an object of any other type
            // leaves the registry without being cancelled.
            result = CANCEL_REQUEST_RESULT_PARAM_ERROR;
        }
        return result;
    }

    /**
     * Rejects both null and empty tags, whereas the request methods in LlmAbilityImpl check only
     * for null.
     */
    public void checkBusinessTag(String businessTag) {
        if (TextUtils.isEmpty(businessTag)) {
            throw new IllegalArgumentException("business tag shall not be empty");
        }
    }


    public <T extends ExecuteResult> void onRealEventSourceFailure(String requestId, Throwable throwable,
                                                                   Response response, EventListener<T> listener) {
        // A request no longer in the registry was already cancelled, closed or handled, so its
        // failure is ignored and the listener hears nothing; an empty id also ends here.
        if (!LlmRequestManager.getInstance().containsKey(requestId)) {
            LOG.info("not contains request:" + requestId);
            return;
        }
        // The throwable's message is the fallback text for both the no-response case and a body
        // that cannot be parsed.
        String message = null;
        if (throwable != null) {
            message = throwable.getMessage();
            LOG.error("throwable msg:" + message);
        }
        if (response != null) {
            try {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    // string() reads and consumes the body, so it is read once and the same text
                    // is reused for parsing and for ClearTokenUtil.
                    String body = responseBody.string();
                    // The body must be a JSON object with code and message members. Non-JSON text,
                    // a non-object or a missing member throws, and the catch below turns that into
                    // an error with an empty business code.
                    JsonObject object = JsonParser.parseString(body).getAsJsonObject();
                    String businessCode = object.get("code").getAsString();
                    String serverMessage = object.get("message").getAsString();
                    LOG.error("code: " + response.code() + ", businessCode: " + businessCode
                            + ", msg: " + serverMessage);
                    if (listener != null) {
                        // When a response exists, the error is reported with type 2, the HTTP
                        // status as a string, and the server's business code and message.
                        listener.onError(new ErrorInfo(requestId, 2, String.valueOf(response.code()),
                                businessCode, serverMessage));
                    }
                    // Only reached when the body parsed; it receives the HTTP status and the raw
                    // body text.
                    ClearTokenUtil.clearToken(response.code(), body);
                } else {
                    LOG.error("code: " + response.code() + ", msg: " + response.message());
                    if (listener != null) {
                        listener.onError(new ErrorInfo(requestId, 2, String.valueOf(response.code()),
                                "", response.message()));
                    }
                }

            } catch (Exception e) {
                // In the parse-failure path, a non-empty HTTP reason phrase replaces the
                // throwable's message.
                if (!TextUtils.isEmpty(response.message())) {
                    message = response.message();
                }
                LOG.error("code: " + response.code() + ", msg: " + message);
                LOG.error("parse response exception");
                if (listener != null) {
                    listener.onError(new ErrorInfo(requestId, 2, String.valueOf(response.code()),
                            "", message));
                }
            }
        } else {
            if (listener != null) {
                // Without any response, the error uses type 1, empty codes, and either the
                // throwable's message or the text "response is null".
                message = TextUtils.isEmpty(message) ? "response is null" : message;
                listener.onError(new ErrorInfo(requestId, 1, "",
                        "", message));
            }
        }
        // Cancelling stops the stream and also removes the registry entry, so a later
        // cancelRequest for this id returns CANCEL_REQUEST_RESULT_FINISHED.
        cancelRequestById(requestId);
        LlmRequestManager.getInstance().remove(requestId);
    }
}
