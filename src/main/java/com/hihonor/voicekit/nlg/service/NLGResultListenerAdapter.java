/*
 * Bridges a caller's NLGResultListener to the Binder callback interface: because it is an
 * INLGResultListener.Stub, it can be passed to the service as a binder, and each incoming callback
 * is forwarded unchanged to the wrapped listener.
 */
package com.hihonor.voicekit.nlg.service;

import com.hihonor.voicekit.nlg.iface.NLGResultListener;

import java.util.Objects;

/**
 * Result listener
 *
 */
public class NLGResultListenerAdapter extends INLGResultListener.Stub {

    public final NLGResultListener nlgResultListener;

    public NLGResultListenerAdapter(NLGResultListener nlgResultListener) {
        // Rejects a null listener at construction with a NullPointerException, so the forwarding
        // methods never dereference null.
        this.nlgResultListener = Objects.requireNonNull(nlgResultListener);
    }

    @Override
    public void onNLGStreamResult(int errorCode, String result) {
        nlgResultListener.onNLGStreamResult(errorCode, result);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        nlgResultListener.onError(errorCode, errorMsg);
    }

    @Override
    public void onComplete() {
        nlgResultListener.onComplete();
    }
}
