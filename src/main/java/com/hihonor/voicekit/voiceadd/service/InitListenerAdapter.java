/*
 * Bridges the binder-side init callbacks to an app-facing InitListener. onInitSuccess is passed on
 * as onSuccess, and onInitError's code and message reach onError unchanged.
 */
package com.hihonor.voicekit.voiceadd.service;

import android.os.RemoteException;

import com.hihonor.voicekit.voiceadd.interfaces.InitListener;

public class InitListenerAdapter extends IResultListener.Stub {
    public final InitListener initListener;

    /**
     * A null listener is refused at construction with NullPointerException.
     */
    public InitListenerAdapter(InitListener initListener) {
        if (initListener != null) {
            this.initListener = initListener;
            return;
        }
        throw new NullPointerException();
    }

    @Override // com.hihonor.voicekit.voiceadd.service.IResultListener
    public void onInitSuccess() throws RemoteException {
        InitListener listener = this.initListener;
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override // com.hihonor.voicekit.voiceadd.service.IResultListener
    public void onInitError(int code, String msg) throws RemoteException {
        InitListener listener = this.initListener;
        if (listener != null) {
            listener.onError(code, msg);
        }
    }
}
