package com.hihonor.voiceaccess.auth.pki;

/** Stand-in for the engine SDK class AuthByPki: the plain behaviour its callers need. */
public class AuthByPki {
    public AuthByPki() {
    }

    public com.hihonor.voiceaccess.auth.VoiceAccessAuthResp auth(String arg0) {
        return null;
    }
}
