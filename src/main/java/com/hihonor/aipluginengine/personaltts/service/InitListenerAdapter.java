/*
 * Receives initialization results as a Binder stub and forwards success, or an error's code and
 * message unchanged, to the InitListener given at construction.
 */
package com.hihonor.aipluginengine.personaltts.service;

import android.os.RemoteException;

import com.hihonor.aipluginengine.personaltts.interfaces.InitListener;

/**
 * InitListenerAdapter类
 *
 */
public class InitListenerAdapter extends IResultListener.Stub {
    public final InitListener initListener;

    public InitListenerAdapter(InitListener initListener) {
        if (initListener != null) {
            this.initListener = initListener;
        } else {
            // throw null raises NullPointerException, so a null listener is rejected before any
            // result can arrive.
            throw null;
        }
    }

    public void onInitSuccess() throws RemoteException {
        if (this.initListener != null) {
            this.initListener.onSuccess();
        }
    }

    public void onInitError(int code, String message) throws RemoteException {
        if (this.initListener != null) {
            this.initListener.onError(code, message);
        }
    }
}
