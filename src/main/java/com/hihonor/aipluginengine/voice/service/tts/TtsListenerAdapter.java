package com.hihonor.aipluginengine.voice.service.tts;

import android.os.RemoteException;

import com.hihonor.aipluginengine.voice.interfaces.tts.TtsListener;
import com.hihonor.aipluginengine.voice.remote.tts.ITtsListener;
import com.hihonor.aipluginengine.voice.remote.tts.SpeechSynthesizerResult;

import java.util.Objects;

/**
 * ITtsListener适配层
 */
public class TtsListenerAdapter extends ITtsListener.Stub {

    /**
     * Non-null, checked in the constructor. Each callback is forwarded unchanged on whatever
     * thread binder delivers it on, which need not be the main thread.
     */
    private TtsListener ttsListener;

    /**
     * TTslistener构造函数
     *
     * @param ttsListener TTs语音合成侦听者
     */
    public TtsListenerAdapter(TtsListener ttsListener) {
        // SpeechSynthesizerImpl creates a fresh adapter on every service connection. After a
        // reconnect, callbacks go to whichever listener init stored last.
        Objects.requireNonNull(ttsListener);
        this.ttsListener = ttsListener;
    }

    /**
     * TTS onInited
     *
     * @throws android.os.RemoteException RemoteException
     * @see ITtsListener
     */
    @Override
    public void onInited() throws RemoteException {
        // An exception thrown by the app listener is not caught here; it leaves this stub method.
        ttsListener.onInited();
    }

    /**
     * onInitError
     *
     * @param errId is int
     * @param desc is string
     * @throws android.os.RemoteException RemoteException
     * @see ITtsListener
     */
    @Override
    public void onInitError(int errId, String desc) throws RemoteException {
        ttsListener.onInitError(errId, desc);
    }

    /**
     * ITtsListener
     *
     * @param result is speechsynthesizer result
     * @throws android.os.RemoteException RemoteException
     * @see ITtsListener
     */
    @Override
    public void onSpeak(SpeechSynthesizerResult result) throws RemoteException {
        ttsListener.onSpeak(result);
    }

    /**
     * ITtsListener
     *
     * @param result is speechsynthesizer result
     * @throws android.os.RemoteException RemoteException
     * @see ITtsListener
     */
    @Override
    public void onSpeakError(SpeechSynthesizerResult result) throws RemoteException {
        ttsListener.onSpeakError(result);

    }

    /**
     * ITtsListener
     *
     * @param result is speechsynthesizer result
     * @throws android.os.RemoteException RemoteException
     * @see ITtsListener
     */
    @Override
    public void onSpeakEnd(SpeechSynthesizerResult result) throws RemoteException {
        ttsListener.onSpeakEnd(result);
    }

    /**
     * ITtsListener
     *
     * @throws android.os.RemoteException RemoteException
     * @see ITtsListener
     */
    @Override
    public void onDeleted() throws RemoteException {
        ttsListener.onDeleted();
    }

    /**
     * ITtsListener
     *
     * @param errId is int
     * @param desc is string
     * @throws android.os.RemoteException RemoteException
     * @see ITtsListener
     */
    @Override
    public void onDeleteError(int errId, String desc) throws RemoteException {
        ttsListener.onDeleteError(errId, desc);
    }
}
