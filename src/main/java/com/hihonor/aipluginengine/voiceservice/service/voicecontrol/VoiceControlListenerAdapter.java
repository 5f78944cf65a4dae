/*
 * Receives the remote service's recognition callbacks as a Binder stub and forwards each one, with
 * its arguments unchanged, to the wrapped VoiceControlListener; once release has cleared that
 * listener, the callback is dropped. It also records whether onInited has arrived, and
 * VoiceControlImpl reads that flag through isInited to answer isReady. Incoming Binder calls run
 * on Binder threads, which is why the listener field is volatile: a release made on another thread
 * becomes visible to them.
 */
package com.hihonor.aipluginengine.voiceservice.service.voicecontrol;

import android.os.RemoteException;

import com.hihonor.voicekit.voiceservice.common.RecognizeReportEvent;
import com.hihonor.voicekit.voiceservice.common.VoiceKitMessage;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoiceControlListener;
import com.hihonor.aipluginengine.voiceservice.remote.voicecontrol.IVoiceControlListener;

import java.util.List;
import java.util.Objects;

public class VoiceControlListenerAdapter extends IVoiceControlListener.Stub {

    /**
     * Non-null at construction and nulled only by release; after that, every callback below does
     * nothing.
     */
    public volatile VoiceControlListener voiceControlListener;
    /**
     * Set once by onInited and never reset, not even by release.
     */
    public boolean isInited = false;

    public VoiceControlListenerAdapter(VoiceControlListener voiceControlListener) {
        this.voiceControlListener = Objects.requireNonNull(voiceControlListener);
    }

    @Override
    public void onInited() throws RemoteException {
        // The flag is set before the listener check, so initialisation is recorded even if release
        // has already run.
        isInited = true;
        if (voiceControlListener != null) {
            voiceControlListener.onInited();
        }
    }

    @Override
    public void startRecord() throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.startRecord();
        }
    }

    @Override
    public void stopRecord() throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.stopRecord();
        }
    }

    @Override
    public void onSpeechStart() throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onSpeechStart();
        }
    }

    @Override
    public void onRmsChanged(int db) throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onRmsChanged(db);
        }
    }

    @Override
    public void onSpeechEnd() throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onSpeechEnd();
        }
    }

    @Override
    public void onPartialResult(VoiceKitMessage voiceKitMessage) throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onPartialResult(voiceKitMessage);
        }
    }

    @Override
    public void onResult(VoiceKitMessage voiceKitMessage) throws RemoteException {
        // The volatile field is read once into a local, so a release on another thread between the
        // check and the call cannot cause a NullPointerException here.
        VoiceControlListener listener = voiceControlListener;
        if (listener != null) {
            listener.onResult(voiceKitMessage);
        }
    }

    @Override
    public void onUiResult(VoiceKitMessage voiceKitMessage) throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onUiResult(voiceKitMessage);
        }
    }

    @Override
    public void onBusinessAbort() throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onBusinessAbort();
        }
    }

    @Override
    public void onError(int error, String errorMsg) throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onError(error, errorMsg);
        }
    }

    @Override
    public void onReportUpload(List<RecognizeReportEvent> recognizeReportEvents) throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onReportUpload(recognizeReportEvents);
        }
    }

    @Override
    public void onDmInited() {
        if (voiceControlListener != null) {
            voiceControlListener.onDmInited();
        }
    }

    @Override
    public void onNluResult(String nluResult) throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onNluResult(nluResult);
        }
    }

    @Override
    public void onServiceConnected() throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onServiceConnected();
        }

    }

    public boolean isInited() {
        return isInited;
    }

    /**
     * Only the listener is dropped: isInited keeps its value, and the Binder object can still
     * receive calls from the remote side, which are then ignored.
     */
    public void release() {
        if (voiceControlListener != null) {
            voiceControlListener = null;
        }
    }
}
