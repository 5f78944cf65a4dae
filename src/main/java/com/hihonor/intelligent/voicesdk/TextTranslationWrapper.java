/*
 * Adapts the SDK's TextTranslation interface to language detection, supported-language lookup and
 * text translation. Every cloud call first runs an asynchronous PKI token request through
 * AuthUtil. It then adds an x-token bearer header to the headers the auth response returned, and
 * builds a fresh TextTranslationImpl against the endpoint in the shared VoiceSdkConfig before
 * forwarding the request. Results and errors are relayed to the caller's listener. Detection can
 * instead be answered by the AI helper or a local Chinese detector, chosen by bundle flags.
 * VoiceSdk.init must have filled VoiceSdkContext before a wrapper is constructed.
 */
package com.hihonor.intelligent.voicesdk;

import android.os.Bundle;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.TextTranslation;
import com.hihonor.intelligent.translate.impl.LocalZhDetecter;
import com.hihonor.intelligent.translate.impl.TextTranslationImpl;
import com.hihonor.intelligent.translate.request.DetectRequest;
import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.translate.result.TextTranslateResult;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.ConvertUtil;
import com.hihonor.intelligent.util.LogUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TextTranslationWrapper implements TextTranslation {
    public static final String TAG = "TextTranslationWrapper";

    public static final String X_TOKEN = "x-token";

    public static final String BEARER = "Bearer ";

    public static final String ERROR_CODE_FORMAT = "error code: %s , %s";

    /**
     * Overwritten by every detect call from its bundle; it only steers the branch that call takes.
     */
    public boolean isZhOnly;

    public AiTextTranslationWrapper aiTranslation;

    /**
     * Replaced by a new instance each time an auth callback succeeds, so it holds the client of
     * whichever request authenticated last.
     */
    public TextTranslationImpl textTranslation;

    public VoiceSdkConfig sdkConfig;

    /**
     * constructor
     *
     * @param sdkConfig the SDK config
     */
    public TextTranslationWrapper(VoiceSdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
        // Uses the context held by VoiceSdkContext, which VoiceSdk.init sets; before init that
        // context is null.
        aiTranslation = AiTextTranslationWrapper.getInstance(VoiceSdkContext.getInstance().getContext());
    }

    @Override
    public void destroy() {
        LogUtil.info(TAG, "destroy");
        // Only the AI helper is released here; the cloud client in textTranslation is not touched.
        if (aiTranslation != null) {
            aiTranslation.destroy();
        }
    }

    /**
     * detect source language.
     * bundle： zh_only,detect_mode
     *
     * @param request  DetectRequest
     * @param bundle   the parameter, includes 2 item
     * @param listener callback
     */
    @Override
    public void detect(DetectRequest request, Bundle bundle, EventListener<DetectResult> listener) {
        // A missing request, bundle or listener fails fast with a NullPointerException instead of
        // an error callback.
        if (request == null || listener == null || bundle == null) {
            LogUtil.error(TAG, "delete error,parameter illegal");
            throw new NullPointerException();
        }

        isZhOnly = bundle.getBoolean("zh_only", false);
        int detectMode = bundle.getInt("detect_mode", 1);
        // zh_only false with detect_mode 1, the default, goes to the AI helper; every other
        // combination tries the local Chinese detector first. For example, zh_only false,
        // detect_mode 0 and English text reaches the cloud branch, while zh_only true with the
        // same text returns 'unknown' without any network call.
        if (!isZhOnly && detectMode == 1) {
            aiTranslation.detect(request.getText(), listener);
            return;
        }
        LocalZhDetecter localDetecter = new LocalZhDetecter();
        DetectResult detectResult = new DetectResult();
        // The local detector signals Chinese with 'zh_CN', while the reported language uses the
        // hyphen form 'zh-CN'.
        boolean isZH = "zh_CN".equals(localDetecter.detect(request.getText()));
        if (isZH || isZhOnly) {
            // text is Chinese or zh_only is true, answer with the local detecter
            LogUtil.info(TAG, "start localDetecter, zh_only is:" + isZhOnly);
            // 'unknown' is still delivered with code '0' and 'Success', so a zh_only caller gets a
            // successful result for non-Chinese text.
            detectResult.setLanguage(isZH ? "zh-CN" : "unknown");
            detectResult.setCode("0");
            detectResult.setMessage("Success");
            listener.onEvent(detectResult);
        } else {
            // if zh_only is false，start cloud detecter
            LogUtil.info(TAG, "zh_only is false, start cloudDetect");
            // Cloud detection is reached only when the text is not Chinese, zh_only is false and
            // detect_mode is not 1.
            AuthUtil.authAsyncByPki(VoiceSdkContext.getInstance().getContext(),
                    resp -> {
                        // Code 0 from the auth response means a token was issued; any other code
                        // ends in onAuthError.
                        if (resp.getCode() == 0) {
                            Map<String, String> headers = resp.getRequestHeaders();
                            // The bearer token goes into the same header map the auth response
                            // returned, next to the headers it already holds.
                            headers.put(X_TOKEN, BEARER + resp.getAccessToken());

                            RequestParams requestParams = new RequestParams();
                            requestParams.setEndpoint(sdkConfig.getEndpoint());
                            requestParams.setHeaders(headers);
                            LogUtil.info(TAG, "detect headers:" + headers.keySet());

                            textTranslation = new TextTranslationImpl(requestParams);
                            textTranslation.detect(request, new EventListener<DetectResult>() {
                                @Override
                                public void onError(int errorCode, String errorInfo) {
                                    LogUtil.error(TAG, String.format(Locale.ROOT, ERROR_CODE_FORMAT, errorCode, errorInfo));
                                    listener.onError(errorCode, errorInfo);
                                }

                                @Override
                                public void onEvent(DetectResult result) {
                                    listener.onEvent(result);
                                }
                            });
                        } else {
                            onAuthError(resp, listener);
                        }
                    });
        }
    }

    /**
     * Reports a token failure to a listener of any result type with the fixed error code 3 and the
     * auth description, so all three requests report auth failures with the same code.
     */
    private void onAuthError(IntelligentAccessAuthResp resp, EventListener listener) {
        // request token fail
        String errorInfo = String.format(Locale.ROOT, "request token error: %s",
                resp.getDesc());
        LogUtil.error(TAG, errorInfo);
        listener.onError(3, errorInfo);
    }

    /**
     * get support language.
     *
     * @param listener callback.
     */
    @Override
    public void getSupportLanguage(EventListener<SupportLanguageResult> listener) {
        if (listener == null) {
            LogUtil.error(TAG, "getSupportLanguage error,listener is null");
            throw new NullPointerException();
        }
        AuthUtil.authAsyncByPki(VoiceSdkContext.getInstance().getContext(),
                resp -> {
                    if (resp.getCode() == 0) {
                        Map<String, String> headers = resp.getRequestHeaders();
                        headers.put(X_TOKEN, BEARER + resp.getAccessToken());

                        RequestParams requestParams = new RequestParams();
                        requestParams.setEndpoint(sdkConfig.getEndpoint());
                        requestParams.setHeaders(headers);

                        textTranslation = new TextTranslationImpl(requestParams);
                        // The cloud client is queried with the fixed type 'TEXT'.
                        textTranslation.getSupportLanguage("TEXT", new EventListener<SupportLanguageResult>() {
                            @Override
                            public void onError(int errorCode, String errorInfo) {
                                LogUtil.error(TAG, String.format(Locale.ROOT, ERROR_CODE_FORMAT, errorCode, errorInfo));
                                listener.onError(errorCode, errorInfo);
                            }

                            @Override
                            public void onEvent(SupportLanguageResult result) {
                                listener.onEvent(result);
                            }
                        });
                    } else {
                        onAuthError(resp, listener);
                    }
                });
    }

    /**
     * Builds the optional timeout map for translate. It stays empty when the bundle is null or has
     * neither key. Once either key is present, both entries are written, each checked by
     * getCustomTime against its default of 5000 for dns_timeout and 10000 for connect_timeout.
     */
    private Map<String, String> getMapFromBundle(Bundle bundle) {
        Map<String, String> extraParams = new HashMap<>();
        if (bundle != null && (bundle.containsKey("dns_timeout") || bundle.containsKey("connect_timeout"))) {
            String dnsStrTimeout = ConvertUtil.getStringFromBundle(bundle, "dns_timeout");
            String connectStrTimeout = ConvertUtil.getStringFromBundle(bundle, "connect_timeout");
            extraParams.put("dns_timeout", getCustomTime(dnsStrTimeout, 5000L));
            extraParams.put("connect_timeout", getCustomTime(connectStrTimeout, 10000L));
        }
        return extraParams;
    }

    /**
     * Returns the converted value as a string if it lies in 1..defaultTime, else the default. With
     * default 10000, a value converting to 3000 gives '3000', while 20000 or 0 gives '10000'.
     */
    private String getCustomTime(String time, long defaultTime) {
        long customTime = ConvertUtil.convertStringToLong(time, defaultTime);
        if (customTime <= 0 || customTime > defaultTime) {
            LogUtil.info(TAG, "customTime <= 0 || customTime > defaultTime use default:" + defaultTime);
            customTime = defaultTime;
        }
        return String.valueOf(customTime);
    }

    /**
     * translate text.
     * bundle: dns_timeout,connect_timeout
     *
     * @param request  TextTranslateRequest
     * @param bundle   the parameter, includes 2 item
     * @param listener callback
     */
    @Override
    public void translate(TextTranslateRequest request, Bundle bundle, EventListener<TextTranslateResult> listener) {
        // Unlike getSupportLanguage, this request requires a bundle, although getMapFromBundle
        // itself accepts null.
        if (request == null || listener == null || bundle == null) {
            LogUtil.error(TAG, "translate error,parameter illegal");
            throw new NullPointerException();
        }
        AuthUtil.authAsyncByPki(VoiceSdkContext.getInstance().getContext(),
                resp -> {
                    if (resp.getCode() == 0) {
                        Map<String, String> headers = resp.getRequestHeaders();
                        headers.put(X_TOKEN, BEARER + resp.getAccessToken());

                        RequestParams requestParams = new RequestParams();
                        requestParams.setEndpoint(sdkConfig.getEndpoint());
                        requestParams.setHeaders(headers);

                        textTranslation = new TextTranslationImpl(requestParams);
                        // The timeout map is built inside the auth callback, so the bundle is read
                        // only after the token arrives.
                        Map<String, String> extraParams = getMapFromBundle(bundle);
                        textTranslation.translate(request, extraParams, new EventListener<TextTranslateResult>() {
                            @Override
                            public void onError(int errorCode, String errorInfo) {
                                LogUtil.error(TAG, String.format(Locale.ROOT, ERROR_CODE_FORMAT, errorCode, errorInfo));
                                listener.onError(errorCode, errorInfo);
                            }

                            @Override
                            public void onEvent(TextTranslateResult result) {
                                listener.onEvent(result);
                            }
                        });
                    } else {
                        onAuthError(resp, listener);
                    }
                });
    }
}
