package com.hihonor.voicekit.voiceservice.interfaces.voicecontrol;

/** Stand-in for the engine SDK callback VoicekitCallback: no-op methods for callers to override. */
public class VoicekitCallback {
    public VoicekitCallback() {
    }

    public void onCallback(com.hihonor.voicekit.voiceservice.common.VoicekitCallbackInfo arg0) {
    }
}
