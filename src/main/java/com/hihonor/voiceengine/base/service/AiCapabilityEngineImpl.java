package com.hihonor.voiceengine.base.service;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.gson.Gson;
import com.hihonor.voiceengine.base.interfaces.AiCapabilityEngine;
import com.hihonor.voiceengine.base.interfaces.BaseEventListener;
import com.hihonor.voiceengine.base.interfaces.ICapabilityEngine;
import com.hihonor.voiceengine.base.interfaces.UpdateCallBack;
import com.hihonor.voiceengine.base.remote.UpdateResultInfo;
import com.hihonor.voiceengine.base.request.CheckCapabilityStatusRequest;
import com.hihonor.voiceengine.base.request.UpdateCapabilityResRequest;
import com.hihonor.voiceengine.base.utils.LogUtil;

import java.util.Map;

/**
 * Both entry points write the same shared fields, then send at once when the engine is connected,
 * and bind otherwise. The remote call is then chosen when the connection arrives, so the last call
 * made before that wins.
 */
public class AiCapabilityEngineImpl implements AiCapabilityEngine {
    public static final String TAG = "AiCapabilityEngineImpl";

    /**
     * Read in onServiceConnected to choose the remote method. It must be set before bindService is
     * called.
     */
    public String interfaceName = EMPTY;

    public CheckCapabilityStatusRequest request;

    public UpdateCapabilityResRequest updateRequest;

    public BaseEventListener voiceEngineListener;

    public BaseEventListener mAppListener;

    public ICapabilityEngine voiceEngineService;

    public BaseEventListenerAdapter aidlVoiceEngineListenerAdapter;

    public Map<String, String> initParams;

    public Bundle initParams2;

    public static final String EMPTY = "";

    public final ServiceConnector serviceConnector;

    public UpdateCallBackAdapter updateCallBackAdapter;

    public UpdateCallBack callbackInterface;

