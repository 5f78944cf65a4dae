/*
 * Forwards each engine operation to the remote interface it was built with, logging the operation
 * and its parameters before the call. The impl creates one per service connection and drops it on
 * destroy or disconnect.
 */
package com.hihonor.voicekit.multilingualtranslation.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.multilingualtranslation.remote.IMultilingualTranslation;
import com.hihonor.voicekit.multilingualtranslation.remote.IMultilingualTranslationListener;
import com.hihonor.voicekit.voice.utils.LogUtil;

/**
 * Proxy that catches RemoteException on every call and only logs it, except initEngine, which
 * rethrows it unchecked. Any other failed remote call looks like a success to the caller.
 */
public class MultilingualTranslationWrapper implements IMultilingualTranslation {
    public static final String TAG = MultilingualTranslationWrapper.class.getCanonicalName();

    /**
     * Proxy obtained from the plugin service; if it was built with null, every call here throws
     * NullPointerException.
     */
    public IMultilingualTranslation translation;

    /**
     * wrapper
     * @param inst service
     */
    public MultilingualTranslationWrapper(IMultilingualTranslation inst) {
        this.translation = inst;
    }

    @Override
    public void initEngine(Bundle params, IMultilingualTranslationListener listener) {
        LogUtil.info(TAG, "init, params: " + params + "listener: " + listener);
        try {
            this.translation.initEngine(params, listener);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
            // The unchecked rethrow lets the connection task in the impl catch this as
            // IllegalStateException and report error 1003 to the client.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void startEngine(Bundle params) {
        LogUtil.info(TAG, "start, params: " + params);
        try {
            this.translation.startEngine(params);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void writeAudio(Bundle params, byte[] audio) {
        // Only the parameters are logged, never the audio bytes.
        LogUtil.info(TAG, "write, params: " + params);
        try {
            this.translation.writeAudio(params, audio);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void stopEngine(Bundle params) {
        LogUtil.info(TAG, "stop, params: " + params);
        try {
            this.translation.stopEngine(params);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void cancelEngine(Bundle params) {
        LogUtil.info(TAG, "cancel, params: " + params);
        try {
            this.translation.cancelEngine(params);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void destroyEngine(Bundle params) {
        LogUtil.info(TAG, "destroy, params: " + params);
        try {
            // The impl calls this before unbinding, so the proxy is normally still connected at
            // this point.
            this.translation.destroyEngine(params);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void updateEngine(Bundle params) {
        LogUtil.info(TAG, "update, params: " + params);
        try {
            this.translation.updateEngine(params);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public IBinder asBinder() {
        return translation.asBinder();
    }
}
