package com.hihonor.voicekit.multilingualtranslation.interfaces;

/** Stand-in for the engine SDK callback MultilingualTranslationListener: no-op methods for callers to override. */
public class MultilingualTranslationListener {
    public MultilingualTranslationListener() {
    }

    public void onAsrResult(com.hihonor.voicekit.multilingualtranslation.remote.Result arg0) {
    }

    public void onAstResult(com.hihonor.voicekit.multilingualtranslation.remote.Result arg0) {
    }

    public void onBeginningOfSpeech(int arg0, int arg1) {
    }

    public void onCancel() {
    }

    public void onEndofSpeech(int arg0, int arg1) {
    }

    public void onError(int arg0, String arg1) {
    }

    public void onInited() {
    }

    public void onLanguageIdentification(String arg0, int arg1) {
    }

    public void onStarted() {
    }

    public void onStop() {
    }

    public void onUpdated() {
    }
}
