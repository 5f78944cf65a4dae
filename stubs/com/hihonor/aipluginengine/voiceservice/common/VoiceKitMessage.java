package com.hihonor.aipluginengine.voiceservice.common;

/** Stand-in for the engine SDK class VoiceKitMessage: the plain behaviour its callers need. */
public class VoiceKitMessage {
    public VoiceKitMessage() {
    }
}
