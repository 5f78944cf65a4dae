/*
 * Sends picture-translation requests to the cloud service as a JSON POST. The constructor copies
 * the caller's header map into OkHttp Headers and keeps the endpoint. translate stamps that
 * endpoint on the request, serialises the request with Gson and posts it to the access URL plus
 * the picture path. A CallbackAdapter then delivers the parsed PictureTranslateResult to the
 * listener asynchronously. Supported-language lookup is delegated unchanged to CommonInterface.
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
import com.hihonor.intelligent.translate.interfaces.PictureTranslation;
import com.hihonor.intelligent.translate.request.PictureTranslateRequest;
import com.hihonor.intelligent.translate.result.PictureTranslateResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.util.AccessUrlUtil;

import java.util.Map;

import okhttp3.Headers;

public class PictureTranslationImpl extends CommonInterface implements PictureTranslation {
    private static final String PICTURE_TRANSLATE_URL = "/aicloud/voice/translate/v1/picture";
    private static final Logger LOG = LoggerFactoryImpl.getLogger(PictureTranslationImpl.class);

    /**
     * Built once in the constructor and reused for every request, so changes made to the
     * RequestParams header map afterwards are not sent.
     */
    private Headers headers;
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
    private Endpoint endpoint;

    public PictureTranslationImpl(RequestParams requestParams) {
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
     * With no listener the call is dropped after logging, because there is nowhere to report. A
     * null request is reported through onError with code 5, and nothing is sent.
     */
    @Override
    public void translate(PictureTranslateRequest pictureTranslateRequest,
                          EventListener<PictureTranslateResult> listener) {
        LOG.info("picture translate");
        if (listener == null) {
            LOG.error("EventListener<PictureTranslateResult> is null");
            return;
        }
        if (pictureTranslateRequest == null) {
            String errorMsg = "pictureTranslateRequest is null";
            LOG.error(errorMsg);
            listener.onError(5, errorMsg);
            return;
        }
        String url = AccessUrlUtil.getAccessUrl() + PICTURE_TRANSLATE_URL;
        // Sets the endpoint on the caller's own request object, so it becomes part of the
        // serialised JSON body.
        pictureTranslateRequest.setEndpoint(endpoint);
        String params = new Gson().toJson(pictureTranslateRequest);
        okHttpUtils.postWithJson(url, params, headers, new CallbackAdapter(listener,
                PictureTranslateResult.class));
    }

    @Override
    public void getSupportLanguage(String url, EventListener<SupportLanguageResult> listener) {
        super.getSupportLanguage(url, listener);
    }
}
