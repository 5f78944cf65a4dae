/*
 * Sends upload, infer and commonQa requests after an auth round, tagging each one with a freshly
 * generated trace id. Each request method copies the caller's Bundle into a new one seeded with
 * x-trace-id, starts AuthUtil.authAsyncByPki, and returns the trace id at once without waiting.
 * The auth callback then takes one of two paths. It either builds an MmqaAbilityImpl from the
 * configured endpoint and auth headers via getMmqaAbility and delegates, or hands the failure to
 * onAuthError, which reports it to the listener under the same trace id.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;

import com.hihonor.intellianalytics.unifiedaccess.auth.IntelligentAccessAuthResp;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.MmqaAbility;
import com.hihonor.intelligent.mmqa.impl.MmqaAbilityImpl;
import com.hihonor.intelligent.mmqa.request.CommonQaRequest;
import com.hihonor.intelligent.mmqa.request.InferRequest;
import com.hihonor.intelligent.mmqa.request.UploadRequest;
import com.hihonor.intelligent.mmqa.result.CommonQaResult;
import com.hihonor.intelligent.mmqa.result.InferResult;
import com.hihonor.intelligent.mmqa.result.UploadResult;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.HeaderUtil;
import com.hihonor.intelligent.util.LogUtil;

import java.util.Locale;
import java.util.Map;

/**
 * mmqa ability
 *
 */
public class MmqaAbilityWrapper extends RequestWrapper implements MmqaAbility {
    private static final String TAG = "MmqaAbilityWrapper";

    private VoiceKitConfig sdkConfig;

    public MmqaAbilityWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    @Override
    public String upload(UploadRequest request, Bundle params, EventListener<UploadResult> responseListener) {
        LogUtil.info(TAG, "upload");
        // The trace id is put first and the caller's params are copied over it. A caller-supplied
        // x-trace-id key therefore replaces it in the Bundle, while the method still returns the
        // generated value.
        Bundle bundle = new Bundle();
        String value = HeaderUtil.getTraceIdValue();
        bundle.putString("x-trace-id", value);
        if (params != null) {
            bundle.putAll(params);
        }
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), intelligentAccessAuthResp -> {
            if (intelligentAccessAuthResp.getCode() == 0) {
                getMmqaAbility(intelligentAccessAuthResp)
                        .upload(request, bundle, responseListener);
            } else {
                onAuthError(value, intelligentAccessAuthResp, responseListener);
            }
        });

        // Returned before auth finishes, so it does not confirm the request was sent; it is the
        // same id carried by any auth error.
        return value;
    }

    @Override
    public String infer(InferRequest request, Bundle params, EventListener<InferResult> responseListener) {
        LogUtil.info(TAG, "infer");
        Bundle bundle = new Bundle();
        String value = HeaderUtil.getTraceIdValue();
        bundle.putString("x-trace-id", value);
        if (params != null) {
            bundle.putAll(params);
        }
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), intelligentAccessAuthResp -> {
            if (intelligentAccessAuthResp.getCode() == 0) {
                getMmqaAbility(intelligentAccessAuthResp)
                        .infer(request, bundle, responseListener);
            } else {
                onAuthError(value, intelligentAccessAuthResp, responseListener);
            }
        });

        return value;
    }

    @Override
    public String commonQa(CommonQaRequest request, Bundle params, EventListener<CommonQaResult> responseListener) {
        LogUtil.info(TAG, "commonQa");
        // Fills the body endpoint from the config only when the caller left it null, so an
        // endpoint set on the request wins. A null request or body skips this and is passed on
        // unchanged.
        if (request != null && request.getBody() != null
                && request.getBody().getEndpoint() == null && sdkConfig != null) {
            request.getBody().setEndpoint(sdkConfig.getEndpoint());
        }
        Bundle bundle = new Bundle();
        String value = HeaderUtil.getTraceIdValue();
        bundle.putString("x-trace-id", value);
        if (params != null) {
            bundle.putAll(params);
        }
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), isResp -> {
            if (isResp.getCode() == 0) {
                getMmqaAbility(isResp).commonQa(request, bundle, responseListener);
            } else {
                onAuthError(value, isResp, responseListener);
            }
        });

        return value;
    }

    /**
     * Cancels on a new MmqaAbilityImpl with empty RequestParams, with no auth round.
     */
    @Override
    public int cancelRequest(String reqId) {
        RequestParams requestParams = new RequestParams();
        MmqaAbilityImpl mmqaAbility = new MmqaAbilityImpl(requestParams);
        return mmqaAbility.cancelRequest(reqId);
    }

    /**
     * Builds a new impl per call from the config endpoint, or from a default Endpoint when no
     * config exists, plus the headers of this auth response.
     */
    private MmqaAbilityImpl getMmqaAbility(IntelligentAccessAuthResp intelligentAccessAuthResp) {
        RequestParams requestParams = new RequestParams();
        if (sdkConfig != null) {
            requestParams.setEndpoint(sdkConfig.getEndpoint());
        } else {
            LogUtil.warning(TAG, "sdkConfig is null");
            requestParams.setEndpoint(new Endpoint());
        }
        requestParams.setHeaders(intelligentAccessAuthResp.getRequestHeaders());
        return new MmqaAbilityImpl(requestParams);
    }

    /**
     * Logs the failing code and description. Then, if a listener was given, it reports an
     * ErrorInfo carrying the trace id, so the caller can match it to the value the request method
     * returned.
     */
    private <T extends ExecuteResult> void onAuthError(String value, IntelligentAccessAuthResp intelligentAccessAuthResp,
                                                       EventListener<T> responseListener) {
        LogUtil.error(TAG, "errorCode:" + intelligentAccessAuthResp.getCode()
                + ", " + intelligentAccessAuthResp.getDesc());
        LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s",
                intelligentAccessAuthResp.getDesc()));
        if (responseListener != null) {
            responseListener.onError(new ErrorInfo(value, 3, "",
                    String.valueOf(intelligentAccessAuthResp.getCode()), intelligentAccessAuthResp.getDesc()));
        }
    }

    /**
     * Empty: auth outcomes reach each request through its own callback instead.
     */
    @Override
    public void onAuthFailed(Exception e) {

    }

    @Override
    public void onAuthSuccessed(Map<String, String> requestHeader) {

    }
}
