package com.hihonor.voicekit.voiceengine.interfaces;

/** Stand-in for the engine SDK callback VoiceEngineUpdateListener: no-op methods for callers to override. */
public class VoiceEngineUpdateListener {
    public VoiceEngineUpdateListener() {
    }

    public void onAppStorePageStart() {
    }

    public void onAppUpdateQueryResult(com.hihonor.voicekit.voiceengine.service.AppUpdateQueryResult arg0) {
    }

    public void onUpdateDialogCancelClicked() {
    }

    public void onUpdateDialogConfirmClicked() {
    }

    public void onUpdateDialogDismiss() {
    }

    public void onUpdateDialogShow() {
    }
}
