package com.hihonor.voiceaccess;

/** Stand-in for the engine SDK class VoiceAccessAuthType: the plain behaviour its callers need. */
public class VoiceAccessAuthType {
    public static final com.hihonor.voiceaccess.VoiceAccessAuthType AK_SK = null;
    public static final com.hihonor.voiceaccess.VoiceAccessAuthType PKI = null;
    public VoiceAccessAuthType() {
    }
}
