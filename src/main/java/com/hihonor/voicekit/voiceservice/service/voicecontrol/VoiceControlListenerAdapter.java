/*
 * Bridges a remote voice-control callback interface to a local VoiceControlListener. Each incoming
 * binder call is forwarded to the wrapped listener with the same arguments. The listener is
 * required at construction, and release() drops it; after that, every callback returns silently
 * instead of failing. Besides forwarding, onInited records that initialisation was reported, so
 * callers can poll isInited().
 */
package com.hihonor.voicekit.voiceservice.service.voicecontrol;

import android.os.RemoteException;

import com.hihonor.voicekit.voiceservice.common.RecognizeReportEvent;
import com.hihonor.voicekit.voiceservice.common.VoiceKitMessage;
import com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.VoiceControlListener;
import com.hihonor.voicekit.voiceservice.remote.voicecontrol.IVoiceControlListener;

import java.util.List;

/**
 * 语音识别各种回调的包装适配类
 */
public class VoiceControlListenerAdapter extends IVoiceControlListener.Stub {

    /**
     * Public and non-final, so it can be cleared by release() while binder calls are still
     * arriving; each forwarding method checks it for null before use.
     */
    public VoiceControlListener voiceControlListener;
    /**
     * Only ever set to true, by onInited.
     */
    public boolean isInited = false;

    public VoiceControlListenerAdapter(VoiceControlListener listener) {
        // A null listener is rejected up front, so the field starts non-null; the null checks
        // below cover the case where release() has run.
        if (listener == null) {
            throw new NullPointerException("voice service listener is null");
        }
        this.voiceControlListener = listener;
    }

    @Override
    public void onInited() throws RemoteException {
        // The flag is set before forwarding, so isInited() already reports true while the
        // listener's own onInited runs, and even when the listener was already released.
        isInited = true;
        // Reads the field once into a local, so a concurrent release() between the check and the
        // call cannot cause a NullPointerException in this method.
        VoiceControlListener listener = voiceControlListener;
        if (listener != null) {
            listener.onInited();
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
    public void onRmsChanged(int rmsdB) throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onRmsChanged(rmsdB);
        }
    }

    @Override
    public void onSpeechEnd() throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onSpeechEnd();
        }
    }

    @Override
    public void onPartialResult(VoiceKitMessage message) throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onPartialResult(message);
        }
    }

    @Override
    public void onResult(VoiceKitMessage message) throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onResult(message);
        }
    }

    @Override
    public void onUiResult(VoiceKitMessage message) throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onUiResult(message);
        }
    }

    @Override
    public void onBusinessAbort() throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onBusinessAbort();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onError(errorCode, errorMsg);
        }
    }

    @Override
    public void onReportUpload(List<RecognizeReportEvent> events) throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onReportUpload(events);
        }
    }

    @Override
    public void onDmInited() {
        if (voiceControlListener != null) {
            voiceControlListener.onDmInited();
        }
    }

    @Override
    public void onNluResult(String message) throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onNluResult(message);
        }
    }

    @Override
    public void onServiceConnected() throws RemoteException {
        if (voiceControlListener != null) {
            voiceControlListener.onServiceConnected();
        }
    }

    /**
     * Reports whether onInited has been received; it does not say whether a listener is still
     * attached.
     */
    public boolean isInited() {
        return this.isInited;
    }

    /**
     * Detaches the listener, so later callbacks from the remote side are dropped instead of
     * reaching it.
     */
    public void release() {
        if (voiceControlListener != null) {
            voiceControlListener = null;
        }
    }
}
