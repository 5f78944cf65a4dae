package com.hihonor.intelligent.translate.impl;

/** Stand-in for the engine SDK class CommonInterface: the plain behaviour its callers need. */
public class CommonInterface {
    public CommonInterface() {
    }

    public CommonInterface(com.hihonor.intelligent.http.RequestParams arg0) {
    }

    public void getSupportLanguage(String arg0, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.translate.result.SupportLanguageResult> arg1) {
    }

    public void translate(com.hihonor.intelligent.translate.request.PictureTranslateRequest arg0, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.translate.result.PictureTranslateResult> arg1) {
    }

    public void translate(com.hihonor.intelligent.translate.request.TextTranslateRequest arg0, java.util.Map<String, String> arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.translate.result.TextTranslateResult> arg2) {
    }

    public void detect(com.hihonor.intelligent.translate.request.DetectRequest arg0, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.translate.result.DetectResult> arg1) {
    }

    public void start(com.hihonor.intelligent.translate.request.SpeechTranslateRequest arg0, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.translate.result.SpeechTranslateResult> arg1) {
    }

    public void stop() {
    }

    public void write(byte[] arg0) {
    }
}
