/*
 * Adapts detection callbacks that arrive on an IDetectListener stub to the app-level
 * AiDetectListener. The error id, description and TextDetectResult are passed through unchanged. A
 * null listener is rejected at construction, so mListener is non-null whenever a callback arrives.
 */
package com.hihonor.aipluginengine.voice.service.translation;

import android.os.RemoteException;

import com.hihonor.aipluginengine.voice.interfaces.translation.AiDetectListener;
import com.hihonor.aipluginengine.voice.remote.translation.IDetectListener;
import com.hihonor.aipluginengine.voice.remote.translation.TextDetectResult;

import java.util.Objects;

public class AiDetectListenerAdapter extends IDetectListener.Stub {
    AiDetectListener mListener;

    public AiDetectListenerAdapter(AiDetectListener listener) {
        Objects.requireNonNull(listener);
        mListener = listener;
    }

    @Override
    public void onDetectError(int errId, String desc) throws RemoteException {
        mListener.onDetectError(errId, desc);
    }

    @Override
    public void onDetectResult(TextDetectResult textDetectResult) throws RemoteException {
        mListener.onDetectResult(textDetectResult);
    }
}
