package com.hihonor.voicekit.voiceengine.service;

import android.os.RemoteException;

import com.hihonor.voicekit.voiceengine.interfaces.VoiceEngineListener;

/**
 * to Listen to Error And Voice Service Initialization notification
 *
 */
public class VoiceEngineListenerAdapter extends IVoiceEngineListener.Stub {
    public VoiceEngineListener voiceServiceListener;
    public boolean isInited = false;

    /**
     * A null listener is rejected here. The null checks in the callbacks only matter after
     * release() has cleared it.
     */
    public VoiceEngineListenerAdapter(final VoiceEngineListener voiceServiceListener) {
        if (voiceServiceListener == null) {
            throw new NullPointerException();
        }
        this.voiceServiceListener = voiceServiceListener;
    }

    /**
     * the callback when voice service initialization finished
     */
    @Override
    public void onInited() throws RemoteException {
        // The flag is set before forwarding, so isInited() already returns true inside the
        // listener's onInited.
        isInited = true;
        if (voiceServiceListener != null) {
            voiceServiceListener.onInited();
        }
    }

    /**
     * error callback
     *
     * @param errCode error code
     * @param errMsg  error message
     */
    @Override
    public void onError(final int errCode, final String errMsg) throws RemoteException {
        if (voiceServiceListener != null) {
            voiceServiceListener.onError(errCode, errMsg);
        }
    }

    /**
     * whether the SDK is initialized
     */
    public boolean isInited() {
        return isInited;
    }

    /**
     * release the listener resource
     */
    public void release() {
        // After release, callbacks that still arrive over the binder are dropped and not
        // forwarded.
        if (voiceServiceListener != null) {
            voiceServiceListener = null;
        }
    }
}
