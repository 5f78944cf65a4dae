package com.hihonor.voiceaccess.auth;

/** Stand-in for the engine SDK callback VoiceAccessAuthCallback: no-op methods for callers to override. */
public class VoiceAccessAuthCallback {
    public VoiceAccessAuthCallback() {
    }

    public void onResult(com.hihonor.voiceaccess.auth.VoiceAccessAuthResp arg0) {
    }
}
