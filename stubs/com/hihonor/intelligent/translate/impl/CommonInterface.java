package com.hihonor.intelligent.translate.impl;

import com.google.gson.JsonObject;
import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.util.AccessUrlUtil;

import java.util.Map;

import com.google.gson.Gson;

import okhttp3.Headers;

/** Stand-in for the voice SDK's CommonInterface: the base of the translation abilities (the calls a subclass does not offer do nothing); asks the cloud for the supported languages of a translation type. */
public class CommonInterface {
    private static final String SUPPORT_LANGUAGE_URL = "/aicloud/translation/v1/languages";

    protected final Endpoint commonEndpoint;
    protected final Headers commonHeaders;

    public CommonInterface(RequestParams requestParams) {
        commonEndpoint = requestParams == null ? null : requestParams.getEndpoint();
        Headers.Builder builder = new Headers.Builder();
        if (requestParams != null && requestParams.getHeaders() != null) {
            for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
                builder.set(entry.getKey(), entry.getValue());
            }
        }
        commonHeaders = builder.build();
    }

    public void getSupportLanguage(String type, EventListener<SupportLanguageResult> listener) {
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        body.add("endpoint", new Gson().toJsonTree(commonEndpoint));
        OkHttpUtils.getInstance().postWithJson(AccessUrlUtil.getAccessUrl() + SUPPORT_LANGUAGE_URL, body.toString(),
                commonHeaders, new CallbackAdapter(listener, SupportLanguageResult.class));
    }

    public void translate(com.hihonor.intelligent.translate.request.TextTranslateRequest request, Map<String, String> headers,
            EventListener<com.hihonor.intelligent.translate.result.TextTranslateResult> listener) {
    }

    public void translate(com.hihonor.intelligent.translate.request.PictureTranslateRequest request,
            EventListener<com.hihonor.intelligent.translate.result.PictureTranslateResult> listener) {
    }

    public void detect(com.hihonor.intelligent.translate.request.DetectRequest request,
            EventListener<com.hihonor.intelligent.translate.result.DetectResult> listener) {
    }

    public void start(com.hihonor.intelligent.translate.request.SpeechTranslateRequest request,
            EventListener<com.hihonor.intelligent.translate.result.SpeechTranslateResult> listener) {
    }

    public void write(byte[] data) {
    }

    public void stop() {
    }
}
