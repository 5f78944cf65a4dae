/*
 * Receives synthesis events through a Binder listener stub and forwards each one, with its
 * arguments unchanged, to a wrapped SynthesisCallback. The callback may be null, and then every
 * method returns without doing anything, except the audio event, which still checks its file name.
 */
package com.hihonor.voicekit.personaltts.service;

import android.os.RemoteException;

import com.hihonor.voicekit.personaltts.interfaces.SynthesisCallback;

public class SynthesisCallbackAdapter extends ISynthesisListener.Stub {
    public final SynthesisCallback synthesisCallback;

    public SynthesisCallbackAdapter(SynthesisCallback synthesisCallback) {
        this.synthesisCallback = synthesisCallback;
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
    public void onError(int errorCode, String errorMessage) throws RemoteException {
        if (this.synthesisCallback != null) {
            this.synthesisCallback.onError(errorCode, errorMessage);
        }
    }

    @Override
    public void onAudioAvailable(String fileName) throws RemoteException {
        // A null file name is rejected before the callback test, so it throws NullPointerException
        // even when no callback is wrapped.
        if (fileName == null) {
            throw new NullPointerException("audio callback is null");
        }
        if (this.synthesisCallback != null) {
            this.synthesisCallback.onAudioAvailable(fileName);
        }
    }
}
