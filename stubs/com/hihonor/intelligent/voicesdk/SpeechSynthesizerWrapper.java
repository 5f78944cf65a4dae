package com.hihonor.intelligent.voicesdk;

/** Stand-in for the engine SDK class SpeechSynthesizerWrapper: the plain behaviour its callers need. */
public class SpeechSynthesizerWrapper {
    public SpeechSynthesizerWrapper() {
    }

    public SpeechSynthesizerWrapper(com.hihonor.intelligent.voicesdk.VoiceSdkConfig arg0) {
    }
}
