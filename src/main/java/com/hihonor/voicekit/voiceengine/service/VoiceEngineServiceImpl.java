/*
 * Binds to a remote voice engine service through ServiceConnector. When the connection arrives, it
 * wraps the binder, passes the stored init parameters and a listener adapter to the remote init,
 * and then notifies the caller. A null serviceConnector marks the object as destroyed, and destroy
 * cannot be undone. A null voiceEngineService means not yet connected or already disconnected, and
 * while it is null the update and dismiss calls send nothing.
 */
package com.hihonor.voicekit.voiceengine.service;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.voiceengine.interfaces.VoiceEngineListener;
import com.hihonor.voicekit.voiceengine.interfaces.VoiceEngineService;
import com.hihonor.voicekit.voiceengine.interfaces.VoiceEngineUpdateListener;
import com.hihonor.voicekit.voiceengine.utils.LogUtil;

import java.util.Map;

/**
 * the detail implement of voice service flow
 *
 */
public class VoiceEngineServiceImpl implements VoiceEngineService {
    public static final String TAG = "VoiceEngineServiceImpl";
    /**
     * Remote proxy; it is set in onServiceConnected and cleared in onServiceDisconnected, so every
     * remote call checks it for null first.
     */
    public IVoiceEngineService voiceEngineService;
    /**
     * Set to null only by destroy, and isDisconnected reads that null as the destroyed state.
     */
    public ServiceConnector serviceConnector;
    public ServiceConnector.ServiceCallback serviceCallback;
    public VoiceEngineListenerAdapter aidlVoiceEngineListenerAdapter;
    public Map<String, String> initParams;
    public VoiceEngineListener voiceEngineListener;
    public VoiceEngineUpdateListenerAdapter aidlVoiceEngineUpdateListenerAdapter;
    public VoiceEngineUpdateListener voiceEngineUpdateListener;

