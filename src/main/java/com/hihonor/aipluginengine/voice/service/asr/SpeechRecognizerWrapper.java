/*
 * Forwards speech recognizer calls to a wrapped ISpeechRecognizer so that callers can use the same
 * interface without handling binder failures. Most void methods log their name, make the remote
 * call, and catch any RemoteException, logging it instead of throwing it, so a failed call is
 * quietly dropped for the caller. getAsrSupportAbility and getAsrUpdateVersion are different: they
 * declare RemoteException and let it propagate. asBinder returns the wrapped object's binder, so
 * this wrapper and its target share one binder identity.
 */
package com.hihonor.aipluginengine.voice.service.asr;

import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voice.remote.asr.ISpeechRecognizer;
import com.hihonor.aipluginengine.voice.remote.asr.ISpeechRecognizerListener;
import com.hihonor.aipluginengine.voice.utils.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * asr引擎调用wrapper
 */
public class SpeechRecognizerWrapper implements ISpeechRecognizer {

    private static final String TAG = "SpeechRecognizerWrapper";

    /**
     * Target of every forwarding call. It is set once in the constructor and is not null-checked
     * anywhere, so it must be non-null before any method runs.
     */
    private ISpeechRecognizer speechRecognizer;

    public SpeechRecognizerWrapper(ISpeechRecognizer recognizer) {
        this.speechRecognizer = recognizer;
    }

    @Override
    public void init(final Map<String, String> params, final ISpeechRecognizerListener listener) {
        // Logs the params map and the listener through their string forms. The remote init then
        // receives the same listener object that was passed in.
        LogUtil.info(TAG, "init, params: " + params + "listener: " + listener);
        try {
            speechRecognizer.init(params, listener);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void startRecognize(final Map<String, String> params) {
        LogUtil.info(TAG, "startRecognize, params: " + params);
        try {
            speechRecognizer.startRecognize(params);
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
    public void writeAudio(final byte[] audioData, final int offset, final int length) {
        // Only the method name is logged here, not the audio bytes, offset or length.
        LogUtil.info(TAG, "writeAudio");
        try {
            speechRecognizer.writeAudio(audioData, offset, length);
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
        return speechRecognizer.getAsrSupportAbility();
    }

    @Override
    public void updateLexicon(final Map<String, String> data) {
        LogUtil.info(TAG, "update lexicon");
        try {
            speechRecognizer.updateLexicon(data);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public IBinder asBinder() {
        return speechRecognizer.asBinder();
    }

    @Override
    public void writeAudioOnFailed(
        final byte[] audioData, final boolean endpoint) {
    }

    @Override
    public void writeAudioWithIdentification(
        final byte[] audioData, final int offset, final int length,
        final String identification) {
        // Follows the same log-and-swallow pattern as writeAudio. The identification string goes
        // to the remote side unchanged.
        LogUtil.info(TAG, "writeAudio with parameter");
        try {
            speechRecognizer.writeAudioWithIdentification(
                audioData, offset, length, identification);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void cancelRecognizeWithIdentification(final String identification) {
        // Failures of the remote cancel are only logged, so the caller cannot tell whether the
        // cancel reached the engine.
        LogUtil.info(TAG, "cancelRecognize with parameter");
        try {
            speechRecognizer.cancelRecognizeWithIdentification(identification);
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
    public void stopRecognizeWithIdentification(final String identification) {
        LogUtil.info(TAG, "stopRecognize with parameter");
        try {
            speechRecognizer.stopRecognizeWithIdentification(identification);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public void destroyWithIdentification(final String identification) {
        LogUtil.info(TAG, "destroy with parameter");
        try {
            speechRecognizer.destroyWithIdentification(identification);
        } catch (RemoteException e) {
            LogUtil.error(TAG, e);
        }
    }

    @Override
    public String getAsrUpdateVersion() throws RemoteException {
        return speechRecognizer.getAsrUpdateVersion();
    }
}
