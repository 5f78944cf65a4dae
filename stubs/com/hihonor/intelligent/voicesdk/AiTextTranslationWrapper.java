package com.hihonor.intelligent.voicesdk;

/** Stand-in for the engine SDK class AiTextTranslationWrapper: the plain behaviour its callers need. */
public class AiTextTranslationWrapper {
    public AiTextTranslationWrapper() {
    }

    public void destroy() {
    }

    public void detect(Object arg0, com.hihonor.intelligent.interfaces.EventListener arg1) {
    }

    public static com.hihonor.intelligent.voicesdk.AiTextTranslationWrapper getInstance(android.content.Context arg0) {
        return null;
    }
}
