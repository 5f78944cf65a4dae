package com.hihonor.aipluginengine.voice.interfaces.translation;

/** Stand-in for the engine SDK class AiTextTranslation: the plain behaviour its callers need. */
public interface AiTextTranslation {
    void destroy();
    void detect(java.util.Map arg0, com.hihonor.aipluginengine.voice.interfaces.translation.AiDetectListener arg1);
    void init(java.util.Map arg0, com.hihonor.aipluginengine.voice.interfaces.translation.AiTranslationListener arg1);
}
