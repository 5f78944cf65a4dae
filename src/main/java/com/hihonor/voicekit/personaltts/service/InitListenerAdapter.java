/*
 * Receives init results on the binder side as an IResultListener.Stub and forwards each to the
 * app-level InitListener given at construction; a null listener makes the constructor throw
 * NullPointerException.
 */
package com.hihonor.voicekit.personaltts.service;

import android.os.RemoteException;

import com.hihonor.voicekit.personaltts.interfaces.InitListener;

import java.util.Objects;

/**
 * 初始化回调接口适配器
 *
 */
public class InitListenerAdapter extends IResultListener.Stub {

    public final InitListener initListener;

    public InitListenerAdapter(InitListener initListener) {
        this.initListener = Objects.requireNonNull(initListener);
    }

    @Override
    public void onInitSuccess() throws RemoteException {
        if (initListener != null) {
            initListener.onSuccess();
        }
    }

    @Override
    public void onInitError(int errorCode, String message) throws RemoteException {
        if (initListener != null) {
            initListener.onError(errorCode, message);
        }
    }
}
