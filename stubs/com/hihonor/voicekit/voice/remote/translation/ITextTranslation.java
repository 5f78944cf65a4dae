package com.hihonor.voicekit.voice.remote.translation;

/** Stand-in for the engine SDK class ITextTranslation: the plain behaviour its callers need. */
public class ITextTranslation {
    public ITextTranslation() {
    }

    public void destroy() {
    }

    public void detect(java.util.Map arg0, com.hihonor.voicekit.voice.service.translation.AiDetectListenerAdapter arg1) {
    }

    public void init(java.util.Map arg0, com.hihonor.voicekit.voice.service.translation.AiTranslationListenerAdapter arg1) {
    }
}
