package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK callback EventListener: no-op methods for callers to override. */
public interface EventListener<T0> {
    void onError(int arg0, String arg1);
    void onError(com.hihonor.intelligent.bean.ErrorInfo arg0);
    void onEvent(com.hihonor.intelligent.bean.ExecuteResult arg0);
    void onEvent(com.hihonor.intelligent.translate.result.SupportLanguageResult arg0);
    void onEvent(com.hihonor.intelligent.tts.result.SpeechSynthesizerResult arg0);
    void onEvent(com.hihonor.intelligent.translate.result.PictureTranslateResult arg0);
}
