package com.hihonor.aipluginengine.voice.interfaces.translation;

/** Stand-in for the engine SDK interface AiTextTranslation: the methods its implementers and callers use. */
public interface AiTextTranslation {
    void destroy();
    void detect(java.util.Map<String, String> arg0, com.hihonor.aipluginengine.voice.interfaces.translation.AiDetectListener arg1);
    void init(java.util.Map<String, String> arg0, com.hihonor.aipluginengine.voice.interfaces.translation.AiTranslationListener arg1);
}