    public AiCapabilityEngineImpl(Context context) {
        serviceConnector = new ServiceConnector(context);
        LogUtil.info(TAG, "create AiCapabilityEngineImpl interfaceName:" + interfaceName);
        // Built once and reused for every bind.
        serviceCallback = new ServiceConnector.ServiceCallback() {
            @Override
            public void onServiceError(int code, String reason) {
                onErrorSafely(code, reason);
            }

            /**
             * when service connected, to do next
             *
             * @param name the service connected successfully info.
             * @param service the service connected info.
             */
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtil.info(TAG, "voiceengine service connected name:" + new Gson().toJson(name));
                if (isDisconnected()) {
                    LogUtil.error(TAG, "onServiceConnected isDisconnected ");
                    return;
                }
                try {
                    voiceEngineService = ICapabilityEngine.Stub.asInterface(service);
                    LogUtil.info(TAG, "voiceEngineService init AiCapabilityEngineImpl ");
                    // An interfaceName that was never set, or is unknown, falls through to error
                    // 1007.
                    if ("checkCapabilityStatus".equals(interfaceName)) {
                        // BaseEventListenerAdapter throws NullPointerException on a null listener.
                        // checkCapabilityStatus rejects null before it gets here.
                        aidlVoiceEngineListenerAdapter = new BaseEventListenerAdapter(voiceEngineListener);
                        LogUtil.info(TAG, "send checkCapabilityStatus ");
                        if (voiceEngineService == null) {
                            LogUtil.info(TAG, "voiceEngineService is null ");
                        } else {
                            voiceEngineService.checkCapabilityStatus(request, initParams2, aidlVoiceEngineListenerAdapter);
                        }
                    } else if ("updateCapabilityRes".equals(interfaceName)) {
                        // A null callBack makes this constructor throw NullPointerException. The
                        // catch below reports it only through onErrorSafely, so the update caller
                        // hears nothing.
                        updateCallBackAdapter = new UpdateCallBackAdapter(callbackInterface);
                        if (voiceEngineService != null) {
                            LogUtil.info(TAG, "send updateCapabilityRes ");
                            voiceEngineService.updateCapabilityRes(updateRequest, initParams2, updateCallBackAdapter);
                        } else {
                            LogUtil.info(TAG, "voiceEngineService is null ");
                        }
                    } else {
                        LogUtil.error(TAG, "no method ");
                        onErrorSafely(1007, "service method no exist");
                    }
                } catch (IllegalStateException | NullPointerException e) {
                    LogUtil.error(TAG, "voiceengine service init error" + e.getMessage());
                    onErrorSafely(1007, "call dead voiceengine");
                } catch (RemoteException e) {
                    LogUtil.error(TAG, "voiceengine service init RemoteException" + e.getMessage());
                    onErrorSafely(1007, "call dead voiceengine");
                }
            }

            /**
             * when service disconnected, to do next
             *
             * @param name the service disconnected successfully info.
             */
            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtil.info(TAG, "voice service disconnected");
                // Cleared so no later call goes to the dead binder. The client then gets 1006.
                aidlVoiceEngineListenerAdapter = null;
                voiceEngineService = null;
                onErrorSafely(1006, "service disconnected");
            }
        };
    }

    public final ServiceConnector.ServiceCallback serviceCallback;

    /**
     * Errors go to the listener from checkCapabilityStatus, and while an update is the pending
     * call, to its callback too, as a failed result.
     */
    public final void onErrorSafely(int code, String msg) {
        if (voiceEngineListener != null) {
            voiceEngineListener.onError(code, msg);
        }
        if ("updateCapabilityRes".equals(interfaceName) && callbackInterface != null) {
            UpdateResultInfo failed = new UpdateResultInfo();
            failed.setErrorCode(code);
            failed.setErrorMsg(msg);
            callbackInterface.updateResult(failed);
        }
    }

    /**
     * checkCapabilityStatus
     *
     * @param request  check capability request
     * @param initParams initParams
     * @param listener  listener
     */
    @Override
    public void checkCapabilityStatus(CheckCapabilityStatusRequest request, Bundle initParams, BaseEventListener listener) {
        LogUtil.info(TAG, "checkCapabilityStatus");
        if (listener == null) {
            LogUtil.error(TAG, "listener null");
            throw new NullPointerException("VoiceEngineListener shall not be null");
        }
        // Set before the disconnect check, so it changes even when the call returns early.
        interfaceName = "checkCapabilityStatus";
        if (isDisconnected()) {
            LogUtil.error(TAG, "isDisconnected or voiceEngineService is null");
            listener.onError(1007, "checkCapabilityStatus call dead voiceengine");
            return;
        }
        this.request = request;
        this.initParams2 = initParams;
        this.voiceEngineListener = listener;
        // While already connected, ServiceConnector ignores a bind, so the request goes to the
        // connected service at once.
        if (voiceEngineService != null) {
            serviceCallback.onServiceConnected(null, voiceEngineService.asBinder());
        } else {
            serviceConnector.bindService(serviceCallback);
        }
    }

    /**
     * updateCapabilityRes
     *
     * @param request  update capability request
     * @param params  initParams
     * @param callBack callBack
     */
    @Override
    public void updateCapabilityRes(UpdateCapabilityResRequest request, Bundle params, UpdateCallBack callBack) {
        // callBack is not checked here. A null value fails later, when the adapter is built in
        // onServiceConnected.
        interfaceName = "updateCapabilityRes";
        this.updateRequest = request;
        this.initParams2 = params;
        this.callbackInterface = callBack;
        if (voiceEngineService != null) {
            serviceCallback.onServiceConnected(null, voiceEngineService.asBinder());
        } else {
            serviceConnector.bindService(serviceCallback);
        }
    }

    /**
     * True only when serviceConnector is null.
     */
    public final boolean isDisconnected() {
        return serviceConnector == null;
    }
}
