/*
 * Routes capability requests from the SDK to ICapabilituEngineImpl and reports results through
 * caller-supplied listeners. Each call to checkCapabilityStatus or updateCapabilityRes builds
 * fresh RequestParams from the configured endpoint and a new engine object, so the engine field
 * only reflects the latest call. The status check also rebuilds the internal BaseEventListener,
 * which turns the engine's JSON string into a CheckCapabilityStatusResult before passing it on.
 * The local support check runs synchronously against LocalCapabilityChecker and does not use the
 * engine. Invalid input yields error code 5 for the two listener-based checks but a
 * NullPointerException for the update.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.AiCapablilityEngine;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.intelligent.voiceengine.impl.ICapabilituEngineImpl;
import com.hihonor.intelligent.voiceengine.impl.LocalCapabilityChecker;
import com.hihonor.intelligent.voiceengine.request.CheckCapabilityStatusRequest;
import com.hihonor.intelligent.voiceengine.request.CheckLocalCapabilitySupportedRequest;
import com.hihonor.intelligent.voiceengine.result.CheckCapabilityStatusResult;
import com.hihonor.intelligent.voiceengine.result.LocalCapabilityStatus;
import com.hihonor.intelligent.voiceengine.result.LocalStatuInfo;
import com.hihonor.voiceengine.base.interfaces.BaseEventListener;
import com.hihonor.voiceengine.base.interfaces.UpdateCallBack;
import com.hihonor.voiceengine.base.request.UpdateCapabilityResRequest;
import com.hihonor.voiceengine.base.service.BaseEventListenerAdapter;
import com.hihonor.voicekit.nlu.utils.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Provide capability file update interface, support capability status check
 */
public class AiCapabilityEngineWrapper implements AiCapablilityEngine {

    private static final String TAG = "AiCapabilityEngineWrapper";

    /**
     * Replaced on every check or update call; it is not reused between requests.
     */
    private ICapabilituEngineImpl iCapabilituEngineImpl;

    /**
     * Supplies the endpoint that every engine request is built with.
     */
    private final VoiceKitConfig sdkConfig;

    /**
     * Built by init on each status check and handed to the engine as its callback; it closes over
     * that call's listener.
     */
    private BaseEventListener voiceEngineListener;

    private BaseEventListenerAdapter mAidlListenerAdapter;

    /**
     * constructor
     *
     * @param config config
     */
    public AiCapabilityEngineWrapper(VoiceKitConfig config) {
        this.sdkConfig = config;
    }

    /**
     * initialization function external interface initialized with true registered callback
     *
     * @param listener listener object
     */
    private void init(final EventListener<CheckCapabilityStatusResult>
        listener) {
        voiceEngineListener = new BaseEventListener() {
            @Override
            public void onSuccess(String result) {
                Log.i(TAG, "init result:" + result);
                // Null or the literal "success" is treated as an acknowledgement and not
                // forwarded; any other string must be JSON for CheckCapabilityStatusResult.
                if (result == null || result.equals("success")) {
                    Log.i(TAG,
                        "return" + result);
                    return;
                }
                CheckCapabilityStatusResult checkcapabilityStatusResult = null;
                try {
                    // convert to a tsdk return result
                    checkcapabilityStatusResult = GsonUtils.parseStrToObject(result,
                        CheckCapabilityStatusResult.class).get();
                } catch (NumberFormatException | JsonSyntaxException exception) {
                    Log.i(TAG, "parse checkCapabilityStatusResult onError");
                    // Malformed JSON or a bad number field reaches the caller as error 9 with an
                    // empty message, and no event follows.
                    listener.onError(9, "");
                    return;
                }
                if (listener != null) {
                    listener.onEvent(checkcapabilityStatusResult);
                }
            }

            @Override
            public void onError(int statusCode, String errorMsg) {
                Log.i(TAG, "onError" + statusCode + " " + errorMsg);
                // Engine errors pass through with their original code and message.
                listener.onError(
                    statusCode,
                    errorMsg);
            }
        };
        mAidlListenerAdapter = new BaseEventListenerAdapter(voiceEngineListener);
    }

