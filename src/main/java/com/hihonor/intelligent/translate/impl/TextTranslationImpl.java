/*
 * Offers two JSON POST calls: language detection and text translation. Both stamp the stored
 * endpoint on the request, serialise the request with Gson, post it with headers built once from
 * RequestParams and hand the reply to a CallbackAdapter typed for the result class. translate also
 * reads optional per-call params. A "partial_success" value of "true" is passed to the adapter as
 * a flag. A "dns_timeout" or "connect_timeout" key routes the call to the postWithJson overload
 * that also takes the params map.
 */
package com.hihonor.intelligent.translate.impl;

import com.google.gson.Gson;
import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.translate.interfaces.TextTranslation;
import com.hihonor.intelligent.translate.request.DetectRequest;
import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.translate.result.TextTranslateResult;
import com.hihonor.intelligent.util.AccessUrlUtil;

import java.util.Map;

import okhttp3.Headers;

public class TextTranslationImpl extends CommonInterface implements TextTranslation {
    private static final String DETECT_URL = "/aicloud/voice/translate/v1/detect";
    private static final String TEXT_TRANSLATE_URL = "/aicloud/voice/translate/v1/text";
    /**
     * Compared with equals, so only the exact lowercase string "true" turns the flag on; "TRUE" or
     * "1" leave it off.
     */
    private static final String PARTIAL_SUCCESS_SUPPORT = "true";
    private static final Logger LOG = LoggerFactoryImpl.getLogger(TextTranslationImpl.class);

    /**
     * Built once in the constructor from a copy of the header map, and shared by detect and
     * translate.
     */
    private Headers headers;
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
    private Endpoint endpoint;

    public TextTranslationImpl(RequestParams requestParams) {
        super(requestParams);
        Headers.Builder headersBuilder = new Headers.Builder();
        if (requestParams != null) {
            for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        headers = headersBuilder.build();
        endpoint = requestParams.getEndpoint();
    }

    /**
     * A null listener is logged and the call dropped. A null request is reported through onError
     * with code 5, and nothing is posted.
     */
    @Override
    public void detect(DetectRequest detectRequest, EventListener<DetectResult> listener) {
        LOG.info("delete");
        if (listener == null) {
            LOG.error("EventListener<DetectResult> is null");
            return;
        }
        if (detectRequest == null) {
            String errorMsg = "detectRequest is null";
            LOG.error(errorMsg);
            listener.onError(5, errorMsg);
            return;
        }
        String url = AccessUrlUtil.getAccessUrl() + DETECT_URL;
        detectRequest.setEndpoint(endpoint);
        String params = new Gson().toJson(detectRequest);
        okHttpUtils.postWithJson(url, params, headers, new CallbackAdapter(listener, DetectResult.class));
    }

    /**
     * The request is checked before the listener. A null request is only logged, with no listener
     * callback and nothing posted.
     */
    @Override
    public void translate(
            TextTranslateRequest translateRequest, Map<String, String> params,
            EventListener<TextTranslateResult> listener) {
        LOG.info("text translate");
        if (translateRequest == null) {
            String errorMsg = "translateRequest is null";
            LOG.error(errorMsg);
            return;
        }
        if (listener == null) {
            LOG.error("EventListener<TextTranslateResult> is null");
            return;
        }
        String url = AccessUrlUtil.getAccessUrl() + TEXT_TRANSLATE_URL;
        translateRequest.setEndpoint(endpoint);
        String requestParams = new Gson().toJson(translateRequest);
        // Stays false when params is null or has no "partial_success" entry.
        boolean isSupportPartialSuccess = false;
        if (params != null) {
            isSupportPartialSuccess = PARTIAL_SUCCESS_SUPPORT.equals(params.get("partial_success"));
        }
        LOG.debug("isSupportPartialSuccess:" + isSupportPartialSuccess);
        // Either timeout key alone selects the overload that takes the map. Example:
        // {"partial_success":"true"} gives flag true and the plain overload, while
        // {"dns_timeout":"3000"} gives flag false and the map overload.
        if (params != null && (params.containsKey("dns_timeout") || params.containsKey("connect_timeout"))) {
            okHttpUtils.postWithJson(url, requestParams, headers,
                    new CallbackAdapter(listener, TextTranslateResult.class, isSupportPartialSuccess), params);
        } else {
            okHttpUtils.postWithJson(url, requestParams, headers,
                    new CallbackAdapter(listener, TextTranslateResult.class, isSupportPartialSuccess));
        }
    }

    @Override
    public void getSupportLanguage(String url, EventListener<SupportLanguageResult> listener) {
        super.getSupportLanguage(url, listener);
    }
}
