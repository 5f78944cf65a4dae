/*
 * Offers language detection, text translation and supported-language queries, and forwards each
 * result or error to the caller's listener. detect chooses among three paths: the offline AI
 * translation package, a local Chinese detector answered synchronously, or a cloud call. Every
 * cloud call first authenticates by PKI, adds the bearer token to the returned headers, builds a
 * new TextTranslationImpl for the configured endpoint and relays its callbacks, logging errors on
 * the way. translate also passes per-request options taken from extras, with timeouts clamped to
 * defaults. destroy releases the shared AI translation instance.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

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

/**
 * Text Translation Wrapper
 */
public class TextTranslationWrapper implements TextTranslation {

    private static final String TAG = "TextTranslationWrapper";
    private static final String BEARER = "Bearer ";
    private static final String X_TOKEN = "x-token";
    /**
     * Used only to log cloud errors before they are passed unchanged to the caller.
     */
    private static final String ERROR_CODE_FORMAT = "error code: %s , %s";

    /**
     * Values of the "detect_mode" extra; when the extra is absent the mode is 1, the offline path.
     */
    public static final int CLOUD_MODE = 0;
    public static final int OFFLINE_MODE = 1;

    /**
     * Replaced on every cloud call, so concurrent calls overwrite one another's reference.
     */
    private TextTranslationImpl textTranslation;

    private String businessTag;

    private VoiceKitConfig sdkConfig;

    /**
     * Set from the "zh_only" extra on each detect call.
     */
    private boolean isZhOnly;

    private AiTextTranslationWrapper aiTranslation;