    /**
     * Only builds the connector and callback; no binding happens until init passes serviceCallback
     * to bindService.
     */
    public VoiceEngineServiceImpl(Context context) {
        serviceConnector = new ServiceConnector(context);
        serviceCallback = new ServiceConnector.ServiceCallback() {
            @Override
            public void onServiceError(int type, String msg) {
                onErrorSafely(type, msg);
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtil.info(TAG, "voiceengine service connected");
                // bindService may have been called before destroy while this callback
                // arrives after destroy; in that case there is nothing to initialize
                if (isDisconnected()) {
                    return;
                }
                try {
                    // The caller's listener is told onInited directly once the remote init call
                    // returns without throwing, separately from any onInited the service sends
                    // through the adapter.
                    voiceEngineService = IVoiceEngineService.Stub.asInterface(service);
                    aidlVoiceEngineListenerAdapter = new VoiceEngineListenerAdapter(voiceEngineListener);
                    voiceEngineService.init(initParams, aidlVoiceEngineListenerAdapter);
                    voiceEngineListener.onInited();
                } catch (NullPointerException | IllegalStateException e) {
                    LogUtil.error(TAG, "voiceengine service init error");
                } catch (RemoteException e) {
                    LogUtil.error(TAG, "voiceengine service init RemoteException");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtil.info(TAG, "voice service disconnected");
                // remove the inner listener when voice service disconnect,so release the resource
                aidlVoiceEngineListenerAdapter = null;
                voiceEngineService = null;
                onErrorSafely(1006,
                        "service disconnected");
            }
        };
    }

    @Override
    public void init(Map<String, String> initParams, VoiceEngineListener voiceEngineListener) {
        LogUtil.info(TAG, "init called");
        // Rejected up front because the connection callback dereferences this listener when it
        // initializes the service.
        if (voiceEngineListener == null) {
            throw new NullPointerException("VoiceEngineListener shall not be null");
        }
        // after destroy the engine can not be initialized again, report an error instead
        if (serviceConnector == null) {
            // After destroy the error is delivered synchronously, and neither the params nor the
            // listener are stored.
            voiceEngineListener.onError(1007, "init call dead voiceengine");
            return;
        }
        this.initParams = initParams;
        this.voiceEngineListener = voiceEngineListener;
        // Binding is asynchronous; the outcome arrives through serviceCallback.
        serviceConnector.bindService(serviceCallback);
    }

    @Override
    public void destroy() {
        LogUtil.info(TAG, "destroy");

        if (serviceConnector != null) {
            // The connector is nulled after unbinding, so an onServiceConnected that arrives late
            // sees isDisconnected and returns without initializing.
            serviceConnector.unbindService();
            serviceConnector = null;
        }
        serviceCallback = null;
        // Releasing the adapters stops remote callbacks that arrive later from reaching the
        // caller's listeners.
        if (aidlVoiceEngineListenerAdapter != null) {
            aidlVoiceEngineListenerAdapter.release();
            aidlVoiceEngineListenerAdapter = null;
        }
        if (aidlVoiceEngineUpdateListenerAdapter != null) {
            aidlVoiceEngineUpdateListenerAdapter.release();
            aidlVoiceEngineUpdateListenerAdapter = null;
        }
        voiceEngineListener = null;
        voiceEngineUpdateListener = null;
    }

    @Override
    public void checkAppMarketUpdateAndShowDialog(VoiceEngineUpdateListener voiceEngineUpdateListener) {
        LogUtil.info(TAG, "checkAppMarketUpdateAndShowDialog");
        try {
            this.voiceEngineUpdateListener = voiceEngineUpdateListener;
            // The previous adapter is released so its outstanding remote callbacks no longer reach
            // the old listener.
            if (aidlVoiceEngineUpdateListenerAdapter != null) {
                aidlVoiceEngineUpdateListenerAdapter.release();
            }
            // A null listener makes this constructor throw NullPointerException, which is not
            // caught here and reaches the caller.
            aidlVoiceEngineUpdateListenerAdapter = new VoiceEngineUpdateListenerAdapter(voiceEngineUpdateListener);
            // When not connected, the new listener is kept but no request is sent, so no callback
            // follows.
            if (voiceEngineService != null) {
                voiceEngineService.checkAppMarketUpdateAndShowDialog(
                        aidlVoiceEngineUpdateListenerAdapter);
            }
        } catch (RemoteException e) {
            LogUtil.error(TAG, "checkAppMarketUpdateAndShowDialog remote exception");
        }
    }

    @Override
    public void checkAppMarketUpdate(VoiceEngineUpdateListener voiceEngineUpdateListener) {
        LogUtil.info(TAG, "checkAppMarketUpdate");
        try {
            this.voiceEngineUpdateListener = voiceEngineUpdateListener;
            // Same replacement order as checkAppMarketUpdateAndShowDialog: release the old
            // adapter, then wrap the new listener.
            if (aidlVoiceEngineUpdateListenerAdapter != null) {
                aidlVoiceEngineUpdateListenerAdapter.release();
            }
            aidlVoiceEngineUpdateListenerAdapter = new VoiceEngineUpdateListenerAdapter(
                    voiceEngineUpdateListener);
            if (voiceEngineService != null) {
                voiceEngineService.checkAppMarketUpdate(aidlVoiceEngineUpdateListenerAdapter);
            }
        } catch (RemoteException e) {
            LogUtil.error(TAG, "checkAppMarketUpdate remote exception");
        }
    }

    @Override
    public void dismissUpdateDialog() {
        LogUtil.info(TAG, "dismissUpdateDialog");
        try {
            if (voiceEngineService != null) {
                voiceEngineService.dismissUpdateDialog();
            }
        } catch (RemoteException e) {
            LogUtil.error(TAG, "dismissUpdateDialog remote exception");
        }
    }

    /*
     * notify the listener of an error if it is still set
     */
    public final void onErrorSafely(int errCode, String errMsg) {
        // The listener is null after destroy, so errors reported after that point are dropped.
        if (voiceEngineListener != null) {
            voiceEngineListener.onError(errCode, errMsg);
        }
    }

    /*
     * check the status of service connection
     */
    public final boolean isDisconnected() {
        // True only after destroy; a lost service connection leaves the connector set.
        return serviceConnector == null;
    }


}
