/*
 * Wraps the app's VoiceServiceListener in a Binder stub that the remote voice service calls back:
 * onInited and onError are forwarded while a listener is held, and onInited also sets a flag
 * readable through isInited. release drops the listener, after which remote calls still arrive but
 * are ignored.
 */
package com.hihonor.aipluginengine.voiceservice.service;

import android.os.RemoteException;

import com.hihonor.aipluginengine.voiceservice.interfaces.VoiceServiceListener;
import com.hihonor.aipluginengine.voiceservice.remote.IVoiceServiceListener;

import java.util.Objects;

/**
 * Forwards remote initialization callbacks to a {@link VoiceServiceListener}.
 *
 */
public class VoiceServiceListenerAdapter extends IVoiceServiceListener.Stub
{
    public boolean isInited = false;

    public VoiceServiceListener voiceServiceListener;


    /**
     * VoiceServiceListener constructor.
     *
     * @param voiceServiceListener Original {@link VoiceServiceListener} instance.
     */
    public VoiceServiceListenerAdapter(VoiceServiceListener voiceServiceListener)
    {
        // requireNonNull throws NullPointerException for a null listener, so every adapter starts
        // with one.
        this.voiceServiceListener = Objects.requireNonNull(voiceServiceListener);
    }

    @Override
    public void onInited() throws RemoteException
    {
        isInited = true;
        // The check is needed because release may already have cleared the listener; the flag is
        // set either way.
        if (voiceServiceListener != null)
        {
            voiceServiceListener.onInited();
        }
    }


    @Override
    public void onError(int errCode, String errorMsg) throws RemoteException
    {
        if (voiceServiceListener != null)
        {
            voiceServiceListener.onError(errCode, errorMsg);
        }
    }

    public boolean isInited()
    {
        return isInited;
    }

    public void release()
    {
        if (voiceServiceListener != null)
        {
            voiceServiceListener = null;
        }
    }

}
