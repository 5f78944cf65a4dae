/*
 * Guards calls to another IVoiceAdd: it checks required arguments, forwards the call, and logs any
 * RemoteException instead of passing it up. Null required arguments raise NullPointerException
 * before anything is sent. getAddResult and destroyEngine forward without any argument checks.
 */
package com.hihonor.voicekit.voiceadd.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.voiceadd.utils.LogUtil;

import java.util.Map;

public class VoiceAddWrapper implements IVoiceAdd {
    public static final String TAG = "VoiceAddWrapper";
    public final IVoiceAdd voiceAdd;

    public VoiceAddWrapper(IVoiceAdd voiceAdd) {
        this.voiceAdd = voiceAdd;
    }

    @Override // com.hihonor.voicekit.voiceadd.service.IVoiceAdd
    public void init(Map<String, String> parameters, IResultListener listener) throws RemoteException {
        if (parameters == null || listener == null) {
            throw new NullPointerException("init parameters or listener is null");
        }
        // A RemoteException is logged and swallowed, so the caller sees a normal return even
        // though the method still declares it.
        try {
            this.voiceAdd.init(parameters, listener);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "VOICE_ADD_SDK init exception:" + e.getMessage());
        }
    }

    @Override // com.hihonor.voicekit.voiceadd.service.IVoiceAdd
    public void startDetector(String appId, float[] audio, IDetectorListener listener) throws RemoteException {
        // Both argument checks run before the listener check, so a null appId or audio is reported
        // ahead of a null listener.
        if (appId == null || audio == null) {
            throw new NullPointerException("detector param is null");
        } else if (listener != null) {
            try {
                this.voiceAdd.startDetector(appId, audio, listener);
            } catch (RemoteException e) {
                LogUtil.error(TAG, "VOICE_ADD_SDK start detector exception:" + e.getMessage());
            }
        } else {
            throw new NullPointerException("listener is null");
        }
    }

    @Override // com.hihonor.voicekit.voiceadd.service.IVoiceAdd
    public void stopDetector(String appId) throws RemoteException {
        if (appId != null) {
            try {
                this.voiceAdd.stopDetector(appId);
            } catch (RemoteException e) {
                LogUtil.error(TAG, "VOICE_ADD_SDK stop detector exception:" + e.getMessage());
            }
        } else {
            throw new NullPointerException("stop detector appId is null");
        }
    }

    @Override // com.hihonor.voicekit.voiceadd.service.IVoiceAdd
    public void destroyEngine() throws RemoteException {
        try {
            this.voiceAdd.destroyEngine();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "VOICE_ADD_SDK destroy engine exception:" + e.getMessage());
        }
    }

    @Override // com.hihonor.voicekit.voiceadd.service.IVoiceAdd
    public void getAddResult(Bundle bundle, IDetectorListener listener) throws RemoteException {
        try {
            this.voiceAdd.getAddResult(bundle, listener);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "VOICE_ADD_SDK start detector exception:" + e.getMessage());
        }
    }

    /**
     * Returns null rather than a binder, so this object cannot itself be passed across processes
     * as an IVoiceAdd.
     */
    public IBinder asBinder() {
        return null;
    }
}
