/*
 * Forwards remote translation callbacks to a client AiTranslationListener and records whether
 * onInited has arrived. AiTextTranslationImpl reads that flag through isInited() as its readiness
 * signal. The flag is set before forwarding and never reset, so a listener that throws still
 * leaves the adapter marked inited.
 */
package com.hihonor.voicekit.voice.service.translation;

import android.os.RemoteException;

import com.hihonor.voicekit.voice.interfaces.translation.AiTranslationListener;
import com.hihonor.voicekit.voice.remote.translation.ITranslationListener;

import java.util.Objects;

/**
 * AiTranslationListenerAdapter for com module
 *
 */
public class AiTranslationListenerAdapter extends ITranslationListener.Stub {
    public AiTranslationListener mListener = null;
    public boolean mIsInited = false;

    public AiTranslationListenerAdapter(AiTranslationListener listener) {
        Objects.requireNonNull(listener);
        this.mListener = listener;
    }

    @Override
    public void onInited() throws RemoteException {
        this.mIsInited = true;
        this.mListener.onInited();
    }

    @Override
    public void onError(int errCode, String errorMsg) throws RemoteException {
        this.mListener.onError(errCode, errorMsg);
    }

    public boolean isInited() {
        return mIsInited;
    }
}
