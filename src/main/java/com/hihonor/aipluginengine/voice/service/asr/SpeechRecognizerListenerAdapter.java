/*
 * Receives the remote recognizer's callbacks as a binder stub and passes each on to the app's
 * SpeechRecognizerListener. It records two flags for SpeechRecognizerImpl: isInited once onInited
 * arrives and isStarted once onSpeechStart arrives, and this class never clears either of them.
 * After release drops the listener, callbacks still set the flags but pass nothing on.
 */
package com.hihonor.aipluginengine.voice.service.asr;

import android.os.RemoteException;

import com.hihonor.aipluginengine.voice.interfaces.asr.SpeechRecognizerListener;
import com.hihonor.aipluginengine.voice.remote.asr.ISpeechRecognizerListener;
import com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult;

import java.util.Objects;

/**
 * ISpeechRecognizerListener for AIDL callback.
 */
public class SpeechRecognizerListenerAdapter extends ISpeechRecognizerListener.Stub {
    /**
     * Non-null from the constructor until release clears it; each callback checks it, so callbacks
     * that arrive after release are ignored.
     */
    public SpeechRecognizerListener speechRecognizerListener;

    public boolean isInited = false;

    public boolean isStarted = false;

    /**
     * Constructor
     *
     * @param speechRecognizerListener SpeechRecognizerListener
     */
    public SpeechRecognizerListenerAdapter(SpeechRecognizerListener speechRecognizerListener) {
        // A null listener throws NullPointerException when the adapter is built.
        this.speechRecognizerListener = Objects.requireNonNull(speechRecognizerListener);
    }

    @Override
    public void onInited() throws RemoteException {
        // Set before the listener is called, so isHasInited is already true while the app handles
        // onInited.
        isInited = true;
        // Read once so that a release on another thread cannot null it between the check and the
        // call.
        SpeechRecognizerListener listener = speechRecognizerListener;
        if (listener != null) {
            listener.onInited();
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
        // From here on, SpeechRecognizerImpl.startRecognize ignores new starts for as long as this
        // adapter is in use.
        isStarted = true;
        if (speechRecognizerListener != null) {
            speechRecognizerListener.onSpeechStart();
        }
    }

    @Override
    public void onRmsChanged(SpeechRecognizerResult result) throws RemoteException {
        if (speechRecognizerListener != null) {
            speechRecognizerListener.onRmsChanged(result);
        }
    }

    @Override
    public void onSpeechEnd() throws RemoteException {
        if (speechRecognizerListener != null) {
            speechRecognizerListener.onSpeechEnd();
        }
    }

    @Override
    public void onPartialResult(SpeechRecognizerResult result) throws RemoteException {
        if (speechRecognizerListener != null) {
            speechRecognizerListener.onPartialResult(result);
        }
    }

    @Override
    public void onResult(SpeechRecognizerResult result) throws RemoteException {
        if (speechRecognizerListener != null) {
            speechRecognizerListener.onResult(result);
        }
    }

    @Override
    public void onError(int errCode, String errLog) throws RemoteException {
        if (speechRecognizerListener != null) {
            speechRecognizerListener.onError(errCode, errLog);
        }
    }

    public boolean isInited() {
        return isInited;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void release() {
        if (speechRecognizerListener != null) {
            speechRecognizerListener = null;
        }
    }
}
