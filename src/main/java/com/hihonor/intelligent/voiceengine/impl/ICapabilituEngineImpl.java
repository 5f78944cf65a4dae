/*
 * Implements AiCapabilityEngine by delegating capability-status checks and capability-resource
 * updates to an AiCapabilityEngineImpl built on the app context from EnvironmentUtil. The
 * constructor copies every header from the request params into an OkHttp Headers object and keeps
 * the params' endpoint. Null params give empty headers and a null endpoint.
 */
package com.hihonor.intelligent.voiceengine.impl;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.voiceengine.base.interfaces.AiCapabilityEngine;
import com.hihonor.voiceengine.base.interfaces.BaseEventListener;
import com.hihonor.voiceengine.base.interfaces.UpdateCallBack;
import com.hihonor.voiceengine.base.request.CheckCapabilityStatusRequest;
import com.hihonor.voiceengine.base.request.UpdateCapabilityResRequest;
import com.hihonor.voiceengine.base.service.AiCapabilityEngineImpl;

import java.util.Map;

import okhttp3.Headers;

public class ICapabilituEngineImpl implements AiCapabilityEngine {

    private static final String TAG = "ICapabilituEngineImpl";

    private final AiCapabilityEngineImpl aiCapabilityEngineImpl;

    private final Headers headers;

    private final Endpoint endpoint;

    private BaseEventListener voiceEngineListener;

    public ICapabilituEngineImpl(RequestParams requestParams) {
        Headers.Builder builder = new Headers.Builder();
        if (requestParams != null) {
            // The source is a Map, so each header name is added once. OkHttp's add throws
            // IllegalArgumentException for names or values with illegal characters, which would
            // abort construction.
            for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        this.headers = builder.build();
        this.endpoint = requestParams != null ? requestParams.getEndpoint() : null;
        // The delegate is created eagerly, once per instance, and is final, so both engine calls
        // reuse it.
        this.aiCapabilityEngineImpl = new AiCapabilityEngineImpl(
                EnvironmentUtil.getAppContext());
    }


    @Override
    public void checkCapabilityStatus(CheckCapabilityStatusRequest checkCapabilityStatusRequest,
                                      Bundle bundle, BaseEventListener baseEventListener)
            throws RemoteException {
        Log.i(TAG, "send checkCapabilityStatus");
        if (aiCapabilityEngineImpl== null) {
            Log.e(TAG, "send checkCapabilityStatus error aiCapabilityEngineImpl is null");
        }
        // Request, bundle and listener go to the delegate unchanged; this class adds only the log
        // line.
        aiCapabilityEngineImpl.checkCapabilityStatus(checkCapabilityStatusRequest, bundle, baseEventListener);
    }

    @Override
    public void updateCapabilityRes(UpdateCapabilityResRequest updateCapabilityResRequest,
                                    Bundle bundle, UpdateCallBack updateCallBack) {
        if (aiCapabilityEngineImpl== null) {
            Log.e(TAG, "send updateCapabilityRes error aiCapabilityEngineImpl is null");
        }
        // Request, bundle and callback go to the delegate unchanged.
        aiCapabilityEngineImpl.updateCapabilityRes(updateCapabilityResRequest, bundle, updateCallBack);
    }
}