    /**
     * turn on access to capability state
     *
     * @param request capability status check request object
     * @param bundle extra parameters
     * @param listener listener object true returns a status detection result
     */
    @Override
    public void checkCapabilityStatus(CheckCapabilityStatusRequest request,
        Bundle bundle, final EventListener<CheckCapabilityStatusResult>
        listener) {
        LogUtil.info(TAG, "checkCapabilityStatus start");
        // A missing listener, request or capability list stops the call; the caller gets error 5
        // only when there is a listener to receive it.
        if (listener == null || request == null || request.getCapabilitiyList() == null) {
            LogUtil.error(TAG, "checkCapabilityStatus error,parameter illegal");
            if (listener != null) {
                listener.onError(5, "parameter is null");
            }
            return;
        }
        // The endpoint comes from the config given at construction, and a new engine is created
        // for this request.
        RequestParams params = new RequestParams();
        params.setEndpoint(sdkConfig.getEndpoint());
        iCapabilituEngineImpl = new ICapabilituEngineImpl(params);
        // Must run before the engine call below, since it creates the voiceEngineListener passed
        // there; reversing the order would pass the previous call's listener or null.
        init(listener);
        // The engine takes the base-package request type, so only the capability list is copied
        // across.
        com.hihonor.voiceengine.base.request.CheckCapabilityStatusRequest checkCapability =
            new com.hihonor.voiceengine.base.request.CheckCapabilityStatusRequest();
        checkCapability.setCapabilitiyList(request.getCapabilitiyList());
        try {
            iCapabilituEngineImpl.checkCapabilityStatus(checkCapability, bundle,
                voiceEngineListener);
        } catch (RemoteException e) {
            Log.e(TAG, "send checkCapabilityStatus error");
            // A RemoteException from the engine call is reported to the caller as error 3.
            listener.onError(3,
                "listener is null");
        }
    }

    /**
     * Rejects a null request, a null or empty capability name, or a null callback by throwing
     * NullPointerException rather than calling back. Otherwise the request, Bundle and callback go
     * unchanged to a new engine built on the configured endpoint, which reports directly to the
     * UpdateCallBack.
     */
    @Override
    public void updateCapabilityRes(UpdateCapabilityResRequest request,
        Bundle orderController,
        UpdateCallBack listener) {
        LogUtil.info(TAG, "updateCapabilityRes start");
        if (request == null || StringUtils.isEmpty(request.getCapability()) || listener == null) {
            LogUtil.error(TAG, "updateCapabilityRes error,parameter illegal");
            throw new NullPointerException();
        }
        RequestParams params = new RequestParams();
        params.setEndpoint(sdkConfig.getEndpoint());
        iCapabilituEngineImpl = new ICapabilituEngineImpl(params);
        iCapabilituEngineImpl.updateCapabilityRes(request, orderController,
            listener);
        LogUtil.info(TAG, "updateCapabilityRes end");
    }

    /**
     * Answers synchronously on the calling thread: one LocalStatuInfo per non-empty name, in
     * request order, then a single onEvent with the whole list. A null or empty check list is
     * error 5.
     */
    @Override
    public void checkLocalCapabilitySupported(
        CheckLocalCapabilitySupportedRequest localCapabilityRequest, Bundle bundle,
        EventListener<LocalCapabilityStatus> checkCapabilityStatusListener1) {
        LogUtil.info(TAG,"checkLocalCapabilitySupported function");
        if (checkCapabilityStatusListener1 == null || localCapabilityRequest == null
            || localCapabilityRequest.getCheckList() == null
            || localCapabilityRequest.getCheckList().isEmpty()) {
            LogUtil.error(TAG, "checkLocalCapabilitySupported input parameter illegal.");
            if (checkCapabilityStatusListener1 != null) {
                checkCapabilityStatusListener1.onError(5,
                    "parameter is invalid");
            }
            return;
        }
        List<String> checkCapabilityList = localCapabilityRequest.getCheckList();
        LocalCapabilityStatus capabilityStatus = new LocalCapabilityStatus();
        List<LocalStatuInfo> checkStatus = new ArrayList<LocalStatuInfo>();
        for (String temp : checkCapabilityList) {
            // Null or empty names are skipped rather than reported, so ["a", "", "b"] yields two
            // entries; duplicate names are kept and each gets its own entry.
            if (TextUtils.isEmpty(temp)) {
                continue;
            }
            boolean isSupported = LocalCapabilityChecker.isCurLocalCapabilitySupported(temp);
            LocalStatuInfo info = new LocalStatuInfo();
            info.setName(temp);
            info.setSupported(isSupported);
            checkStatus.add(info);
        }
        capabilityStatus.setCheckStatusList(checkStatus);
        // Fires even when every name was skipped, in which case the status list is empty.
        checkCapabilityStatusListener1.onEvent(capabilityStatus);
    }
}
