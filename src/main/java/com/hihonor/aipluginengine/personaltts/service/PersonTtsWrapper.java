/*
 * Wraps an IPersonTts binder so that a RemoteException from the remote call is logged instead of
 * propagated. Each method makes a single call on the held personTts. Null-argument checks throw
 * NullPointerException before that call, except in loadCacheAudio, which passes its arguments
 * unchecked.
 */
package com.hihonor.aipluginengine.personaltts.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.personaltts.utils.LogUtil;

import java.util.Map;

/**
 * PersonTtsWrapper
 *
 */
public class PersonTtsWrapper implements IPersonTts {
    public static final String TAG = "PersonTtsWrapper";
    /**
     * May be null when built from a null binder; each forwarding method would then throw
     * NullPointerException at its call.
     */
    public final IPersonTts personTts;

    /**
     * Returns null: the wrapper is used locally and exposes no binder of its own.
     */
    public IBinder asBinder() {
        return null;
    }

    public PersonTtsWrapper(IPersonTts ttsBinder) {
        this.personTts = ttsBinder;
    }

    @Override
    public void init(Map<String, String> params, IResultListener listener) throws RemoteException {
        if (params == null || listener == null) {
            throw new NullPointerException("init parameters or listener is null");
        }
        // Catching here means callers never see a RemoteException despite the throws clause; a
        // failed remote call shows up only as a log line.
        try {
            this.personTts.init(params, listener);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK init exception:" + e.getMessage());
        }
    }

    @Override
    public void startSynthesis(String appId, String text, String speaker, ISynthesisListener listener) throws RemoteException {
        if (appId == null || text == null || speaker == null) {
            throw new NullPointerException("synthesis param is null");
        } else if (listener == null) {
            throw new NullPointerException("listener is null");
        } else {
            try {
                this.personTts.startSynthesis(appId, text, speaker, listener);
            } catch (RemoteException e) {
                LogUtil.error(TAG, "PERSONAL_TTS_SDK start synthesis exception:" + e.getMessage());
            }
        }
    }

    @Override
    public void stopSynthesis(String appId) throws RemoteException {
        if (appId == null) {
            throw new NullPointerException("stop synthesis appId is null");
        }
        try {
            this.personTts.stopSynthesis(appId);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK stop synthesis exception:" + e.getMessage());
        }
    }

    /**
     * Catching RemoteException lets PersonServiceImpl.destroyEngine go on to unbind even when the
     * engine is already gone.
     */
    public void destroyEngine() throws RemoteException {
        try {
            this.personTts.destroyEngine();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK destroy engine exception:" + e.getMessage());
        }
    }

    @Override
    public void startStreamSynthesis(Bundle params, ISynthesisListener listener) throws RemoteException {
        if (params == null || listener == null) {
            throw new NullPointerException("synthesis bundle or listener is null");
        }
        try {
            this.personTts.startStreamSynthesis(params, listener);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK start synthesis exception:" + e.getMessage());
        }
    }

    /**
     * No null checks here: a null bundle or listener is handed to the remote interface as is.
     */
    @Override
    public void loadCacheAudio(Bundle params, ISynthesisListener listener) throws RemoteException {
        try {
            this.personTts.loadCacheAudio(params, listener);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK start synthesis exception:" + e.getMessage());
        }
    }
}
