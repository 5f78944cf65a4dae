package com.hihonor.voicekit.voiceservice.interfaces.voicetrans;

/** Stand-in for the engine SDK class VoicetransInterface: the plain behaviour its callers need. */
public class VoicetransInterface {
    public VoicetransInterface() {
    }
}
