/*
 * Receives text-to-speech callbacks from the remote synthesizer as a binder stub and forwards each
 * one unchanged to the caller's TtsListener. Because the listener is checked non-null at
 * construction, no callback needs its own null check.
 */
package com.hihonor.voicekit.voice.service.tts;

import android.os.RemoteException;

import com.hihonor.voicekit.voice.interfaces.tts.TtsListener;
import com.hihonor.voicekit.voice.remote.tts.ITtsListener;
import com.hihonor.voicekit.voice.remote.tts.SpeechSynthesizerResult;

import java.util.Objects;

/**
 * Tts回调接口
 */
public class TtsListenerAdapter extends ITtsListener.Stub {

    /**
     * Called on binder threads of this process rather than the main thread.
     */
    public TtsListener ttsListener;

    /**
     * 构造函数
     *
     * @param ttsListener 回调接口
     */
    public TtsListenerAdapter(TtsListener ttsListener) {
        Objects.requireNonNull(ttsListener);
        this.ttsListener = ttsListener;
    }

    @Override
    public void onInited() throws RemoteException {
        // Exceptions thrown by the listener are not caught in any of these methods.
        ttsListener.onInited();
    }

    @Override
    public void onInitError(int errorCode, String errorMsg) throws RemoteException {
        ttsListener.onInitError(errorCode, errorMsg);
    }

    @Override
    public void onSpeak(SpeechSynthesizerResult speechSynthesizerResult) throws RemoteException {
        ttsListener.onSpeak(speechSynthesizerResult);
    }

    @Override
    public void onSpeakError(SpeechSynthesizerResult speechSynthesizerResult)
            throws RemoteException {
        ttsListener.onSpeakError(speechSynthesizerResult);
    }

    @Override
    public void onSpeakEnd(SpeechSynthesizerResult speechSynthesizerResult) throws RemoteException {
        ttsListener.onSpeakEnd(speechSynthesizerResult);
    }

    @Override
    public void onDeleted() throws RemoteException {
        ttsListener.onDeleted();
    }

    @Override
    public void onDeleteError(int errorCode, String errorMsg) throws RemoteException {
        ttsListener.onDeleteError(errorCode, errorMsg);
    }
}
