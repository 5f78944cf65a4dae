/*
 * Implements the app-facing voice-add service by binding to a remote engine and forwarding calls
 * to it. init stores the parameters and listener, then asks AiEngineService to bind. When the
 * connection arrives, the ServiceCallback turns the binder into an IVoiceAdd, wraps it in a
 * VoiceAddWrapper and, depending on the constructor, sends init. The detector and result calls
 * reach the engine only once that wrapper exists; before then they just log. Connection errors and
 * disconnects reach the stored InitListener through onErrorSafely, and destroyEngine tears down
 * the wrapper and the binding.
 */
package com.hihonor.voicekit.voiceadd.service;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.voiceadd.interfaces.DetectorCallback;
import com.hihonor.voicekit.voiceadd.interfaces.InitListener;
import com.hihonor.voicekit.voiceadd.interfaces.VoiceAddService;
import com.hihonor.voicekit.voiceadd.utils.LogUtil;

import java.util.Map;

public class VoiceAddServiceImpl implements VoiceAddService {
    public static final String TAG = "VoiceAddServiceImpl";
    /**
     * Becomes null in destroyEngine, and isAiEngineDead tests exactly this field.
     */
    public AiEngineService aiEngineService;
    public DetectorCallback detectorCallback;
    public DetectorCallbackAdapter detectorCallbackAdapter;
    /**
     * Set by init and read by every error path; the adapter built from it on connect carries init
     * results back to it.
     */
    public InitListener initListener;
    public InitListenerAdapter initListenerAdapter;
    /**
     * Held from init until the connection callback sends it to the engine.
     */
    public Map<String, String> initParams;
    public AiEngineService.ServiceCallback serviceCallback;
    public IVoiceAdd voiceAddService;
    /**
     * Created only in onServiceConnected; getAddResult, startDetector and stopDetector skip their
     * work while it is null.
     */
    public VoiceAddWrapper voiceAddWrapper;

