package com.hihonor.intelligent.voicesdk;

/** Stand-in for the engine SDK class SpeechTranslationWrapper: the plain behaviour its callers need. */
public class SpeechTranslationWrapper {
    public SpeechTranslationWrapper() {
    }

    public SpeechTranslationWrapper(com.hihonor.intelligent.voicesdk.VoiceSdkConfig arg0) {
    }
}
