package com.hihonor.intelligent.voicesdk.adapter.voice.translate;

/** Stand-in for the engine SDK class AiTextTranslation: the plain behaviour its callers need. */
public interface AiTextTranslation {
    void destroy();
    void detect(java.util.Map arg0, com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiDetectListener arg1);
    void init(java.util.Map arg0, com.hihonor.intelligent.voicesdk.adapter.voice.translate.AiTranslationListener arg1);
}
