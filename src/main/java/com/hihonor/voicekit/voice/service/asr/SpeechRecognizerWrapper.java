/*
 * Wraps a remote ISpeechRecognizer so that most calls become void methods that log and swallow
 * RemoteException rather than pass it to the caller. Each method delegates to the held recognizer
 * with the same arguments, and info-level logs mark the lifecycle calls. getAsrSupportAbility and
 * getAsrUpdateVersion still propagate RemoteException, since no fallback value is produced for
 * them. asBinder returns the delegate's binder, so the wrapper stands in wherever the underlying
 * binder is expected.
 */
package com.hihonor.voicekit.voice.service.asr;

import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizer;
import com.hihonor.voicekit.voice.remote.asr.ISpeechRecognizerListener;
import com.hihonor.voicekit.voice.utils.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * speech Recognizer wrapper
 *
 */
public class SpeechRecognizerWrapper implements ISpeechRecognizer {
    public static final String TAG = "SpeechRecognizerWrapper";

    /**
     * Remote recognizer that every call is delegated to. The constructor stores it without a null
     * check, so a null delegate surfaces as a NullPointerException on the first call, which the
     * catch blocks do not handle.
     */
    public ISpeechRecognizer speechRecognizer = null;

    public SpeechRecognizerWrapper(ISpeechRecognizer speechRecognizer) {
        this.speechRecognizer = speechRecognizer;
    }

    @Override
    public void init(Map<String, String> paras, ISpeechRecognizerListener listener) {
        try {
            // A RemoteException is logged and swallowed, so init returns normally even when the
            // remote call failed. Callers learn nothing of the failure from the return.
            speechRecognizer.init(paras, listener);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void startRecognize(Map<String, String> paras) {
        try {
            speechRecognizer.startRecognize(paras);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void stopRecognize() {
        LogUtil.info(TAG, "stopRecognize");
        try {
            speechRecognizer.stopRecognize();
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void cancelRecognize() {
        LogUtil.info(TAG, "cancelRecognize");
        try {
            speechRecognizer.cancelRecognize();
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void destroy() {
        LogUtil.info(TAG, "destroy");
        try {
            speechRecognizer.destroy();
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public List<String> getAsrSupportAbility() throws RemoteException {
        // Unlike the void methods, this lets RemoteException reach the caller.
        return speechRecognizer.getAsrSupportAbility();
    }

    @Override
    public IBinder asBinder() {
        // Returns the delegate's binder, not one for this wrapper, so binder identity matches the
        // wrapped recognizer.
        return this.speechRecognizer.asBinder();
    }

    @Override
    public void writeAudio(byte[] audioBuffer, int offset, int len) {
        // Writes one info log per audio chunk.
        LogUtil.info(TAG, "writeAudio");
        try {
            speechRecognizer.writeAudio(audioBuffer, offset, len);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void writeAudioOnFailed(byte[] audioBuffer, boolean isSbc) {

    }

    @Override
    public void updateLexicon(Map<String, String> paras) {
        LogUtil.info(TAG, "update lexicon");
        try {
            speechRecognizer.updateLexicon(paras);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void destroyWithIdentification(String identification) {
        LogUtil.info(TAG, "destroy with parameter");
        try {
            speechRecognizer.destroyWithIdentification(identification);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void writeAudioWithIdentification(byte[] audioBuffer, int offset, int len, String identification) {
        try {
            // Unlike writeAudio, this path writes no log per chunk, only on failure.
            speechRecognizer.writeAudioWithIdentification(audioBuffer, offset, len, identification);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void cancelRecognizeWithIdentification(String identification) {
        LogUtil.info(TAG, "cancelRecognize with parameter");
        try {
            speechRecognizer.cancelRecognizeWithIdentification(identification);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void stopRecognizeWithIdentification(String identification) {
        LogUtil.info(TAG, "stopRecognize with parameter");
        try {
            speechRecognizer.stopRecognizeWithIdentification(identification);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public String getAsrUpdateVersion() throws RemoteException {
        // Like getAsrSupportAbility, this passes RemoteException to the caller.
        return speechRecognizer.getAsrUpdateVersion();
    }

}
