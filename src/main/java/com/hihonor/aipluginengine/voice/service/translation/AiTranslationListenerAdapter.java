/*
 * Adapts remote translation callbacks to the app-level AiTranslationListener and records whether
 * onInited has been received. AiTextTranslationImpl reads isInited to decide whether the remote
 * translation object is ready for detect.
 */
package com.hihonor.aipluginengine.voice.service.translation;

import android.os.RemoteException;

import com.hihonor.aipluginengine.voice.interfaces.translation.AiTranslationListener;
import com.hihonor.aipluginengine.voice.remote.translation.ITranslationListener;

import java.util.Objects;

public class AiTranslationListenerAdapter extends ITranslationListener.Stub {
    AiTranslationListener mListener;

    boolean mIsInited;

    public AiTranslationListenerAdapter(final AiTranslationListener listener) {
        Objects.requireNonNull(listener);
        mListener = listener;
    }

    @Override
    public void onInited() throws RemoteException {
        // The flag is set before the callback is forwarded, so code running inside the app's
        // onInited already sees the adapter as initialised.
        mIsInited = true;
        mListener.onInited();
    }

    @Override
    public void onError(int errId, String desc) throws RemoteException {
        mListener.onError(errId, desc);
    }

    public boolean isInited() {
        return mIsInited;
    }
}
