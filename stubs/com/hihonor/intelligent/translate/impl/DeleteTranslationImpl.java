package com.hihonor.intelligent.translate.impl;

import com.google.gson.Gson;
import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.bean.CommonRequest;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.util.AccessUrlUtil;

import java.util.Map;

import okhttp3.Headers;

/** Stand-in for the voice SDK's DeleteTranslationImpl: asks the translation cloud to delete a device's stored data. */
public class DeleteTranslationImpl {
    private static final String TRANSLATION_DELETE_URL = "/aicloud/voice/translation/v1/delete";

    private final Endpoint endpoint;
    private final Headers headers;

    public DeleteTranslationImpl(RequestParams requestParams) {
        endpoint = requestParams.getEndpoint();
        Headers.Builder builder = new Headers.Builder();
        if (requestParams.getHeaders() != null) {
            for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
                builder.set(entry.getKey(), entry.getValue());
            }
        }
        headers = builder.build();
    }

    public void delete(String deviceId, EventListener<ExecuteResult> listener) {
        if (deviceId != null && endpoint != null && endpoint.getDevice() != null
                && endpoint.getDevice().getBase() != null) {
            endpoint.getDevice().getBase().setDeviceId(deviceId);
        }
        CommonRequest request = new CommonRequest();
        request.setEndpoint(endpoint);
        OkHttpUtils.getInstance().postWithJson(AccessUrlUtil.getAccessUrl() + TRANSLATION_DELETE_URL,
                new Gson().toJson(request), headers, new CallbackAdapter(listener, ExecuteResult.class));
    }
}
