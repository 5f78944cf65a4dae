/*
 * Wraps the engine's binder interface to validate arguments and to log remote failures before
 * passing them on or dropping them. PersonServiceImpl builds one per connection around the proxy
 * from asInterface and routes every engine call through it. Each method forwards to the same
 * method on the wrapped object.
 */
package com.hihonor.voicekit.personaltts.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.personaltts.utils.LogUtil;

import java.util.Map;

/**
 * IPersonTts 包装类，记录远程调用异常
 */

public class PersonTtsWrapper implements IPersonTts {

    /**
     * Forwards calls to the binder proxy. Null arguments throw NullPointerException before any
     * remote call. A RemoteException from starting synthesis is logged and rethrown; from other
     * calls it is logged and swallowed, so callers never see one there despite the throws clauses.
     */
    public static final String TAG = PersonTtsWrapper.class.getSimpleName();

    /**
     * Never reassigned; a null proxy makes each forwarding call throw NullPointerException after
     * any argument checks.
     */
    public final IPersonTts personTts;

    public PersonTtsWrapper(IPersonTts personTtsService) {
        personTts = personTtsService;
    }

    @Override
    public void init(Map<String, String> params, final IResultListener listener) throws RemoteException {
        if (params == null || listener == null) {
            throw new NullPointerException("init parameters or listener is null");
        }
        try {
            personTts.init(params, listener);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK init exception:" + e.getMessage());
        }
    }

    @Override
    public void startSynthesis(String appId, String toneId, String text,
                               final ISynthesisListener synthesisCallBack)
            throws RemoteException {
        if (appId == null || toneId == null || text == null) {
            throw new NullPointerException("synthesis param is null");
        }
        if (synthesisCallBack == null) {
            throw new NullPointerException("listener is null");
        }
        try {
            personTts.startSynthesis(appId, toneId, text, synthesisCallBack);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK start synthesis exception:" + e.getMessage());
            // Rethrown, so PersonServiceImpl.startSynthesis passes it on to its own caller.
            throw e;
        }
    }

    @Override
    public void stopSynthesis(String appId) throws RemoteException {
        if (appId == null) {
            throw new NullPointerException("stop synthesis appId is null");
        }
        try {
            personTts.stopSynthesis(appId);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK stop synthesis exception:" + e.getMessage());
        }
    }

    @Override
    public void destroyEngine() throws RemoteException {
        try {
            personTts.destroyEngine();
        } catch (RemoteException e) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK destroy engine exception:" + e.getMessage());
        }
    }

    @Override
    public IBinder asBinder() {
        // Returns null because the wrapper is a local object with no binder of its own.
        return null;
    }

    @Override
    public void startStreamSynthesis(Bundle params, final ISynthesisListener listener)
            throws RemoteException {
        if (params == null || listener == null) {
            throw new NullPointerException("synthesis bundle or listener is null");
        }
        try {
            personTts.startStreamSynthesis(params, listener);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK start synthesis exception:" + e.getMessage());
            // Rethrown like startSynthesis, so stream synthesis failures reach PersonServiceImpl's
            // caller.
            throw e;
        }
    }

    @Override
    public void loadCacheAudio(Bundle params, ISynthesisListener listener)
            throws RemoteException {
        try {
            // Unlike the other forwarding methods, no arguments are checked here, so nulls go
            // straight to the proxy.
            personTts.loadCacheAudio(params, listener);
        } catch (RemoteException e) {
            LogUtil.error(TAG, "PERSONAL_TTS_SDK start synthesis exception:" + e.getMessage());
        }
    }
}
