package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK interface TextTranslation: the methods its implementers and callers use. */
public interface TextTranslation {
    void destroy();
    void detect(com.hihonor.intelligent.translate.request.DetectRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.translate.result.DetectResult> arg2);
    void getSupportLanguage(com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.translate.result.SupportLanguageResult> arg0);
    void translate(com.hihonor.intelligent.translate.request.TextTranslateRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.translate.result.TextTranslateResult> arg2);
}
