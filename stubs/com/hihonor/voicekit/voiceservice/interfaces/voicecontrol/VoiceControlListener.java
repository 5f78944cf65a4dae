package com.hihonor.voicekit.voiceservice.interfaces.voicecontrol;

/** Stand-in for the engine SDK callback VoiceControlListener: no-op methods for callers to override. */
public class VoiceControlListener {
    public VoiceControlListener() {
    }

    public void onBusinessAbort() {
    }

    public void onDmInited() {
    }

    public void onError(int arg0, String arg1) {
    }

    public void onInited() {
    }

    public void onNluResult(String arg0) {
    }

    public void onPartialResult(com.hihonor.aipluginengine.voiceservice.common.VoiceKitMessage arg0) {
    }

    public void onReportUpload(java.util.List arg0) {
    }

    public void onResult(com.hihonor.aipluginengine.voiceservice.common.VoiceKitMessage arg0) {
    }

    public void onRmsChanged(int arg0) {
    }

    public void onServiceConnected() {
    }

    public void onSpeechEnd() {
    }

    public void onSpeechStart() {
    }

    public void onUiResult(com.hihonor.aipluginengine.voiceservice.common.VoiceKitMessage arg0) {
    }

    public void startRecord() {
    }

    public void stopRecord() {
    }
}
