package com.hihonor.intelligent.voicesdk;

/** Stand-in for the engine SDK class DeleteTranslationWrapper: the plain behaviour its callers need. */
public class DeleteTranslationWrapper {
    public DeleteTranslationWrapper() {
    }

    public DeleteTranslationWrapper(com.hihonor.intelligent.voicesdk.VoiceSdkConfig arg0) {
    }
}
