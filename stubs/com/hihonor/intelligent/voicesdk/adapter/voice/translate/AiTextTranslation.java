package com.hihonor.intelligent.voicesdk.adapter.voice.translate;

/** Stand-in for the engine SDK interface AiTextTranslation: the methods its implementers and callers use. */
public interface AiTextTranslation {
    void destroy();
    void detect(java.util.Map<String, String> arg0, AiDetectListener arg1);
    void init(java.util.Map<String, String> arg0, AiTranslationListener arg1);
}
