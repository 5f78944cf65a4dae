/*
 * Receives synthesis events as an ISynthesisListener stub and forwards each unchanged to the app's
 * SynthesisCallback; with a null callback, every event except a null audio is dropped.
 */
package com.hihonor.aipluginengine.personaltts.service;

import android.os.RemoteException;

import com.hihonor.aipluginengine.personaltts.interfaces.SynthesisCallback;

/**
 * SynthesisCallbackAdapter
 *
 */
public class SynthesisCallbackAdapter extends ISynthesisListener.Stub {
    public final SynthesisCallback synthesisCallback;

    public SynthesisCallbackAdapter(SynthesisCallback callback) {
        this.synthesisCallback = callback;
    }

    @Override
    public void onStart() throws RemoteException {
        if (this.synthesisCallback != null) {
            this.synthesisCallback.onStart();
        }
    }

    @Override
    public void onDone() throws RemoteException {
        if (this.synthesisCallback != null) {
            this.synthesisCallback.onDone();
        }
    }

    @Override
    public void onError(int code, String message) throws RemoteException {
        if (this.synthesisCallback != null) {
            this.synthesisCallback.onError(code, message);
        }
    }

    /**
     * A null audio string throws NullPointerException before the callback check, so it fails even
     * when no callback is set; non-null audio is forwarded only when a callback exists.
     */
    @Override
    public void onAudioAvailable(String audio) throws RemoteException {
        if (audio != null) {
            if (this.synthesisCallback != null) {
                this.synthesisCallback.onAudioAvailable(audio);
            }
        } else {
            throw new NullPointerException("audio callback is null");
        }
    }
}
