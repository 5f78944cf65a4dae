package com.hihonor.voicekit.voiceengine.service;

import android.os.RemoteException;

import com.hihonor.voicekit.voiceengine.interfaces.VoiceEngineUpdateListener;

/**
 * the listener to monitor the status of the update dialog
 */
public class VoiceEngineUpdateListenerAdapter extends IVoiceEngineUpdateListener.Stub {
    /**
     * Cleared by release(). Every callback checks it on each call.
     */
    public VoiceEngineUpdateListener voiceEngineUpdateListener;

    /**
     * the constructor
     *
     * @param voiceEngineUpdateListener : listener, to set
     */
    public VoiceEngineUpdateListenerAdapter(final VoiceEngineUpdateListener voiceEngineUpdateListener) {
        // A null listener is rejected here. The null checks in the callbacks only matter after
        // release().
        if (voiceEngineUpdateListener == null) {
            throw new NullPointerException();
        }
        this.voiceEngineUpdateListener = voiceEngineUpdateListener;
    }

    /**
     * the update check result callback
     *
     * @param appUpdateResult: update data
     * @throws RemoteException : exception
     */
    @Override
    public void onAppUpdateQueryResult(AppUpdateQueryResult appUpdateResult) throws RemoteException {
        // Every callback forwards only while a listener is set, so results that arrive after
        // release() are dropped.
        if (voiceEngineUpdateListener != null) {
            voiceEngineUpdateListener.onAppUpdateQueryResult(appUpdateResult);
        }
    }

    /**
     * the callback when the update dialog is displayed
     *
     * @throws RemoteException : exception
     */
    @Override
    public void onUpdateDialogShow() throws RemoteException {
        if (voiceEngineUpdateListener != null) {
            voiceEngineUpdateListener.onUpdateDialogShow();
        }
    }

    /**
     * the callback when the update dialog is dis missed
     *
     * @throws RemoteException : exception
     */
    @Override
    public void onUpdateDialogDismiss() throws RemoteException {
        if (voiceEngineUpdateListener != null) {
            voiceEngineUpdateListener.onUpdateDialogDismiss();
        }
    }

    /**
     * the callback when the cancel is clicked
     *
     * @throws RemoteException : exception
     */
    @Override
    public void onUpdateDialogCancelClicked() throws RemoteException {
        if (voiceEngineUpdateListener != null) {
            voiceEngineUpdateListener.onUpdateDialogCancelClicked();
        }
    }

    /**
     * the callback when the confirm button is clicked
     *
     * @throws RemoteException : exception
     */
    @Override
    public void onUpdateDialogConfirmClicked() throws RemoteException {
        if (voiceEngineUpdateListener != null) {
            voiceEngineUpdateListener.onUpdateDialogConfirmClicked();
        }
    }

    /**
     * the callback the app market page is started
     *
     * @throws RemoteException : exception
     */
    @Override
    public void onAppStorePageStart() throws RemoteException {
        if (voiceEngineUpdateListener != null) {
            voiceEngineUpdateListener.onAppStorePageStart();
        }
    }

    /**
     * the callback to release the resources
     */
    public void release() {
        // After this, every callback above does nothing. The adapter is not re-armed; each new
        // update check creates a new adapter.
        if (voiceEngineUpdateListener != null) {
            voiceEngineUpdateListener = null;
        }
    }
}
