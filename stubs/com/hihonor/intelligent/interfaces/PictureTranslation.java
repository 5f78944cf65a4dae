package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK interface PictureTranslation: the methods its implementers and callers use. */
public interface PictureTranslation {
    void getSupportLanguage(com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.translate.result.SupportLanguageResult> arg0);
    void translate(com.hihonor.intelligent.translate.request.PictureTranslateRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.translate.result.PictureTranslateResult> arg2);
}
