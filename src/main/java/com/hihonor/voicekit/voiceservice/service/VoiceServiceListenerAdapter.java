/*
 * Receives the remote service's init and error callbacks as a binder stub and forwards them to the
 * app's VoiceServiceListener. release stops the forwarding, while isInited records whether the
 * remote side reported init.
 */
package com.hihonor.voicekit.voiceservice.service;

import android.os.RemoteException;

import com.hihonor.voicekit.voiceservice.interfaces.VoiceServiceListener;
import com.hihonor.voicekit.voiceservice.remote.IVoiceServiceListener;

import java.util.Objects;

public class VoiceServiceListenerAdapter extends IVoiceServiceListener.Stub {

    public VoiceServiceListener voiceServiceListener;
    /**
     * Becomes true on the first onInited and is never reset, not even by release.
     */
    public boolean isInited = false;

    public VoiceServiceListenerAdapter(VoiceServiceListener voiceServiceListener) {
        Objects.requireNonNull(voiceServiceListener);
        this.voiceServiceListener = voiceServiceListener;
    }

    @Override
    public void onInited() throws RemoteException {
        // The flag is set before the listener check, so init is still recorded after release.
        isInited = true;
        // A local copy keeps a release on another thread between the check and the call from
        // making this call through null.
        VoiceServiceListener voiceServiceListener = this.voiceServiceListener;
        if (voiceServiceListener != null) {
            voiceServiceListener.onInited();
        }
    }

    @Override
    public void onError(int code, String message) throws RemoteException {
        VoiceServiceListener voiceServiceListener = this.voiceServiceListener;
        if (voiceServiceListener != null) {
            voiceServiceListener.onError(code, message);
        }
    }

    public boolean isInited() {
        return isInited;
    }

    public void release() {
        if (voiceServiceListener != null) {
            voiceServiceListener = null;
        }
    }

}
