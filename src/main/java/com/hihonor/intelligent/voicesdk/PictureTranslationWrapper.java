/*
 * Offers picture translation in which each public call gets its own authorization first. A call
 * checks its arguments, then passes a callback to AuthUtil.authAsyncByPki with the SDK-wide
 * context. On success the callback puts the endpoint and the token-bearing headers into
 * RequestParams, builds a new PictureTranslationImpl and relays that client's errors and results
 * to the caller's listener. A nonzero authorization code goes to onAuthError instead. The
 * pictureTranslation field is overwritten by every successful authorization, so it holds the
 * client from the most recent one.
 */
package com.hihonor.intelligent.voicesdk;

import android.os.Bundle;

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
 * 图片翻译接口类
 */
public class PictureTranslationWrapper implements PictureTranslation {
    public static final String TAG = "PictureTranslationWrapper";

    public static final String X_TOKEN = "x-token";

    public static final String BEARER = "Bearer ";

    public static final String ERROR_CODE_FORMAT = "error code: %s , %s";

    public PictureTranslationImpl pictureTranslation;

    public VoiceSdkConfig sdkConfig;

    /**
     * 构造函数
     *
     * @param sdkConfig SDK配置
     */
    public PictureTranslationWrapper(VoiceSdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /**
     * 鉴权失败
     *
     * @param resp       鉴权结果
     * @param voiceSdkErrorEventListener 事件监听器
     */
    private void onAuthError(IntelligentAccessAuthResp resp, EventListener voiceSdkErrorEventListener) {
        // Locale.ROOT keeps the message format the same whatever the device locale is; the text
        // comes from the response description.
        String msg = String.format(Locale.ROOT, "request token error: %s", resp.getDesc());
        LogUtil.error(TAG, msg);
        // Code 3 marks an authorization failure, the same code SpeechRecognizerWrapper uses for
        // failed tokens.
        voiceSdkErrorEventListener.onError(3, msg);
    }

    /**
     * 获取支持语言
     *
     * @param voiceSdkEventListener 事件监听器
     */
    @Override
    public void getSupportLanguage(EventListener<SupportLanguageResult> voiceSdkEventListener) {
        // A null listener fails fast, before any authorization starts, since the result would have
        // nowhere to go.
        if (voiceSdkEventListener == null) {
            LogUtil.error(TAG, "getSupportLanguage error,listener is null");
            throw new NullPointerException();
        }

        // Everything after argument checking happens inside this callback, so no request is built
        // until authorization reports back.
        AuthUtil.authAsyncByPki(VoiceSdkContext.getInstance().getContext(), resp -> {
            // Only code 0 counts as success; every other code, including positive ones, is routed
            // to onAuthError.
            if (resp.getCode() == 0) { // 鉴权成功
                Map<String, String> headers = resp.getRequestHeaders();
                // The token is added under "x-token" as "Bearer " followed by the access token, in
                // the header map taken from the auth response.
                headers.put(X_TOKEN, BEARER + resp.getAccessToken());
                RequestParams params = new RequestParams();
                params.setEndpoint(sdkConfig.getEndpoint());
                params.setHeaders(headers);
                // A new client is built for each authorized call and stored in the field,
                // replacing any earlier one.
                pictureTranslation = new PictureTranslationImpl(params);

                // The inner listener adds logging on the error path only; results and error codes
                // reach the caller unchanged.
                pictureTranslation.getSupportLanguage("PICTURE", new EventListener<SupportLanguageResult>() {
                    @Override
                    public void onError(int errorCode, String reason) {
                        LogUtil.error(TAG, String.format(Locale.ROOT, ERROR_CODE_FORMAT, errorCode, reason));
                        voiceSdkEventListener.onError(errorCode, reason);
                    }

                    @Override
                    public void onEvent(SupportLanguageResult result) {
                        voiceSdkEventListener.onEvent(result);
                    }
                });
            } else {
                onAuthError(resp, voiceSdkEventListener);
            }
        });
    }

    /**
     * 图片翻译
     *
     * @param request     翻译请求参数
     * @param data        扩展参数
     * @param voiceSdkEventListener 事件监听器
     */
    @Override
    public void translate(PictureTranslateRequest request, Bundle data, EventListener<PictureTranslateResult> voiceSdkEventListener) {
        // Any of the three arguments being null throws before authorization is attempted.
        if (request == null || data == null || voiceSdkEventListener == null) {
            LogUtil.error(TAG, "translate error,parameter illegal");
            throw new NullPointerException();
        }

        AuthUtil.authAsyncByPki(VoiceSdkContext.getInstance().getContext(), resp -> {
            if (resp.getCode() == 0) { // 鉴权成功
                Map<String, String> headers = resp.getRequestHeaders();
                headers.put(X_TOKEN, BEARER + resp.getAccessToken());
                RequestParams params = new RequestParams();
                params.setEndpoint(sdkConfig.getEndpoint());
                params.setHeaders(headers);
                pictureTranslation = new PictureTranslationImpl(params);

                // Only the request object is forwarded to the client; the listener adapter mirrors
                // the one in getSupportLanguage.
                pictureTranslation.translate(request, new EventListener<PictureTranslateResult>() {
                    @Override
                    public void onError(int errorCode, String reason) {
                        LogUtil.error(TAG, String.format(Locale.ROOT, ERROR_CODE_FORMAT, errorCode, reason));
                        voiceSdkEventListener.onError(errorCode, reason);
                    }

                    @Override
                    public void onEvent(PictureTranslateResult result) {
                        voiceSdkEventListener.onEvent(result);
                    }
                });
            } else {
                // Failed authorization reaches the caller as error code 3 with the response
                // description.
                onAuthError(resp, voiceSdkEventListener);
            }
        });
    }
}