    /**
     * On connect, init is always sent with the parameters stored by init(). Failures here are
     * reported to the listener with code 1006.
     */
    public VoiceAddServiceImpl(Context context) {
        // A null context ends construction with NullPointerException.
        if (context != null) {
            this.aiEngineService = new AiEngineService(context);
            this.serviceCallback = new AiEngineService.ServiceCallback() {
                @Override // com.hihonor.voicekit.voiceadd.service.AiEngineService.ServiceCallback
                public void onServiceError(int errorCode, String errorMsg) {
                    LogUtil.warning(VoiceAddServiceImpl.TAG, "VOICE_ADD_SDK service error, code:" + errorCode);
                    VoiceAddServiceImpl.this.onErrorSafely(errorCode, errorMsg);
                }

                @Override // com.hihonor.voicekit.voiceadd.service.AiEngineService.ServiceCallback
                public void onServiceConnected(ComponentName className, IBinder service) {
                    LogUtil.info(VoiceAddServiceImpl.TAG, "VOICE_ADD_SDK personal add engine service connected");
                    try {
                        // If initListener is null, InitListenerAdapter throws NullPointerException
                        // on the next line and the catch below runs. onErrorSafely then has no
                        // listener to tell, so the failure is only logged.
                        VoiceAddServiceImpl.this.voiceAddService = IVoiceAdd.Stub.asInterface(service);
                        VoiceAddServiceImpl.this.initListenerAdapter = new InitListenerAdapter(VoiceAddServiceImpl.this.initListener);
                        VoiceAddServiceImpl.this.voiceAddWrapper = new VoiceAddWrapper(VoiceAddServiceImpl.this.voiceAddService);
                        VoiceAddServiceImpl.this.voiceAddService.init(VoiceAddServiceImpl.this.initParams, VoiceAddServiceImpl.this.initListenerAdapter);
                    } catch (IllegalStateException | NullPointerException e) {
                        LogUtil.error(VoiceAddServiceImpl.TAG, "VOICE_ADD_SDK personal add service init error");
                        VoiceAddServiceImpl.this.onErrorSafely(1006, "bind error");
                    } catch (RemoteException e) {
                        LogUtil.error(VoiceAddServiceImpl.TAG, "VOICE_ADD_SDK personal add service init RemoteException: " + e.getMessage());
                        VoiceAddServiceImpl.this.onErrorSafely(1006, "bind error");
                    }
                }

                @Override // com.hihonor.voicekit.voiceadd.service.AiEngineService.ServiceCallback
                public void onServiceDisconnected(ComponentName className) {
                    LogUtil.info(VoiceAddServiceImpl.TAG, "VOICE_ADD_SDK personal add service disconnected");
                    // With the adapter and service cleared, the listener hears code 1006 through
                    // onErrorSafely.
                    VoiceAddServiceImpl.this.initListenerAdapter = null;
                    VoiceAddServiceImpl.this.voiceAddService = null;
                    VoiceAddServiceImpl.this.onErrorSafely(1006, "personal add service disconnected");
                }
            };
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Works like the one-argument constructor, except that on connect init goes to the engine only
     * when isLoadResource is true. Errors are routed through bindError.
     */
    public VoiceAddServiceImpl(Context context, final boolean isLoadResource) {
        if (context != null) {
            this.aiEngineService = new AiEngineService(context);
            this.serviceCallback = new AiEngineService.ServiceCallback() {
                @Override // com.hihonor.voicekit.voiceadd.service.AiEngineService.ServiceCallback
                public void onServiceError(int errorCode, String errorMsg) {
                    LogUtil.warning(VoiceAddServiceImpl.TAG, "VOICE_ADD_SDK service error, code:" + errorCode);
                    VoiceAddServiceImpl.this.onErrorSafely(errorCode, errorMsg);
                }

                @Override // com.hihonor.voicekit.voiceadd.service.AiEngineService.ServiceCallback
                public void onServiceConnected(ComponentName className, IBinder service) {
                    LogUtil.info(VoiceAddServiceImpl.TAG, "VOICE_ADD_SDK personal add engine service connected");
                    try {
                        VoiceAddServiceImpl.this.voiceAddService = IVoiceAdd.Stub.asInterface(service);
                        VoiceAddServiceImpl.this.initListenerAdapter = new InitListenerAdapter(VoiceAddServiceImpl.this.initListener);
                        VoiceAddServiceImpl.this.voiceAddWrapper = new VoiceAddWrapper(VoiceAddServiceImpl.this.voiceAddService);
                        if (isLoadResource) {
                            LogUtil.info(VoiceAddServiceImpl.TAG, "VOICE_ADD_SDK load personal add engine resources");
                            VoiceAddServiceImpl.this.voiceAddService.init(VoiceAddServiceImpl.this.initParams, VoiceAddServiceImpl.this.initListenerAdapter);
                        }
                        // Success is reported locally as soon as init returns, or straight away
                        // when isLoadResource is false. It does not wait for the engine's own
                        // callback through the same adapter.
                        VoiceAddServiceImpl.this.initListenerAdapter.onInitSuccess();
                    } catch (IllegalStateException | NullPointerException e) {
                        LogUtil.error(VoiceAddServiceImpl.TAG, "VOICE_ADD_SDK personal add service init error");
                        VoiceAddServiceImpl.this.bindError();
                    } catch (RemoteException e) {
                        LogUtil.error(VoiceAddServiceImpl.TAG, "VOICE_ADD_SDK personal add service init RemoteException: " + e.getMessage());
                        VoiceAddServiceImpl.this.bindError();
                    }
                }

                @Override // com.hihonor.voicekit.voiceadd.service.AiEngineService.ServiceCallback
                public void onServiceDisconnected(ComponentName className) {
                    LogUtil.info(VoiceAddServiceImpl.TAG, "VOICE_ADD_SDK personal add service disconnected");
                    VoiceAddServiceImpl.this.initListenerAdapter = null;
                    VoiceAddServiceImpl.this.voiceAddService = null;
                    VoiceAddServiceImpl.this.onErrorSafely(1006, "personal add service disconnected");
                }
            };
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Uses the adapter when one exists, and otherwise falls back to onErrorSafely; both routes
     * deliver 1006 and "bind error" to a listener. A RemoteException from the adapter is only
     * logged.
     */
    public final void bindError() {
        InitListenerAdapter adapter = this.initListenerAdapter;
        if (adapter == null) {
            onErrorSafely(1006, "bind error");
            return;
        }
        try {
            adapter.onInitError(1006, "bind error");
        } catch (RemoteException e) {
            LogUtil.error(TAG, "VOICE_ADD_SDK personal add service init RemoteException: " + e.getMessage());
        }
    }

    @Override // com.hihonor.voicekit.voiceadd.interfaces.VoiceAddService
    public void init(Map<String, String> parameters, InitListener listener) {
        LogUtil.info(TAG, "VOICE_ADD_SDK start init personal add engine");
        // Null arguments throw. After destroyEngine the listener gets 1007 instead of a bind
        // attempt. Otherwise the parameters and listener are stored before bindService, so the
        // connection callback can read them.
        if (parameters == null || listener == null) {
            throw new NullPointerException("init parameters or listener is null");
        } else if (isAiEngineDead()) {
            listener.onError(1007, "init call dead aiengine");
        } else {
            this.initListener = listener;
            this.initParams = parameters;
            this.aiEngineService.bindService("voiceadd_binder", this.serviceCallback);
        }
    }

    @Override // com.hihonor.voicekit.voiceadd.interfaces.VoiceAddService
    public void getAddResult(Bundle params, DetectorCallback detectorListener) throws RemoteException {
        LogUtil.info(TAG, "VOICE_ADD_SDK start getAddResult(");
        if (this.voiceAddWrapper == null) {
            LogUtil.error(TAG, "VOICE_ADD_SDK voiceAddWrapper is null, return");
            return;
        }
        // Each call replaces detectorCallback and builds a fresh adapter, so only the latest
        // callback is held.
        this.detectorCallback = detectorListener;
        this.detectorCallbackAdapter = new DetectorCallbackAdapter(this.detectorCallback);
        this.voiceAddWrapper.getAddResult(params, this.detectorCallbackAdapter);
    }

    @Override // com.hihonor.voicekit.voiceadd.interfaces.VoiceAddService
    public void startDetector(String personId, float[] feature, DetectorCallback callback) throws RemoteException {
        LogUtil.info(TAG, "VOICE_ADD_SDK start detector");
        // Argument checks run before the wrapper check, so nulls throw even before the service
        // connects. With no wrapper, the call is only logged.
        if (personId == null || feature == null) {
            throw new NullPointerException("detector param is null");
        } else if (callback == null) {
            throw new NullPointerException("detectorCallback is null");
        } else if (this.voiceAddWrapper == null) {
            LogUtil.error(TAG, "VOICE_ADD_SDK voiceAddWrapper is null, return");
        } else {
            this.detectorCallback = callback;
            this.detectorCallbackAdapter = new DetectorCallbackAdapter(this.detectorCallback);
            this.voiceAddWrapper.startDetector(personId, feature, this.detectorCallbackAdapter);
        }
    }

    @Override // com.hihonor.voicekit.voiceadd.interfaces.VoiceAddService
    public void stopDetector(String personId) throws RemoteException {
        LogUtil.info(TAG, "VOICE_ADD_SDK stop detector");
        // A null personId throws even before the service connects; with no wrapper, the stop is
        // skipped with a log entry.
        if (personId != null) {
            VoiceAddWrapper wrapper = this.voiceAddWrapper;
            if (wrapper == null) {
                LogUtil.error(TAG, "VOICE_ADD_SDK voiceAddWrapper is null, return");
            } else {
                wrapper.stopDetector(personId);
            }
        } else {
            throw new NullPointerException("stop detector appId is null");
        }
    }

    @Override // com.hihonor.voicekit.voiceadd.interfaces.VoiceAddService
    public void destroyEngine() throws RemoteException {
        LogUtil.info(TAG, "VOICE_ADD_SDK destroy engine");
        // The engine is told to destroy before the binding is dropped. Afterwards aiEngineService
        // is null, so isAiEngineDead returns true and a later init reports 1007 instead of binding
        // again.
        VoiceAddWrapper wrapper = this.voiceAddWrapper;
        if (wrapper != null) {
            wrapper.destroyEngine();
            this.voiceAddWrapper = null;
        }
        AiEngineService engineService = this.aiEngineService;
        if (engineService != null) {
            engineService.unbindService();
            this.aiEngineService = null;
        }
        this.serviceCallback = null;
        this.initListener = null;
        this.initListenerAdapter = null;
        this.detectorCallbackAdapter = null;
    }

    /**
     * Reports only if a listener is stored, so an error that occurs before init or after
     * destroyEngine is dropped.
     */
    public final void onErrorSafely(int errorCode, String errorMsg) {
        InitListener listener = this.initListener;
        if (listener != null) {
            listener.onError(errorCode, errorMsg);
        }
    }

    public final boolean isAiEngineDead() {
        return this.aiEngineService == null;
    }
}
