package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK class PictureTranslation: the plain behaviour its callers need. */
public interface PictureTranslation {
    void getSupportLanguage(com.hihonor.intelligent.interfaces.EventListener arg0);
    void translate(com.hihonor.intelligent.translate.request.PictureTranslateRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener arg2);
}