    public TextTranslationWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
        Context context = VoiceKitContext.getInstance().getContext();
        // Shared instance obtained with the kit's context; it is used only by offline detect and
        // released in destroy.
        this.aiTranslation = AiTextTranslationWrapper.getInstance(context);
    }

    @Override
    public void detect(DetectRequest request, Bundle extras, EventListener<DetectResult> listener) {
        if (request == null || listener == null || extras == null) {
            LogUtil.error(TAG, "delete error,parameter illegal");
            throw new NullPointerException();
        }
        this.isZhOnly = extras.getBoolean("zh_only", false);
        int mode = extras.getInt("detect_mode", 1);
        this.businessTag = extras.getString("businessTag", "");
        // 检测使用AI文本翻译的包
        if (!this.isZhOnly && (mode == OFFLINE_MODE)) {
            this.aiTranslation.detect(request.getText(), listener);
            return;
        }

        LocalZhDetecter localDetecter = new LocalZhDetecter();
        DetectResult detectResult = new DetectResult();
        // The local detector reports "zh_CN", while the result reports "zh-CN".
        boolean isZh = "zh_CN".equals(localDetecter.detect(request.getText()));
        // Chinese text, or any text when zh_only is set, is answered on the calling thread with no
        // network call; zh_only with non-Chinese text yields "unknown" with code "0".
        if (isZh || this.isZhOnly) {
            LogUtil.info(TAG, "start localDetecter, zh_only is:" + this.isZhOnly);
            detectResult.setLanguage(isZh ? "zh-CN" : "unknown");
            detectResult.setCode("0");
            detectResult.setMessage("Success");
            listener.onEvent(detectResult);
        } else {
            LogUtil.info(TAG, "zh_only is false, start cloudDetect");
            Context context = VoiceKitContext.getInstance().getContext();
            // Non-Chinese text reaches the cloud only after PKI auth; response code 0 means
            // success.
            AuthUtil.authAsyncByPki(context, resp -> {
                if (resp.getCode() == 0) {
                    Map<String, String> requestHeaders = resp.getRequestHeaders();
                    requestHeaders.put(X_TOKEN, BEARER + resp.getAccessToken());
                    RequestParams requestParams = new RequestParams();
                    requestParams.setEndpoint(sdkConfig.getEndpoint());
                    requestParams.setHeaders(requestHeaders);
                    // Only header names are logged, not their values.
                    LogUtil.info(TAG, "detect headers:" + requestHeaders.keySet());
                    this.textTranslation = new TextTranslationImpl(requestParams);
                    this.textTranslation.detect(request, new EventListener<DetectResult>() {
                        @Override
                        public void onEvent(DetectResult detectResult) {
                            listener.onEvent(detectResult);
                        }

                        @Override
                        public void onError(int i, String s) {
                            String message = String.format(Locale.ROOT, ERROR_CODE_FORMAT, i, s);
                            LogUtil.error(TAG, message);
                            listener.onError(i, s);
                        }
                    });
                } else {
                    onAuthError(resp, listener);
                }
            });
        }
    }

    @Override
    public void translate(TextTranslateRequest request, Bundle extras,
                          EventListener<TextTranslateResult> listener) {
        if (request == null || listener == null || extras == null) {
            LogUtil.error(TAG, "translate error,parameter illegal");
            throw new NullPointerException();
        }

        this.businessTag = extras.getString("businessTag", "");
        // Copied into a final local so the callback sends this call's tag even if another call
        // changes the field before auth returns.
        final String requestBusinessTag = this.businessTag;
        Context context = VoiceKitContext.getInstance().getContext();
        AuthUtil.authAsyncByPki(context, resp -> {
            if (resp.getCode() == 0) {
                Map<String, String> requestHeaders = resp.getRequestHeaders();
                requestHeaders.put(X_TOKEN, BEARER + resp.getAccessToken());
                RequestParams requestParams = new RequestParams();
                requestParams.setEndpoint(sdkConfig.getEndpoint());
                if (!TextUtils.isEmpty(requestBusinessTag)) {
                    requestHeaders.put("x-business-tag", requestBusinessTag);
                }
                requestParams.setHeaders(requestHeaders);
                this.textTranslation = new TextTranslationImpl(requestParams);
                // Per-request options from the same extras travel alongside the request, separate
                // from the auth headers.
                Map<String, String> headers = getMapFromBundle(extras);
                this.textTranslation.translate(request, headers, new EventListener<TextTranslateResult>() {
                    @Override
                    public void onEvent(TextTranslateResult translateResult) {
                        listener.onEvent(translateResult);
                    }

                    @Override
                    public void onError(int i, String s) {
                        String message = String.format(Locale.ROOT, ERROR_CODE_FORMAT, i, s);
                        LogUtil.error(TAG, message);
                        listener.onError(i, s);
                    }
                });
            } else {
                onAuthError(resp, listener);
            }
        });
    }

    /**
     * partial_success is added only when true. If either timeout key is present, both entries are
     * written and a missing one takes its default; for example, dns_timeout "3000" alone gives dns
     * 3000 and connect 10000.
     */
    private Map<String, String> getMapFromBundle(Bundle bundle) {
        Map<String, String> headers = new HashMap<>();
        if ((bundle != null) && bundle.getBoolean("partial_success")) {
            headers.put("partial_success", "true");
        }

        if ((bundle != null) && (bundle.containsKey("dns_timeout") || bundle.containsKey("connect_timeout"))) {
            String dnsTimeout = ConvertUtil.getStringFromBundle(bundle, "dns_timeout");
            String connectTimeout = ConvertUtil.getStringFromBundle(bundle, "connect_timeout");
            // The defaults, 5000 for DNS and 10000 for connect, also act as upper bounds in
            // getCustomTime.
            headers.put("dns_timeout", getCustomTime(dnsTimeout, 5000L));
            headers.put("connect_timeout", getCustomTime(connectTimeout, 10000L));
        }
        return headers;
    }

    @Override
    public void getSupportLanguage(EventListener<SupportLanguageResult> listener) {
        if (listener == null) {
            LogUtil.error(TAG, "getSupportLanguage error,listener is null");
            throw new NullPointerException();
        }

        Context context = VoiceKitContext.getInstance().getContext();
        AuthUtil.authAsyncByPki(context, resp -> {
            if (resp.getCode() == 0) {
                Map<String, String> requestHeaders = resp.getRequestHeaders();
                requestHeaders.put(X_TOKEN, BEARER + resp.getAccessToken());
                RequestParams requestParams = new RequestParams();
                requestParams.setEndpoint(sdkConfig.getEndpoint());
                requestParams.setHeaders(requestHeaders);
                this.textTranslation = new TextTranslationImpl(requestParams);
                // Asks the cloud for the languages supported for the "TEXT" type.
                this.textTranslation.getSupportLanguage("TEXT", new EventListener<SupportLanguageResult>() {
                    @Override
                    public void onEvent(SupportLanguageResult supportLanguageResult) {
                        listener.onEvent(supportLanguageResult);
                    }

                    @Override
                    public void onError(int i, String s) {
                        String message = String.format(Locale.ROOT, ERROR_CODE_FORMAT, i, s);
                        LogUtil.error(TAG, message);
                        listener.onError(i, s);
                    }
                });
            } else {
                onAuthError(resp, listener);
            }
        });
    }

    @Override
    public void destroy() {
        LogUtil.info(TAG, "destroy");
        if (this.aiTranslation != null) {
            // Only the AI instance is released; textTranslation is left as it is.
            this.aiTranslation.destroy();
        }
    }

    /**
     * Every auth failure reaches the listener as code 3 with the auth description in the message.
     */
    private void onAuthError(IntelligentAccessAuthResp resp, EventListener listener) {
        String message = String.format(Locale.ROOT, "request token error: %s", resp.getDesc());
        LogUtil.error(TAG, message);
        listener.onError(3, message);
    }

    // 检测customTime是否在有效范围内，有效范围为 0 < customTime  customTime <= defaultTime
    private String getCustomTime(String customTimeStr, long defaultTime) {
        // defaultTime is also passed as the conversion fallback.
        long customTime = ConvertUtil.convertStringToLong(customTimeStr, defaultTime);
        // Values outside the range 1 to defaultTime are replaced; with default 10000, "0" and
        // "20000" both give "10000", while "3000" stays "3000".
        if (customTime <= 0 || customTime > defaultTime) {
            LogUtil.info(TAG, "customTime <= 0 || customTime > defaultTime use default:" + defaultTime);
            customTime = defaultTime;
        }
        return String.valueOf(customTime);
    }
}
