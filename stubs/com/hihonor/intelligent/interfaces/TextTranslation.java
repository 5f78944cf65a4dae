package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK class TextTranslation: the plain behaviour its callers need. */
public interface TextTranslation {
    void destroy();
    void detect(com.hihonor.intelligent.translate.request.DetectRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener arg2);
    void getSupportLanguage(com.hihonor.intelligent.interfaces.EventListener arg0);
    void translate(com.hihonor.intelligent.translate.request.TextTranslateRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener arg2);
}
