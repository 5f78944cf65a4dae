/*
 * Bridges recognizer callbacks that arrive through the remote listener stub to a local
 * SpeechRecognizerListener, and forwards each event unchanged. onInited records initialization
 * before it forwards, so isInited() can be polled afterwards. After release() drops the local
 * listener, every forwarding method finds it null and does nothing, so late remote callbacks are
 * ignored instead of failing.
 */
package com.hihonor.voicekit.voice.service.asr;

import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.voicekit.voice.interfaces.asr.SpeechRecognizerListener;
import com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizerListener;
import com.hihonor.voicekit.voice.remote.asr.SpeechRecognizerResult;

import java.util.Objects;

/**
 * SpeechRecognizerListenerAdapter:adapter SpeechRecognizerListener
 */
public class SpeechRecognizerListenerAdapter extends ISpeechRecognizerListener.Stub {
    /**
     * Target of every forwarded callback. The constructor sets it to a non-null value and
     * release() clears it.
     */
    public SpeechRecognizerListener speechRecognizerListener = null;

    /**
     * Set by onInited and never cleared here, so it stays true even after release().
     */
    public boolean isInited = false;

    public boolean isStarted = false;

    public SpeechRecognizerListenerAdapter(SpeechRecognizerListener listener) {
        // Rejects a null listener up front, so the null checks below skip callbacks only after
        // release().
        Objects.requireNonNull(listener);
        speechRecognizerListener = listener;
    }

    @Override
    public void onInited() throws RemoteException {
        // The flag is set before the null check, so initialization is recorded even when the
        // listener has already been released.
        isInited = true;
        if (speechRecognizerListener != null) {
            speechRecognizerListener.onInited();
        }
    }

    @Override
    public void onStart() throws RemoteException {
        if (speechRecognizerListener != null) {
            speechRecognizerListener.onStart();
        }
    }

    @Override
    public void onSpeechStart() throws RemoteException {
        if (speechRecognizerListener != null) {
            speechRecognizerListener.onSpeechStart();
        }
    }

    @Override
    public void onRmsChanged(SpeechRecognizerResult speechRecognizerResult) throws RemoteException {
        if (speechRecognizerListener != null) {
            speechRecognizerListener.onRmsChanged(speechRecognizerResult);
        }
    }

    @Override
    public void onSpeechEnd() throws RemoteException {
        if (speechRecognizerListener != null) {
            speechRecognizerListener.onSpeechEnd();
        }
    }

    @Override
    public void onPartialResult(SpeechRecognizerResult speechRecognizerResult)
            throws RemoteException {
        if (speechRecognizerListener != null) {
            speechRecognizerListener.onPartialResult(speechRecognizerResult);
        }
    }

    @Override
    public void onResult(SpeechRecognizerResult speechRecognizerResult) throws RemoteException {
        if (speechRecognizerListener != null) {
            speechRecognizerListener.onResult(speechRecognizerResult);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) throws RemoteException {
        if (speechRecognizerListener != null) {
            speechRecognizerListener.onError(errorCode, errorMsg);
        }
    }

    @Override
    public void onSpeechEndWithParam(Bundle bundle) throws RemoteException {
        if (speechRecognizerListener != null) {
            speechRecognizerListener.onSpeechEndWithParam(bundle);
        }
    }

    /**
     * check the status of speech recognize
     *
     * @return True indicates that  the status is inited
     */
    public boolean isInited() {
        return isInited;
    }

    /**
     * check the status of speech recognize
     *
     * @return True indicates that  the status is started
     */
    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Detaches the local listener, and callbacks received later are dropped by the null checks.
     * Nothing in this class attaches a new one.
     */
    public void release() {
        if (speechRecognizerListener != null) {
            speechRecognizerListener = null;
        }
    }
}
