package com.hihonor.intelligent.mmqa.impl;

import android.os.Bundle;

import com.google.gson.Gson;
import com.hihonor.intelligent.adapter.LlmCallbackAdapter;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.MmqaAbility;
import com.hihonor.intelligent.mmqa.request.CommonQaRequest;
import com.hihonor.intelligent.mmqa.request.InferRequest;
import com.hihonor.intelligent.mmqa.request.UploadRequest;
import com.hihonor.intelligent.mmqa.result.CommonQaResult;
import com.hihonor.intelligent.mmqa.result.InferResult;
import com.hihonor.intelligent.mmqa.result.UploadResult;
import com.hihonor.intelligent.util.AccessUrlUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Headers;

/** Stand-in for the voice SDK's MmqaAbilityImpl: posts multimodal QA requests as JSON to the access URL; calls can be cancelled by trace id. */
public class MmqaAbilityImpl implements MmqaAbility {
    private static final String PATH_UPLOAD = "/mmqa/v1/upload";
    private static final String PATH_INFER = "/mmqa/v1/infer";
    private static final String PATH_COMMON_QA = "/mmqa/v1/qa";
    private static final Map<String, Call> CALLS = new ConcurrentHashMap<>();

    private final RequestParams requestParams;

    public MmqaAbilityImpl(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    public String upload(UploadRequest request, Bundle params, EventListener<UploadResult> listener) {
        return post(PATH_UPLOAD, request, params, new LlmCallbackAdapter<>(listener, UploadResult.class, traceId(params)));
    }

    @Override
    public String infer(InferRequest request, Bundle params, EventListener<InferResult> listener) {
        return post(PATH_INFER, request, params, new LlmCallbackAdapter<>(listener, InferResult.class, traceId(params)));
    }

    @Override
    public String commonQa(CommonQaRequest request, Bundle params, EventListener<CommonQaResult> listener) {
        Object body = request == null ? null : request.getBody();
        return post(PATH_COMMON_QA, body, params,
                new LlmCallbackAdapter<>(listener, CommonQaResult.class, traceId(params)));
    }

    @Override
    public int cancelRequest(String requestId) {
        Call call = requestId == null ? null : CALLS.remove(requestId);
        if (call == null) {
            return -1;
        }
        call.cancel();
        return 0;
    }

    private String post(String path, Object body, Bundle params, okhttp3.Callback callback) {
        Headers.Builder headers = new Headers.Builder();
        if (requestParams != null && requestParams.getHeaders() != null) {
            for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
                headers.set(entry.getKey(), entry.getValue());
            }
        }
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.getString(key);
                if (value != null) {
                    headers.set(key, value);
                }
            }
        }
        String traceId = traceId(params);
        Call call = OkHttpUtils.getInstance().postWithJson(AccessUrlUtil.getAccessUrl() + path,
                new Gson().toJson(body), headers.build(), callback);
        if (traceId != null) {
            CALLS.put(traceId, call);
        }
        return traceId;
    }

    private static String traceId(Bundle params) {
        return params == null ? null : params.getString("x-trace-id");
    }
}
