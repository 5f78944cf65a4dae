/*
 * Runs picture translation and supported-language queries against the configured endpoint, with a
 * fresh PKI authentication before each request. Each public method waits for an asynchronous auth
 * response, adds the bearer token to that response's headers and optionally a business tag. It
 * then builds a new PictureTranslationImpl and passes results and errors through unchanged to the
 * caller's listener. The business tag given to translate is kept and reused by later
 * getSupportLanguage calls, and authentication failures reach the listener as error code 3.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.PictureTranslation;
import com.hihonor.intelligent.translate.impl.PictureTranslationImpl;
import com.hihonor.intelligent.translate.request.PictureTranslateRequest;
import com.hihonor.intelligent.translate.result.PictureTranslateResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Locale;
import java.util.Map;

/**
 * PictureTranslationWrapper.
 *
 */
public class PictureTranslationWrapper implements PictureTranslation {

    private static final String TAG = "PictureTranslationWrapper";
    private static final String ERROR_CODE_FORMAT = "error code: %s , %s";
    /**
     * Prefix for the x-token header value, so an access token abc is sent as Bearer abc.
     */
    private static final String BEARER = "Bearer ";
    private static final String X_TOKEN = "x-token";
    private VoiceKitConfig sdkConfig;
    private PictureTranslationImpl pictureTranslation;
    /**
     * Last tag passed to translate; getSupportLanguage reads it, so its header depends on whether
     * translate ran earlier.
     */
    private String businessTag;

    /**
     * PictureTranslationWrapper.
     *
     * @param config VoiceKitConfig
     */
    public PictureTranslationWrapper(VoiceKitConfig config) {
        this.sdkConfig = config;
    }

    @Override
    public void translate(PictureTranslateRequest request, Bundle extraParameters,
                          EventListener<PictureTranslateResult> listener) {
        // Null arguments throw NullPointerException at once instead of reaching the listener.
        if (request == null || extraParameters == null || listener == null) {
            LogUtil.error(TAG, "translate error,parameter illegal");
            throw new NullPointerException();
        }
        // A missing businessTag becomes an empty string, which means no x-business-tag header is
        // added.
        final String requestTag = extraParameters.getString("businessTag", "");
        this.businessTag = requestTag;
        // get Token
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), (resp) -> {
            // Only code 0 counts as success, and the headers map from the response is extended in
            // place.
            if (0 == resp.getCode()) {
                Map<String, String> requestHeaders = resp.getRequestHeaders();
                requestHeaders.put(PictureTranslationWrapper.X_TOKEN, BEARER + resp.getAccessToken());
                RequestParams requestParams = new RequestParams();
                requestParams.setEndpoint(sdkConfig.getEndpoint());
                if (!TextUtils.isEmpty(requestTag)) {
                    // Contextual Scene Identifier Name
                    requestHeaders.put("x-business-tag", requestTag);
                }
                requestParams.setHeaders(requestHeaders);
                // A new implementation is built for each request and stored in the shared field,
                // replacing the previous one.
                pictureTranslation = new PictureTranslationImpl(requestParams);
                pictureTranslation.translate(request, new EventListener<PictureTranslateResult>() {
                    @Override
                    public void onEvent(PictureTranslateResult data) {
                        listener.onEvent(data);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        LogUtil.error(TAG, String.format(Locale.ROOT, ERROR_CODE_FORMAT, errorCode, msg));
                        listener.onError(errorCode, msg);
                    }
                });
            } else {
                onAuthError(resp, listener);
            }
        });
    }

    @Override
    public void getSupportLanguage(EventListener<SupportLanguageResult> listener) {
        if (listener == null) {
            LogUtil.error(TAG, "getSupportLanguage error,listener is null");
            throw new NullPointerException();
        }
        // get Token
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), (resp) -> {
            if (0 == resp.getCode()) {
                Map<String, String> requestHeaders = resp.getRequestHeaders();
                requestHeaders.put(PictureTranslationWrapper.X_TOKEN, BEARER + resp.getAccessToken());
                RequestParams requestParams = new RequestParams();
                requestParams.setEndpoint(sdkConfig.getEndpoint());
                if (!TextUtils.isEmpty(businessTag)) {
                    // Contextual Scene Identifier Name
                    requestHeaders.put("x-business-tag", businessTag);
                }
                requestParams.setHeaders(requestHeaders);
                pictureTranslation = new PictureTranslationImpl(requestParams);
                // Asks for the language list in the PICTURE category and forwards it unchanged.
                pictureTranslation.getSupportLanguage("PICTURE", new EventListener<SupportLanguageResult>() {
                    @Override
                    public void onEvent(SupportLanguageResult data) {
                        listener.onEvent(data);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        LogUtil.error(TAG, String.format(Locale.ROOT, ERROR_CODE_FORMAT, errorCode, msg));
                        listener.onError(errorCode, msg);
                    }
                });
            } else {
                onAuthError(resp, listener);
            }
        });
    }

    /**
     * Takes a raw EventListener so both result types share one error path, which sends the
     * formatted desc with code 3.
     */
    private void onAuthError(IntelligentAccessAuthResp resp, EventListener listener) {
        String errorDesc = String.format(Locale.ROOT, "request token error: %s", resp.getDesc());
        LogUtil.error(TAG, errorDesc);
        listener.onError(3, errorDesc);
    }
}
