/*
 * Forwards detection callbacks from the remote IDetectListener stub straight to a local
 * AiDetectListener. The listener is fixed non-null at construction and has no release step, so
 * every callback reaches it.
 */
package com.hihonor.voicekit.voice.service.translation;

import android.os.RemoteException;

import com.hihonor.voicekit.voice.interfaces.translation.AiDetectListener;
import com.hihonor.voicekit.voice.remote.translation.IDetectListener;
import com.hihonor.voicekit.voice.remote.translation.TextDetectResult;

import java.util.Objects;

/**
 * AiDetectListenerAdapter for com module
 *
 */
public class AiDetectListenerAdapter extends IDetectListener.Stub {
    public AiDetectListener mListener = null;

    public AiDetectListenerAdapter(AiDetectListener listener) {
        // Fails fast on null so that the forwarding methods need no null checks.
        Objects.requireNonNull(listener);
        this.mListener = listener;
    }

    @Override
    public void onDetectError(int errCode, String errorMsg) throws RemoteException {
        this.mListener.onDetectError(errCode, errorMsg);
    }

    @Override
    public void onDetectResult(TextDetectResult result) throws RemoteException {
        this.mListener.onDetectResult(result);
    }
}
